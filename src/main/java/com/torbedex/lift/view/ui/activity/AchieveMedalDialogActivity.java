/*
 * Presents one earned achievement as a dialog-style screen. onCreate takes an
 * IAchieveListRes.Achieve from TransientStore slot 47 and finishes at once if it is absent or of
 * another type. bindAchieveViews then fills the name, condition text, award date and icon, and
 * starts an endless rotation of the ivIcon view. That animator is kept so onDestroy can cancel it,
 * and a back press clears the star-effect particles before finishing with a custom exit
 * transition. attachBaseContext wraps the context so Calligraphy fonts apply to every view.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.IAchieveListRes;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.widget.CSAchieveStarEffect;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AchieveMedalDialogActivity extends Activity {
	android.view.View.OnClickListener clickListener = new ShareMedalClickListener(this);

	private void bindAchieveViews() {
		findViewById(R.id.tvBack).setOnClickListener(clickListener);
		findViewById(R.id.tvShare).setOnClickListener(clickListener);
		TextView textName = (TextView) findViewById(R.id.tvName);
		TextView textDes = (TextView) findViewById(R.id.tvContent);
		TextView textTime = (TextView) findViewById(R.id.tvTime);
		textName.setText(achieve.AchieveName);
		textDes.setText(achieve.ConditionDes);
		String dateFormat = getString(R.string.format_date_year);
		// CreateTime is read by DateFormat.format as epoch milliseconds.
		CharSequence timeString = DateFormat.format(dateFormat, achieve.CreateTime);
		textTime.setText(timeString);
		ImageView icon = (ImageView) findViewById(R.id.ivShow);
		// getAchieveIconId maps the Photo name to a drawable id. A result of 0 or less means no
		// match, and the layout's default image stays.
		int resId = CommonUtils.getAchieveIconId(icon.getContext(), achieve.Photo);
		if (resId > 0) {
			icon.setImageResource(resId);
		}
		starEffectView = (CSAchieveStarEffect) findViewById(R.id.view_1);
		View view = findViewById(R.id.ivIcon);
		// The layout listener receives both this activity and the icon view, and runs once that
		// view has been laid out.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new MedalLayoutListener(this,view));
		// The animation turns the view one full revolution every 3000 ms and repeats without end.
		// A null interpolator gives ValueAnimator linear timing, so the spin speed stays constant.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
		animator.setRepeatMode(-1);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(3000);
		animator.setInterpolator(null);
		animator.setStartDelay(100);
		animator.start();
		medalAnimator = animator;
	}

	@Override
	protected void onDestroy() {
		// An infinite animator keeps running and holds the view until it is cancelled, so
		// cancelling here stops it from outliving the screen.
		if (medalAnimator != null) {
			medalAnimator.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achieve_medal_dialog);
		Object transientData = TransientStore.take(47);
		if (transientData == null || !(transientData instanceof IAchieveListRes.Achieve)) {
			finish();
			return;
		}
		achieve = (IAchieveListRes.Achieve) transientData;
		bindAchieveViews();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onBackPressed() {
		// starEffectView is null when onCreate finished early, before bindAchieveViews ran.
		if (starEffectView != null) {
			starEffectView.clearParticles();
		}
		finish();
		// Back is handled here instead of by super, so the particle cleanup and the custom exit
		// transition both run.
		ActivityTransition.applyExitTransition(this, (byte) 0);
	}

	IAchieveListRes.Achieve achieve;
	CSAchieveStarEffect starEffectView;
	ObjectAnimator medalAnimator;
}
