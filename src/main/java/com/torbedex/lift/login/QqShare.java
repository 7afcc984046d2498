/*
 * Builds a QQ share bundle and sends it through the Tencent SDK, with results reported to a
 * QqShareListener bound to this object. shareToQq only builds a bundle for flag 0; any other flag
 * leaves params null and nothing is sent. A null title, url or image falls back to the app name,
 * ApiUrls.appShareUrl and defaultImageUrl.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.os.Bundle;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.tencent.tauth.Tencent;

public class QqShare {

	private Tencent tencent;
	Activity activity;
	/**
	 * Used when imgUrl is null; ShareManager also passes it in explicitly.
	 */
	public static String defaultImageUrl = "http://203.0.113.25/img/share_img.png";

	public QqShare(Activity activity) {
		this.activity = activity;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
	}

	private Bundle buildShareBundle(String title, String url, String summary, String imgUrl) {
		final Bundle bundle = new Bundle();
		// The app name fills in a missing title and is also always sent as appName.
		final String _title = activity.getString(R.string.app_name);
		if (title != null) {
			bundle.putString("title", title);
		} else {
			bundle.putString("title", _title);
		}
		if (url != null) {
			bundle.putString("targetUrl", url);
		} else {
			bundle.putString("targetUrl", ApiUrls.appShareUrl);
		}
		// Summary has no fallback, so a null summary leaves the key out of the bundle.
		if (summary != null) {
			bundle.putString("summary", summary);
		}
		if (imgUrl != null) {
			bundle.putString("imageUrl", imgUrl);
		}
		else {
			bundle.putString("imageUrl", defaultImageUrl);
		}
		bundle.putString("appName", _title);
		bundle.putInt("req_type", 1);
		return bundle;
	}
	
	private void doShareToQq(int flag, Bundle params) {
		// Recreates the client if the constructor left the field null.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		}
		tencent.shareToQQ(activity, params, new QqShareListener(this));
	}
	
	public void shareToQq(int flag, String title, String url, String summary, String imgUrl) {
		Bundle params = null;
		if (flag == 0) {
			params = buildShareBundle(title, url, summary, imgUrl);
		}
		if (params != null) {
			doShareToQq(flag, params);
		}
	}
	
}
