package com.torbedex.lift.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.login.WxShare;
import com.torbedex.lift.view.ui.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this screen with its answers: a sign-in code goes on to the login, which shows its
 * progress here, and the screen closes when that login ends; every other answer closes it at once.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WxShare hands the intent that started this screen to onReq / onResp.
		new WxShare(this);
	}

	@Override
	protected void setupViews() {
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
			LoginManager.getInstance().loginWithQqAccount(this, ((SendAuth.Resp) resp).code);
		} else {
			finish();
		}
	}

	@Override
	public void onAccountLogin() {
		finish();
	}

	@Override
	public void onMessageCallback(int messageType, Bundle data) {
		// Act 1000 msg 5 is a failed login and msg 4 one the server refused; msg 2 comes between
		// the token and the profile.
		if (messageType == 1000 && data != null && (data.getInt("msg") == 5 || data.getInt("msg") == 4)) {
			finish();
		}
	}
}
