/*
 * Routes top bar clicks on the edit screen: the right button submits the edit, the left image goes
 * back, and other views are ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class EditInfoClickListener implements View.OnClickListener {
	
	final EditInfoActivity activity;

	EditInfoClickListener(EditInfoActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnTopRightBtn:
			activity.submitEdit();
			break;
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		}
	}

}
