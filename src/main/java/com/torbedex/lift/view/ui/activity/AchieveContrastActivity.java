/*
 * Shows a side-by-side comparison between the signed-in user and one friend. onCreate takes the
 * friend from TransientStore and closes the screen if either side is missing. It then runs
 * setupViews, which finds the four ratio bars and the habit-chip container and binds both avatars,
 * and then requestContrastData, which posts one request to AchieveContrastResponseHandler.
 * bindContrastValues and addIntersectHabitViews both read contrastData, which nothing in this
 * class assigns. Those fields are package-private, so the handler and listeners built with this
 * activity can reach them. Chip wrapping depends on contentLayout already having its laid-out
 * width.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.RequiredFriendParams;
import com.torbedex.lift.http.response.IDataContrastRes;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.IDataContrast;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.CSContrastProgress;
import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class AchieveContrastActivity extends BaseActivity {

	/**
	 * Requires rivalUser to be non-null, which onCreate checks before setupViews calls this. For
	 * both users, a Gender of 0 selects the male icon and any other value the female icon. Photo
	 * paths pass through ApiUrls.resolveUrl before ImageLoader displays them.
	 */
	private void bindUserViews() {
		ImageView ivMyPhoto = (ImageView) findViewById(R.id.ivIcon);
		ImageView ivFridendPhoto = (ImageView) findViewById(R.id.ivIcon2);
		ImageView ivMyGender = (ImageView) findViewById(R.id.ivSexMine);
		ImageView ivFriendGender = (ImageView) findViewById(R.id.ivSexFeiend);
		TextView tvMyName = (TextView) findViewById(R.id.tvName);
		TextView tvFriendName = (TextView) findViewById(R.id.tvName2);
		String myPhoto = ApiUrls.resolveUrl(UserSession.getInstance().getPhoto());
		ImageLoader.getInstance().displayImage(myPhoto, ivMyPhoto, CommonUtils.avatarOptions);
		ivMyGender.setImageResource(UserSession.getInstance().getGender() == 0 ? R.drawable.sex_man : R.drawable.sex_woman);
		tvMyName.setText(UserSession.getInstance().getNickName());
		String friendPhoto = ApiUrls.resolveUrl(rivalUser.Photo);
		ImageLoader.getInstance().displayImage(friendPhoto, ivFridendPhoto, CommonUtils.avatarOptions);
		ivFriendGender.setImageResource(rivalUser.Gender == 0 ? R.drawable.sex_man : R.drawable.sex_woman);
		tvFriendName.setText(rivalUser.NickName);
	}

	/**
	 * Returns without touching any view unless the response and both sides are present. A partial
	 * response therefore leaves every value at its layout default.
	 */
	final void bindContrastValues() {
		if (contrastData == null || contrastData.Mine == null || contrastData.Rival == null) {
			return;
		}
		TextView tvMineCheckedCount = (TextView) findViewById(R.id.tvCount);
		TextView tvRivalCheckedCount = (TextView) findViewById(R.id.tvCount2);
		tvMineCheckedCount.setText(Integer.toString(contrastData.Mine.HabitCount));
		tvRivalCheckedCount.setText(Integer.toString(contrastData.Rival.HabitCount));
		TextView tvMineTotalCheck = (TextView) findViewById(R.id.tvMineTotalCheck);
		TextView tvFridendTotalCheck = (TextView) findViewById(R.id.tvRivalTotalCheck);
		TextView tvMineContinueCheck = (TextView) findViewById(R.id.tvMineContinueCheck);
		TextView tvFridendContinueCheck = (TextView) findViewById(R.id.tvRivalContinueCheck);
		TextView tvMineCheckPercent = (TextView) findViewById(R.id.tvMineCheckPercent);
		TextView tvFridendCheckPercent = (TextView) findViewById(R.id.tvRivalCheckPercent);
		TextView tvMineScore = (TextView) findViewById(R.id.tvMineScore);
		TextView tvFridendScore = (TextView) findViewById(R.id.tvRivalScore);
		// 渐变色渲染视图
		totalCheckProgress.setRatio(contrastData.Mine.HighestTotalCheck, contrastData.Rival.HighestTotalCheck);
		continueCheckProgress.setRatio(contrastData.Mine.HighestContinueCheck, contrastData.Rival.HighestContinueCheck);
		percentCheckProgress.setRatio(contrastData.Mine.HighestPercentCheck, contrastData.Rival.HighestPercentCheck);
		scoreProgress.setRatio(contrastData.Mine.Score, contrastData.Rival.Score);
		// With no target, the animator only produces a fraction from 0 to 1 over 1500 ms, after a
		// 500 ms delay. ContrastAnimatorUpdateListener receives all eight value labels and is
		// called on each animation frame.
		ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, 1.0f);
		animator.addUpdateListener(new ContrastAnimatorUpdateListener(this,tvMineTotalCheck, tvFridendTotalCheck,
				tvMineContinueCheck, tvFridendContinueCheck, tvMineCheckPercent, tvFridendCheckPercent, tvMineScore,
				tvFridendScore));
		animator.setStartDelay(500);
		animator.setDuration(1500).start();
	}

	final void addIntersectHabitViews() {
		// A null or empty habit list yields a single placeholder line from R.string.not instead of
		// any chips.
		if (contrastData == null || contrastData.IntersectHabits == null || contrastData.IntersectHabits.size() == 0) {
			TextView text = new TextView(this);
			text.setText(R.string.not);
			text.setTextSize(12);
			text.setPadding(20, 20, 20, 0);
			text.setTypeface(TypefaceUtils.load(getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
			contentLayout.addView(text);
			return;
		}
		// getWidth is 0 until contentLayout has been laid out. At 0, every running sum is >= 0, so
		// each chip ends up on its own row.
		int leftWith = contentLayout.getWidth();
		int count = contrastData.IntersectHabits.size();
		// Every row shares this one params object, and every chip shares childParams below.
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		parentParams.topMargin = 10;
		parentParams.bottomMargin = 10;
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		childParams.leftMargin = 8;
		childParams.rightMargin = 8;
		childParams.gravity = Gravity.CENTER;
		LinearLayout lastParent = null;
		float totalWidth = 0f;
		for (int i = 0; i < count; i++) {
			String habitName = contrastData.IntersectHabits.get(i);
			TextView child = new TextView(this);
			child.setText(habitName);
			child.setTextSize(12);
			child.setPadding(20, 15, 20, 15);
			child.setSingleLine();
			child.setEllipsize(TextUtils.TruncateAt.END);
			child.setTypeface(TypefaceUtils.load(getAssets(), "fonts/fangzheng_lantingkanghei_gbk.ttf"));
			child.setBackgroundResource(R.drawable.shape_corners20_solid6color_stroke1dp);
			child.setLayoutParams(childParams);
			// The width estimate is text width plus 20+20 padding plus 8+8 margins. A label
			// measuring 100 px therefore counts as 156.
			float childWidth = child.getPaint().measureText(habitName) + child.getPaddingLeft() + child.getPaddingRight()
					+ childParams.leftMargin + childParams.rightMargin;
			totalWidth += childWidth;
			// With a width of 400 and chips of 156, the sums run 156, 312, then 468. At 468 (>=
			// 400) the third chip starts row two and the sum restarts at its width, 156.
			if (totalWidth >= leftWith) {
				// Clearing lastParent makes the block below open a fresh row. A chip wider than
				// the whole row still gets its own row, but the sum then stays at or above the
				// width, so the following chip also starts a new row.
				lastParent = null;
				totalWidth = childWidth;
			}
			if (lastParent == null) {
				lastParent = new LinearLayout(this);
				lastParent.setOrientation(LinearLayout.HORIZONTAL);
				lastParent.setLayoutParams(parentParams);
				contentLayout.addView(lastParent);
			}
			lastParent.addView(child);
		}
	}

	private void requestContrastData() {
		// contrastRequest blocks a second post, and this class never resets it to null. Calling
		// again after the first post does nothing, not even showing the loading dialog.
		if (contrastRequest == null) {
			showLoadingDialog();
			RequiredFriendParams params = new RequiredFriendParams(rivalUser.UserId);
			AchieveContrastResponseHandler listner = new AchieveContrastResponseHandler(this, IDataContrastRes.class);
			contrastRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.dataContrastUrl, params,
					listner);
		}
	}

	RequestHandle contrastRequest;
	IDataContrast contrastData;
	CSContrastProgress totalCheckProgress;
	CSContrastProgress continueCheckProgress;
	CSContrastProgress percentCheckProgress;
	CSContrastProgress scoreProgress;
	LinearLayout contentLayout;
	private FriendUserBasicInfo rivalUser;
	/**
	 * Shared by the top-left icon, the back text and the share text in setupViews.
	 */
	private android.view.View.OnClickListener clickListener = new AchieveContrastClickListener(this);

	@Override
	protected void setupViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText(R.string.pk);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.tvBack).setOnClickListener(clickListener);
		findViewById(R.id.tvShare).setOnClickListener(clickListener);
		totalCheckProgress = (CSContrastProgress) findViewById(R.id.cpTotalCheck);
		continueCheckProgress = (CSContrastProgress) findViewById(R.id.cpContinueCheck);
		percentCheckProgress = (CSContrastProgress) findViewById(R.id.cpPercentCheck);
		scoreProgress = (CSContrastProgress) findViewById(R.id.cpScore);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		// contentLayout's width, which addIntersectHabitViews uses, is known only once a layout
		// pass has run. This listener hears those passes and is built with this activity.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AchieveContrastLayoutListener(this));
		// 用户头像、名称相关控件设置
		bindUserViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_contrast);
		// Slot 9 of TransientStore carries the friend to compare against. A missing object or one
		// of any other type leaves rivalUser null.
		Object transientData = TransientStore.take(9);
		if (transientData != null && transientData instanceof FriendUserBasicInfo) {
			rivalUser = (FriendUserBasicInfo) transientData;
		}
		// Without a friend or the signed-in user's info, the screen finishes before any view
		// lookup or network request.
		if (rivalUser == null || UserSession.getInstance().getUserInfo() == null) {
			finish();
			return;
		}
		setupViews();
		requestContrastData();
	}
}
