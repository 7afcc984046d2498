/*
 * Lets the user choose one of three privacy levels for a habit and posts the choice to the server.
 * onCreate takes the habit from TransientStore under key 6, accepting either a HabitMyself or a
 * HabitDesc, and finishes at once if neither arrived. The current level is read into privacy and
 * mirrored onto three image views, so at most one is shown as selected. updatePrivacy shows a
 * progress dialog and posts the habit id and the requested level, handing that level to
 * PrivacyResponseHandler.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.PrivacyParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitDesc;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.BaseActivity;

// 隐私状态显示(全部设置)
public class PrivacySelActivity extends BaseActivity {
	HabitMyself habitMyself;
	HabitDesc habitDesc;
	int privacy;
	private ImageView ivPrivacy0, ivPrivacy1, ivPrivacy2;
	private View.OnClickListener clickListener = new PrivacyClickListener(this);

	/**
	 * Returns the id of whichever habit object is set, preferring habitDesc; null when neither is
	 * set, which makes updatePrivacy return without sending anything.
	 */
	private String getHabitId() {
		if (habitDesc != null)
			return habitDesc.Id;
		if (habitMyself != null) {
			return habitMyself.Id;
		}
		return null;
	}

	/**
	 * Uses the same preference as getHabitId, with habitDesc winning over habitMyself, and falls
	 * back to 0 when both are null.
	 */
	final int getPrivacy() {
		int iPrivacy = 0;
		if (habitDesc != null)
			iPrivacy = habitDesc.Privacy;
		else if (habitMyself != null)
			iPrivacy = habitMyself.Privacy;
		return iPrivacy;
	}

	/**
	 * Clears all three first so an earlier selection never stays lit; a privacy value outside 0 to
	 * 2 leaves none selected.
	 */
	final void updateSelection() {
		ivPrivacy0.setSelected(false);
		ivPrivacy1.setSelected(false);
		ivPrivacy2.setSelected(false);

		switch (privacy) {
		case 0:
			ivPrivacy0.setSelected(true);
			break;
		case 1:
			ivPrivacy1.setSelected(true);
			break;
		case 2:
			ivPrivacy2.setSelected(true);
			break;
		}
	}

	/**
	 * The requested level goes only to the request and its handler; this method changes neither
	 * the privacy field nor the selection.
	 */
	final void updatePrivacy(int _privacy) {
		String habitId = getHabitId();
		if (habitId == null)
			return;
		showProgressDialog(R.string.please_wait, false);
		HabitManager.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.setHabitPrivacyUrl,
						new PrivacyParams(habitId, _privacy),
						new PrivacyResponseHandler(this, BaseResponse.class,
								_privacy));
	}

	@Override
	protected void setupViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText(getString(R.string.set_privacy_habit));

		View back = findViewById(R.id.ivTopLeftImg);
		back.setOnClickListener(clickListener);

		View saveBtn = findViewById(R.id.btnTopRightBtn);
		saveBtn.setOnClickListener(clickListener);

		ivPrivacy0 = (ImageView) findViewById(R.id.view_1);
		ivPrivacy1 = (ImageView) findViewById(R.id.view_2);
		ivPrivacy2 = (ImageView) findViewById(R.id.view_3);

		ivPrivacy0.setOnClickListener(clickListener);
		ivPrivacy1.setOnClickListener(clickListener);
		ivPrivacy2.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		// Cancels outstanding requests registered for this activity before finishing.
		HabitManager.getInstance().cancelRequests(this);
		finish();
		ActivityTransition.applyExitTransition(this, (byte) 102);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		// The key must match the one the caller stored the habit under; an object of any other
		// type is ignored, the same as no object.
		Object obj = TransientStore.take(6);
		if (obj != null) {
			if (obj instanceof HabitMyself) {
				habitMyself = (HabitMyself) obj;
			} else if (obj instanceof HabitDesc) {
				habitDesc = (HabitDesc) obj;
			}
		}

		if (habitMyself == null && habitDesc == null) {
			finish();
			return;
		}

		// setupViews must run before updateSelection, because it is what binds the three image
		// views.
		setupViews();
		privacy = getPrivacy();
		updateSelection();
	}

}
