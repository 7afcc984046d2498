/*
 * Rebuilds Alarm objects from a Parcel through the Alarm(Parcel) constructor and allocates Alarm
 * arrays, serving as Alarm.CREATOR for Android parceling.
 */
package com.torbedex.lift.utils.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmCreator implements Parcelable.Creator<Alarm> {
	public Alarm readAlarm(Parcel p) {
		return new Alarm(p);
	}

	public Alarm[] createArray(int size) {
		return new Alarm[size];
	}

	@Override
	public Alarm createFromParcel(Parcel p) {
		return readAlarm(p);
	}

	@Override
	public Alarm[] newArray(int size) {
		return createArray(size);
	}
}
