/*
 * Rebuilds PhotoInfo objects from a Parcel for Android's Parcelable mechanism.
 */
package com.torbedex.lift.view.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**   
 * @Description: (生成PhotoInfo 的Creator对象) 
 */
final class PhotoInfoCreator implements Parcelable.Creator<PhotoInfo> {
	@Override
	public PhotoInfo createFromParcel(Parcel parcel) {
		// A Parcel is read in the same order it was written, so this long, string, long sequence
		// must match the writer.
		return new PhotoInfo(parcel.readLong(), parcel.readString(), parcel.readLong());
	}

	@Override
	public PhotoInfo[] newArray(int size) {
		return new PhotoInfo[size];
	}
}
