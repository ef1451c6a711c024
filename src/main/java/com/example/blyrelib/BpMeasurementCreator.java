/*
 * Rebuilds BpMeasurement objects from a Parcel for the platform. createFromParcel forwards to
 * readMeasurement, which ties the new object to the same BLYRE as the measurement this creator was
 * made with, and newArray returns an empty typed array.
 */
package com.example.blyrelib;

import android.os.Parcel;
import android.os.Parcelable;

class BpMeasurementCreator implements Parcelable.Creator{
	final BpMeasurement measurement;
	
	BpMeasurementCreator(BpMeasurement measurement) {
		this.measurement = measurement;
	}

	public BpMeasurement readMeasurement(Parcel parcel) {
		return new BpMeasurement(this.measurement.outer, parcel);
	}

	public BpMeasurement[] newMeasurementArray(int size) {
		return new BpMeasurement[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readMeasurement(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newMeasurementArray(size);
	}
}
