/*
 * Singleton holding the current user's UserInfo and two retry counters in memory, persisted
 * through UserInfoStore. login stores the user, sets the shared connection state to CONNECTED,
 * passes the server time to HabitManager and saves the user, while logout clears both memory and
 * storage. restoreSession reloads a saved user when none with an id is held, deleting a stored
 * record that has no UserId. The profile getters return an empty string or 0 when no user is held.
 */
package com.torbedex.lift.view.model;

import android.content.Context;
import android.text.TextUtils;

import com.torbedex.lift.UserInfoStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.ConnectionState;
import com.torbedex.lift.view.model.bean.UserInfo;

public class UserSession {
	private static UserSession instance;
	private int retryCount;
	private int maxRetries;
	private boolean loggedIn;
	private UserInfo userInfo;
	
	private UserSession() {}
	
	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				if (instance == null) {
					instance = new UserSession();
				}
			}
		}
		return instance;
	}

	/**
	 * A stored record with an empty UserId is deleted from storage and treated as no user.
	 */
	private UserInfo loadUserInfo(Context context) {
        UserInfo value = UserInfoStore.getUserInfo(context);
        if (value != null && !TextUtils.isEmpty(value.UserId)) {
            return value;
        } else {
            if (value != null) {
                UserInfoStore.clearUserInfo(context);
            }
            return null;
        }
    }
	
	public void setRetryCount(int count) {
		retryCount = count;
	}
	
	public void logout(Context context) {
		clearSession();
		UserInfoStore.clearUserInfo(context);
	}
	
	/**
	 * A null userInfo still replaces the held user but leaves loggedIn, storage and connection
	 * state unchanged.
	 */
	public void login(Context context, UserInfo userInfo) {
		this.userInfo = userInfo;
		if(this.userInfo != null) {
			loggedIn = true;
			HabitManager.getInstance().setBaseTime(userInfo.NowTicks);
			ApiUrls.ConnectionState = ConnectionState.CONNECTED;
			UserInfoStore.saveUserInfo(context, this.userInfo);
		}
	}

	public boolean isCurrentUser(String userId) {
		boolean equals = false;
		if (!TextUtils.isEmpty(userId) && userInfo != null && !TextUtils.isEmpty(userInfo.UserId)) {
			equals = userInfo.UserId.equals(userId);
		}
		return equals;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setMaxRetries(int max) {
		maxRetries = max;
	}

	/**
	 * loggedIn stays false here, since only login sets it, and HabitManager.ensureLoaded runs even
	 * when no saved user is found.
	 */
	public void restoreSession(Context context) {
		if (!getInstance().hasUserId()) {
			userInfo = loadUserInfo(context);
			HabitManager.getInstance().ensureLoaded(context);
		}
	}

	public String getPhoto() {
		return userInfo != null ? userInfo.Photo : "";
	}

	public int getGender() {
		return userInfo != null ? userInfo.Gender : 0;
	}

	public String getNickName() {
		return userInfo != null ? userInfo.NickName : "";
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean hasUserId() {
		return userInfo != null && !TextUtils.isEmpty(userInfo.UserId);
	}

	public boolean isPhoneLogin() {
		return userInfo != null && userInfo.loginType == 0;
	}
	
    public String getUserId() {
        return hasUserId() ? userInfo.UserId : "";
    }
    
    /**
     * Resets both counters to 0 along with the user but leaves storage alone, unlike logout.
     */
    public void clearSession() {
    	userInfo = null;
    	loggedIn = false;
    	resetRetryCount();
    	resetMaxRetries();
    }
	
	public void resetRetryCount() {
		retryCount = 0;
	}

	public void resetMaxRetries() {
		maxRetries = 0;
	}
	
	public int getRetryCount() {
		return retryCount;
	}
	
	public int getMaxRetries() {
		return maxRetries;
	}
}
