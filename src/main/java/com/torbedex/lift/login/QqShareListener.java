/*
 * Reacts to QQ share results for the owning QqShare. Completion shows a success toast and calls
 * CommonUtils.requestAchieveTrigger(8), an error shows a failure toast, and cancelling does
 * nothing.
 */
package com.torbedex.lift.login;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

	final QqShare owner;
	
	QqShareListener(QqShare owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		ToastUtils.showToastRes(owner.activity, R.string.share_success);
		CommonUtils.requestAchieveTrigger(8);
	}

	@Override
	public void onError(UiError error) {
		ToastUtils.showToastRes(owner.activity, R.string.share_fail);
	}

}
