package com.torbedex.lift.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.torbedex.lift.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lock pattern stored when it is set is the one read back when the app checks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStoreTest {
	// CommonUtils.getLockScreenKey() for user "u1"
	private static final String KEY = "lockscreen.disabled_u1";

	@Test
	public void patternSetIsReadBackBesideTheLockFlag() {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		assertEquals("", AccountStore.getInstance(activity).getPattern(KEY));

		// as LockPatternSetListener saves it: the flag in SettingsStore, the pattern here
		SettingsStore.getInstance().putBoolean(app, KEY, false);
		AccountStore.getInstance(app).putString(KEY, "012-345");

		// as BaseActivity and SettingClickListener read them
		assertEquals("012-345", AccountStore.getInstance(activity).getPattern(KEY));
		assertFalse(SettingsStore.getInstance().getBoolean(activity, KEY, true));
	}
}
