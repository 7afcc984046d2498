/*
 * One media-store photo (id, file path, date added) that can travel in Intents as a Parcelable.
 * PhotoInfoCreator rebuilds it by reading the three values back in the order written below.
 */
package com.torbedex.lift.view.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: PhotoInfo
 * @Description: (媒体库中的一张照片)
 */
public class PhotoInfo implements Parcelable {
	public static final Parcelable.Creator<PhotoInfo> CREATOR = new PhotoInfoCreator();

	public long mId;
	public String mFilePath;
	public long mDateAdded;

	public PhotoInfo(long id, String filePath, long dateAdded) {
		mId = id;
		mFilePath = filePath;
		mDateAdded = dateAdded;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as PhotoInfoCreator reads.
		dest.writeLong(mId);
		// Any change of type or order here needs the same change in PhotoInfoCreator, or every
		// later field is read wrong.
		dest.writeString(mFilePath);
		dest.writeLong(mDateAdded);
	}
}
