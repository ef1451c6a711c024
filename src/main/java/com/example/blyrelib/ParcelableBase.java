/*
 * Abstract Parcelable base that holds a BLYRE reference and an optional BpMeasurement, which stays
 * null until setMeasurement is called.
 */
package com.example.blyrelib;

import android.os.Parcelable;

abstract class ParcelableBase implements Parcelable {	
	public BpMeasurement measurement;
	final BLYRE outer;

	public void setMeasurement(BpMeasurement measurement) {
		this.measurement = measurement;
	}

	ParcelableBase(BLYRE blyre) {
		this.outer = blyre;
		this.measurement = null;
	}
}
