package com.torbedex.lift.view.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login credentials of one account: loginType 0 = e-mail account (username/password),
 * 1 = QQ, 2 = Weibo, 3 = WeChat (openId/accessToken/refreshToken/expiresAt). userId is the
 * server's UserId once logged in. PlatformStorage saves and loads these fields.
 */
public class PlatformObj implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PlatformObjCreator();

    public int loginType;
    // open id (Weibo: uid)
    public String openId;
    public String accessToken;
    public String refreshToken;
    // absolute expiry time in milliseconds
    public long expiresAt;
    public String username;
    public String password;
    public String userId;
    public String nickname;
    public String avatarUrl;
    // 0 male, 1 female
    public int gender;
    public String tokenSecret;
    public String platformName;

    public PlatformObj(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as PlatformObjCreator reads.
        dest.writeInt(loginType);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(accessToken);
        dest.writeLong(expiresAt);
        dest.writeString(avatarUrl);
        dest.writeString(tokenSecret);
        dest.writeString(platformName);
    }
}
