/*
 * Runs AppInitializer.initialize with this application right after super.onCreate.
 */
package com.torbedex.lift;

import android.app.Application;

public class MyApplication extends Application {
   @Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.initialize(this);
	}
}
