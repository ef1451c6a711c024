/*
 * Parcel creator for BpParser. createFromParcel builds a new BpParser from the parcel, tied to the
 * same outer as the parser this creator was made with, and newArray delegates to fill.
 */
package com.example.blyrelib;

import android.os.Parcel;
import android.os.Parcelable;

class ItemParcelCreator implements Parcelable.Creator {
	final BpParser parser;
	
	ItemParcelCreator(BpParser parser) {
		this.parser = parser;
	}

	public BpParser readItem(Parcel parcel) {
		return new BpParser(this.parser.outer, parcel);
	}

	public BpParser[] fill(int size) {
		return new BpParser[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return readItem(in);
	}

	@Override
	public Object[] newArray(int size) {
		return fill(size);
	}
}
