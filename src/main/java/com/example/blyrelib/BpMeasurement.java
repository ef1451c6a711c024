/*
 * Holds one blood-pressure reading of three unsigned values: systolic, diastolic and pulse.
 * parseBytes fills them from a raw packet, and writeToParcel and the Parcel constructor move them
 * through a Parcel in that same order. Each instance also keeps the BLYRE it was built for.
 */
package com.example.blyrelib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储测量中数据
 */
class BpMeasurement implements Parcelable {
	private int systolic;
	private int diastolic;
	private int pulse;
	final BLYRE outer;

	public Parcelable.Creator CREATOR = new BpMeasurementCreator(
			this);

	public BpMeasurement(BLYRE blyre) {
		this.outer = blyre;
	}

	BpMeasurement(BLYRE blyre, Parcel parcel) {
		this.outer = blyre;
		// The read order must match writeToParcel (systolic, diastolic, pulse), or the values come
		// back swapped.
		this.systolic = parcel.readInt();
		this.diastolic = parcel.readInt();
		this.pulse = parcel.readInt();
	}

	public int getPulse() {
		return this.pulse;
	}

	// 依次解析收缩压、舒张压、脉搏
	public void parseBytes(byte[] data) {
		// The data array needs at least three bytes, or indexing throws. The mask reads each byte
		// as 0..255, so a raw byte of -96 becomes 160 instead of staying negative.
		this.systolic = data[0] & 0xFF;
		this.diastolic = data[1] & 0xFF;
		this.pulse = data[2] & 0xFF;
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
