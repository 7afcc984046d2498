/*
 * Sends a web page link with a title, description and thumbnail to WeChat through the WeChat SDK.
 * The constructor creates and registers the API and, if the activity implements
 * IWXAPIEventHandler, passes it the activity's launch intent. share checks that WeChat is
 * installed and supports the API, and for the timeline scene also checks a minimum API level. Each
 * failed check returns false, two of the three with a toast.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxShare {

	private IWXAPI api;
	private Context context;

	public WxShare(Activity activity) {
		this.context = activity;
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		if (activity instanceof IWXAPIEventHandler) {
			api.handleIntent(activity.getIntent(), (IWXAPIEventHandler) activity);
		}
	}

	private boolean sendWebpage(int scene, Bitmap thumb, String title, String content, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// For example, scene 0 gives "0_" followed by the current milliseconds, so each send gets
		// its own transaction string.
		req.transaction = scene + "_" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		// The SDK's sendReq result is returned directly to the caller.
		return api.sendReq(req);
	}
	
	public boolean share(int scene, String title, String url, String content, Bitmap thumb) {
		// When WeChat is not installed, this returns false with no toast.
		if (!api.isWXAppInstalled()) {
			return false;
		}
		api.registerApp("YOUR_WX_APP_ID");
		if (!api.isWXAppSupportAPI()) {
			ToastUtils.showToastRes(context, R.string.wxsdk_demo_not_support_api_hint);
			return false;
		}
		// Scenes other than the timeline skip the API level check.
		if (scene != SendMessageToWX.Req.WXSceneTimeline) {
			return sendWebpage(scene, thumb, title, content, url);
		}
		// Timeline sharing needs a newer WeChat API level
		int wxSdkVersion = api.getWXAppSupportAPI();
		if (wxSdkVersion < 0x21020001) {
			ToastUtils.showToastRes(context, R.string.pyqsdk_demo_not_support_api_hint);
			return false;
		}
		return sendWebpage(scene, thumb, title, content, url);
	}
}
