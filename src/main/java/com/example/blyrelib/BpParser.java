/*
 * Reads systolic, diastolic and pulse from a result packet and carries them through a Parcel in
 * that order.
 */
package com.example.blyrelib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解析测量结果包：FD FD FC 收缩压 舒张压 脉搏 0D 0A
 */
class BpParser extends ParcelableBase {
	private int systolic;
	private int diastolic;
	private int pulse;

	public Parcelable.Creator CREATOR = new ItemParcelCreator(this);

	BpParser(BLYRE blyre) {
		super(blyre);
	}

	/**
	 * The fields must be read in the same order that writeToParcel writes them.
	 */
	BpParser(BLYRE blyre, Parcel parcel) {
		super(blyre);
		this.systolic = parcel.readInt();
		this.diastolic = parcel.readInt();
		this.pulse = parcel.readInt();
	}

	// 三个值紧跟在包头之后
	public void parse(byte[] data) {
		// Masking with 0xFF keeps readings above 127 positive, so byte 0x96 gives 150; data must
		// hold at least 6 bytes.
		this.systolic = data[3] & 0xFF;
		this.diastolic = data[4] & 0xFF;
		this.pulse = data[5] & 0xFF;
	}

	public int getSystolic() {
		return this.systolic;
	}

	public int getDiastolic() {
		return this.diastolic;
	}

	public int getPulse() {
		return this.pulse;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.systolic);
		dest.writeInt(this.diastolic);
		dest.writeInt(this.pulse);
	}
}
