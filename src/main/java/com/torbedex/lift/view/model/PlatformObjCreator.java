/*
 * Rebuilds PlatformObj instances from a Parcel for Android's Parcelable mechanism, with the
 * raw-typed Creator methods delegating to typed helpers.
 */
package com.torbedex.lift.view.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlatformObjCreator implements Parcelable.Creator {
    /**
     * Reads the constructor int, then six strings and one long, in a fixed order the writing side
     * must match exactly, or fields receive shifted values.
     */
    public PlatformObj readPlatformObj(Parcel readFrom) {
        PlatformObj ret = new PlatformObj(readFrom.readInt());
        ret.userId = readFrom.readString();
        ret.nickname = readFrom.readString();
        ret.accessToken = readFrom.readString();
        ret.expiresAt = readFrom.readLong();
        ret.avatarUrl = readFrom.readString();
        ret.tokenSecret = readFrom.readString();
        ret.platformName = readFrom.readString();
        return ret;
    }

    public PlatformObj[] newPlatformObjArray(int size) {
        return new PlatformObj[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readPlatformObj(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPlatformObjArray(size);
    }
}
// Local Variables:
// mode: java-mode
// c-basic-offset: 4
// tab-width: 4
// End:
