/*
 * Parcelable state for a habit: id, status, check flag and join count. writeToParcel and CREATOR
 * must use the same field order: Id, HabitStatus, check, JoinCount.
 */
package com.torbedex.lift.view.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: BackObj
 * @Description: (习惯详情返回时带回的状态)
 */
public class BackObj implements Parcelable {
	public String Id;
	public int HabitStatus;
	// 1 agreeImage 选中, 0 未选中
	public int check;
	public int JoinCount;

	public static final Parcelable.Creator<BackObj> CREATOR = new Parcelable.Creator<BackObj>() {
		@Override
		public BackObj createFromParcel(Parcel source) {
			// Fields are read in the order writeToParcel wrote them; changing one side alone
			// shifts every later value.
			BackObj obj = new BackObj();
			obj.Id = source.readString();
			obj.HabitStatus = source.readInt();
			obj.check = source.readInt();
			obj.JoinCount = source.readInt();
			return obj;
		}

		@Override
		public BackObj[] newArray(int size) {
			return new BackObj[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Id);
		dest.writeInt(HabitStatus);
		dest.writeInt(check);
		dest.writeInt(JoinCount);
	}
}
