package com.torbedex.lift.view.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.ConnectionState;

/**
 * Forwards app broadcasts to the context passed in, which must implement AppEventCallback.
 * Otherwise every broadcast is ignored.
 */
public class AppEventReceiver extends BroadcastReceiver {
	Context context;
	/**
	 * This Handler binds to the looper of the thread that constructs this receiver.
	 */
	Handler handler = new Handler(new MessageDispatcher(this));

    final Runnable pollTask = new PollTask(this);
    final Runnable reportTask = new ReportTask(this);
    final Runnable updateTask = new UpdateTask(this);

	public AppEventReceiver(Context context) {
		this.context = context;
	}
	
	public IntentFilter createFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("global_exit_app");
		filter.addAction("global_account_exit");
		filter.addAction("global_account_login");
		filter.addAction("global_message_callback");
		return filter;
	}
	
	public void register(IntentFilter intentFilter) {
		context.registerReceiver(this, intentFilter);
	}
	
	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && this.context instanceof AppEventCallback) {
			String action = intent.getAction();
			AppEventCallback callback = (AppEventCallback) this.context;
			if ("global_exit_app".equals(action)) {
				callback.onExitApp();
			} else if("global_account_exit".equals(action)) {
				callback.onAccountExit();
			} else if("global_account_login".equals(action)) {
				callback.onAccountLogin();
			} else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				// Callbacks fire only when the shared ApiUrls.ConnectionState actually changes, so
				// repeated broadcasts of the same state stay silent.
				if (noConnectivity && ApiUrls.ConnectionState != ConnectionState.DISCONNECTED) {
					ApiUrls.ConnectionState = ConnectionState.DISCONNECTED;
					callback.onConnectivityChanged(ConnectionState.DISCONNECTED);
				} else if (!noConnectivity && ApiUrls.ConnectionState != ConnectionState.CONNECTED) {
					ApiUrls.ConnectionState = ConnectionState.CONNECTED;
					callback.onConnectivityChanged(ConnectionState.CONNECTED);
				}
			} else if("global_data_update".equals(action)) {
				// The "action" extra becomes the message code. The default of 0 matches no case in
				// MessageDispatcher, so it does nothing.
				handler.sendEmptyMessage(intent.getIntExtra("action", 0));
			} else if ("global_message_callback".equals(action)) {
				callback.onMessageCallback(intent.getIntExtra("Act", 0), intent.getExtras());
			}
		}
	}
}
