/*
 * Round-trips PlatformObj through PlatformStorage for a password login and a token login, and
 * through a parcelled Bundle for the login broadcast. Each field that is set must come back equal.
 */
package com.torbedex.lift;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.torbedex.lift.view.model.PlatformObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Credentials saved after a login or registration are those the auto-login reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformStorageTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void accountSavedOnRegistrationIsReadByAutoLogin() {
		// as RegisterResponseHandler saves it
		PlatformObj saved = new PlatformObj(0);
		// The login type given to the constructor must come back unchanged along with the account
		// name and password.
		saved.username = "li.ming@example.com";
		saved.password = "secret";
		saved.userId = "u1";
		PlatformStorage.savePlatformObj(app, saved);

		// as LoginManager.login / loginWithStoredAccount read it
		PlatformObj read = PlatformStorage.loadPlatformObj(app);
		assertEquals(0, read.loginType);
		assertEquals("li.ming@example.com", read.username);
		assertEquals("secret", read.password);
		// The user id is read through its own getter rather than from the loaded object.
		assertEquals("u1", PlatformStorage.getUserId(app));
	}

	@Test
	public void wechatTokensSavedAreReadByTheAuthCheck() {
		// as AccessTokenHandler fills it and ContextLoginHandler saves it
		PlatformObj saved = new PlatformObj(3);
		saved.openId = "o1";
		saved.accessToken = "at";
		saved.refreshToken = "rt";
		// A long expiry, which must round-trip without change.
		saved.expiresAt = 1234L;
		PlatformStorage.savePlatformObj(app, saved);

		// as WxAuth.checkAuth reads it
		PlatformObj read = PlatformStorage.loadPlatformObj(app);
		assertEquals(3, read.loginType);
		assertEquals("o1", read.openId);
		assertEquals("at", read.accessToken);
		assertEquals("rt", read.refreshToken);
		assertEquals(1234L, read.expiresAt);
	}

	@Test
	public void loginBroadcastCarriesTheCredentials() {
		// LoginManager.broadcastLoginSuccess puts it in a Bundle; PlatformObjCreator reads it
		PlatformObj sent = new PlatformObj(2);
		sent.userId = "u1";
		sent.nickname = "Li";
		sent.accessToken = "at";
		sent.expiresAt = 99L;
		sent.avatarUrl = "http://a/p.png";
		Bundle bundle = new Bundle();
		bundle.putParcelable("PlatformObj", sent);
		// Writing the Bundle into a Parcel forces PlatformObj through its Parcelable code, which
		// putParcelable alone leaves unrun.
		Parcel parcel = Parcel.obtain();
		bundle.writeToParcel(parcel, 0);
		// Rewinds to the start; reading from the write position would find no data.
		parcel.setDataPosition(0);
		// The class loader lets the Bundle find PlatformObj when it unparcels the entry.
		Bundle back = parcel.readBundle(PlatformObj.class.getClassLoader());
		PlatformObj got = back.getParcelable("PlatformObj");
		assertEquals(2, got.loginType);
		assertEquals("u1", got.userId);
		assertEquals("Li", got.nickname);
		assertEquals("at", got.accessToken);
		assertEquals(99L, got.expiresAt);
		assertEquals("http://a/p.png", got.avatarUrl);
		parcel.recycle();
	}
}
