/*
 * Callbacks that AppEventReceiver invokes on its context for app exit, account, connectivity and
 * message broadcasts.
 */
package com.torbedex.lift.view.listener;

import android.os.Bundle;

import com.torbedex.lift.http.ConnectionState;

public interface AppEventCallback {
	void onExitApp();

	void onAccountExit();

	void onAccountLogin();

	void onConnectivityChanged(ConnectionState state);
	
	void onMessageCallback(int act, Bundle data);
}
