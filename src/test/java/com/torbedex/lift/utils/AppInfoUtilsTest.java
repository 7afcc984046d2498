/*
 * Checks that AppInfoUtils.isValidEmail accepts a well-formed address and rejects malformed, empty
 * and null ones.
 */
package com.torbedex.lift.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The e-mail check that registration and the password reset make before sending anything. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoUtilsTest {
	@Test
	public void onlyWellFormedAddressesPass() {
		assertTrue(AppInfoUtils.isValidEmail("li.ming@example.com"));
		assertFalse(AppInfoUtils.isValidEmail("li.ming"));
		// A missing domain, an embedded space, an empty string and null all fail; null must not
		// throw.
		assertFalse(AppInfoUtils.isValidEmail("li.ming@"));
		assertFalse(AppInfoUtils.isValidEmail("li ming@example.com"));
		assertFalse(AppInfoUtils.isValidEmail(""));
		assertFalse(AppInfoUtils.isValidEmail(null));
	}
}
