/*
 * Gives an activity a single place to share text to Weibo, QQ, WeChat, other apps or SMS. The
 * Weibo, QQ and WeChat helpers are created on first use and kept, while "more" and SMS use plain
 * Android intents. Weibo and WeChat use a launcher-icon thumbnail that is decoded once and held
 * only weakly. release recycles that bitmap and drops the helpers, so later calls rebuild them.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;

import java.lang.ref.WeakReference;

public class ShareManager {

	private Activity activity;
	private WeiboShareHelper weibo;
	private WxShare wxShare;
	private QqShare qqShare;
	/**
	 * The weak reference lets the garbage collector reclaim the thumbnail between shares.
	 */
	private WeakReference<Bitmap> cachedThumb;

	public ShareManager(Activity activity) {
		this.activity = activity;
	}

	private Bitmap getDefaultThumb() {
		// Decodes again both on first use and after the bitmap has been collected.
		if (cachedThumb == null || cachedThumb.get() == null) {
			cachedThumb = new WeakReference<Bitmap>(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
		}
		return cachedThumb.get();
	}

	public void release() {
		if (cachedThumb != null) {
			if (cachedThumb.get() != null) {
				// After recycle and clear, get() returns null, so the next getDefaultThumb decodes
				// a new bitmap instead of handing out the recycled one.
				cachedThumb.get().recycle();
			}
			cachedThumb.clear();
		}
		weibo = null;
		qqShare = null;
		wxShare = null;
	}

	public void shareToMore(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_app_qq_title1));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser title comes from the activity passed in, not the one held by this manager.
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	}

	/**
	 * This does nothing until shareToWeibo has created the Weibo helper.
	 */
	public void handleIntent(Intent intent) {
		if (weibo != null) {
			weibo.handleIntent(intent);
		}
	}

	public void shareToWeibo(String text) {
		if (weibo == null) {
			weibo = new WeiboShareHelper(activity);
		}
		weibo.share(getDefaultThumb(), text);
	}
	
	public void shareToQQ(String title, String summary) {
		if (qqShare == null) {
			qqShare = new QqShare(activity);
		}
		// QQ shares always use flag 0, the app share URL and the default image.
		qqShare.shareToQq(0, title, ApiUrls.appShareUrl, summary, QqShare.defaultImageUrl);
	}

	public boolean shareToWechat(int scene, String title, String text) {
		if (wxShare == null) {
			wxShare = new WxShare(activity);
		}
		// Returns false when WeChat is not installed or is too old, as WxShare.share decides.
		return wxShare.share(scene, title, ApiUrls.appShareUrl, text, getDefaultThumb());
	}

	public void shareToSms(Activity activity, String text) {
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.setType("plain/text");
		sendIntent.putExtra("sms_body", text);
		sendIntent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(sendIntent);
	}

}
