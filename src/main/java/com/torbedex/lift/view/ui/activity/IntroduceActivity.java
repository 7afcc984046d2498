/*
 * Shows the detail screen of one habit, identified by the "Id" extra. It switches between an
 * introduction layout with an add button and a personal check-in layout. onCreate first draws the
 * UI from the user's local HabitMyself copy found through HabitManager. It then posts a request
 * for the server description, which IntroduceHabitDescHandler handles; refreshUi prefers habitDesc
 * whenever it is set. Check-ins are posted by postCheck, and updateCheck applies a check or cancel
 * locally by saving an offline record, adjusting counts and animating the top bar. agreeImage's
 * selected state is the shared flag for today's check: animateTopBar decides its direction from it
 * and onBackPressed reports it. nowTicks, from the intent or the server clock, timestamps the
 * description request and the check records.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.response.IAndCheckRes;
import com.torbedex.lift.http.response.IHabitCheckRes;
import com.torbedex.lift.http.response.IHabitDescRes;
import com.torbedex.lift.http.request.DetailCheckParams;
import com.torbedex.lift.http.request.DetailCheckTimeParams;
import com.torbedex.lift.http.request.DetailIdParams;
import com.torbedex.lift.service.AlarmTimerService;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.BackObj;
import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;
import com.torbedex.lift.view.model.bean.HabitDesc;
import com.torbedex.lift.view.model.bean.HabitDesc.UserMsgPhoto;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.torbedex.lift.view.model.bean.OffLineCheck;
import com.torbedex.lift.view.sound.SoundManager;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.CSLinearLayoutDesc;
import com.torbedex.lift.view.widget.CustomViewPager;
import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 乐习详情页<br/>
 * Layout结构:<br/>
 * <ul>
 * <li>标题栏</li>
 * <li>个人习惯详情View(第二屏)</li>
 * <li>平台习惯详情View(第一屏)</li>
 * <li>习惯描述</li>
 * <li>个人详情的头像View</li>
 * </ul>
 **/
public class IntroduceActivity extends BaseActivity {

    /**
     * firstLayout is the introduction screen and secondLayout is the personal check-in screen.
     * Each branch of refreshUi makes one of them visible and hides the other.
     */
    private View firstLayout;
    FrameLayout contentLayout;
    private View secondLayout;
    /**
     * Selected means the current day is checked. updateCheck and refreshUi set this state, and
     * animateTopBar and onBackPressed read it.
     */
    ImageView agreeImage;

    /**
     * Non-null after postCheck has started a request. While it is set, further postCheck calls do
     * nothing, and onDestroy resets it.
     */
    RequestHandle postRequest;
    // 乐习方案+乐习信息[必须]
    HabitDesc habitDesc;
    HabitMyself habitMyself; // 我的习惯
    String habitId; // 习惯主键[必须]
    /**
     * Zero means no entry time is known. postCheck and updateCheck then use HabitManager's server
     * clock instead.
     */
    private long nowTicks; // 进入该详情界面时的服务器当前时间

    DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    private int selectedDay = 6;
    private View.OnClickListener clickListener = new IntroduceClickListener(this);
    SimpleImageLoadingListener imageLoadingListener = new IntroduceImageLoadingListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            habitId = extras.getString("Id");
            nowTicks = extras.getLong("NowTicks");
            // getInt returns 0 when extras exist without "selectedDay", which replaces the default
            // of 6 held by the field.
            selectedDay = extras.getInt("selectedDay");
        }

        // With no id there is nothing to load, so the screen closes at once. habitDesc and
        // habitMyself are both null here, so onBackPressed sets no result.
        if (TextUtils.isEmpty(habitId)) {
            onBackPressed();
        } else {
            // extras is non-null here, because habitId can only have been set from it. A launch
            // marked "notification" dismisses the reminder, restores the login session and
            // replaces nowTicks with the current server time.
            String tip = extras.getString("com.torbedex.lift.access");
            if (!TextUtils.isEmpty(tip) && tip.equals("notification")) {
                AlarmTimerService.dismissReminder(this);
                UserSession.getInstance().restoreSession(getApplicationContext());
                nowTicks = HabitManager.getInstance().getServerNowMillis();
            }
            // ①找到我的习惯[如果存在]
            habitMyself = HabitManager.getInstance().findHabit(getApplicationContext(), habitId);
            // ②设置顶部点击事件等
            setupViews();
            // ③刷新标题栏/第二屏/第一屏
            refreshUi();
            // ④请求乐习详情
            loadHabitDesc();
            observeProfileLayout();
        }
    }// onCreate

    @Override
    protected void setupViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        Button topRightBtn = (Button)findViewById(R.id.btnTopRightBtn);
        topRightBtn.setText(R.string.share);
        topRightBtn.setOnClickListener(clickListener);
        findViewById(R.id.tvPrivacy).setOnClickListener(clickListener);
        findViewById(R.id.tvRemind).setOnClickListener(clickListener);
        findViewById(R.id.tvStatistics).setOnClickListener(clickListener);
        findViewById(R.id.tvPlan).setOnClickListener(clickListener);
        findViewById(R.id.tvAdd).setOnClickListener(clickListener);
        firstLayout = findViewById(R.id.linearLayout1);
        secondLayout = findViewById(R.id.linearLayout2);
        contentLayout = (FrameLayout) findViewById(R.id.fragment_content);
        contentLayout.setOnClickListener(clickListener);
        // animateTopBar hides contentLayout by using getHeight(), which is zero before a layout
        // pass. This listener is notified after layouts of contentLayout's tree.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new IntroduceLayoutListener(this));
        agreeImage = (ImageView) findViewById(R.id.ivAgree);
        agreeImage.setOnClickListener(clickListener);
    }

    /***
     * 根据是否已添加习惯updateUI
     */
    final void refreshUi() {
        // Does nothing until one source exists. habitDesc wins whenever it is set, so the
        // habitMyself branch applies only before a description arrives; that is the case on the
        // first call from onCreate.
        if (habitDesc != null || habitMyself != null) {
            // Local-only view: the second screen with the title from habitMyself, the check state
            // for selectedDay, no plan count, and the top bar placed without animation.
            if (habitDesc == null && habitMyself != null) {
                ((TextView) findViewById(R.id.tvTopTitle)).setText(habitMyself.Name);
                findViewById(R.id.tvPlanCount).setVisibility(View.INVISIBLE);
                agreeImage.setSelected(habitMyself.isCheck(selectedDay));
                findViewById(R.id.tvPlanCount).setVisibility(View.INVISIBLE);
                animateTopBar(false);
                showHabitInfo(habitMyself);
                findViewById(R.id.btnTopRightBtn).setVisibility(View.VISIBLE);
                findViewById(R.id.tvAdd).setVisibility(View.GONE);
                updateTimeView();
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.flProfileParent).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.tvTopTitle)).setText(habitDesc.Name);
                // Status 3 draws the personal screen from server data. Any other status shows the
                // introduction screen with the add button and the picture pager, and hides the
                // avatar row and the share button.
                if (habitDesc.HabitStatus == 3) {
                    findViewById(R.id.tvAdd).setVisibility(View.GONE);
                    findViewById(R.id.btnTopRightBtn).setVisibility(View.VISIBLE);
                    TextView tvPlanCount = ((TextView) findViewById(R.id.tvPlanCount));
                    if (habitDesc.PersonalPlan > 0) {
                        tvPlanCount.setText(habitDesc.getPlanToString());
                        tvPlanCount.setVisibility(View.VISIBLE);
                    } else {
                        tvPlanCount.setVisibility(View.INVISIBLE);
                    }

                    // The day of month comes from nowTicks minus 28,800,000 ms (eight hours). When
                    // nowTicks is not above that amount, for example when it is 0,
                    // habitDesc.getTimeStandard() is used instead.
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTimeInMillis(nowTicks > 28800000L ? nowTicks - 28800000L : habitDesc
                            .getTimeStandard());
                    agreeImage.setSelected(habitDesc.isCheckDayOfMonth(cal.get(Calendar.DAY_OF_MONTH)));
                    animateTopBar(false);
                    showHabitInfo(habitDesc);
                    updateTimeView();
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.flProfileParent).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.flProfileParent).setVisibility(View.GONE);
                    findViewById(R.id.btnTopRightBtn).setVisibility(View.INVISIBLE);
                    findViewById(R.id.tvAdd).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvName)).setText(habitDesc.Name);
                    ((TextView) findViewById(R.id.tvParticipate)).setText(getString(R.string.format_participation,
                            habitDesc.JoinCount));
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    // One empty ImageView is created per picture URL, and all of them share a
                    // single ViewPager.LayoutParams. The pager height is half the screen width, so
                    // a 1080 px wide screen gives 540 px.
                    if (habitDesc.PicUrls != null) {
                        int size = habitDesc.PicUrls.size();
                        if (size > 0) {
                            ArrayList<ImageView> views = new ArrayList<ImageView>(size);
                            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                            for (int i = 0; i < size; i++) {
                                ImageView imageView = new ImageView(this);
                                imageView.setLayoutParams(params);
                                views.add(imageView);
                            }
                            // 高度为屏幕宽度的一半
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            android.widget.LinearLayout.LayoutParams linearLayoutParams = new android.widget.LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, metrics.widthPixels / 2);
                            CustomViewPager pager = (CustomViewPager) findViewById(R.id.viewPager);
                            pager.setLayoutParams(linearLayoutParams);
                            pager.setAdapter(new IntroduceImagePagerAdapter(this, views));
                            pager.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置头部的时间-->习惯提醒
     */
    private void updateTimeView() {
        // A reminder time is shown only for the user's own habit, meaning no description yet or
        // status 3. The alarm is looked up by habitDesc.Id when a description exists, otherwise by
        // habitId. The time is hidden when there is no next alarm or it is disabled.
        if (habitDesc == null || habitDesc.HabitStatus == 3) {
            String habitGenId = habitDesc == null ? habitId : habitDesc.Id;
            Alarm nextAlarm = HabitAlarmDao.getNextAlarmForHabit(getApplicationContext(), habitGenId);
            if (nextAlarm != null && nextAlarm.isEnabled()) {
                TextView view = (TextView) findViewById(R.id.tvTime);
                view.setText(nextAlarm.formatTime());
                view.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tvTime).setVisibility(View.INVISIBLE);
            }
        } else {
            findViewById(R.id.tvTime).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts the habit id to sameMonthChecksUrl, with IntroduceCheckHandler handling the
     * IAndCheckRes response. onAccountLogin calls this so the month's checks are fetched again
     * after login.
     */
    final void loadCheckStatus() {
        showProgressDialog(R.string.please_wait, false);
        HabitManager.getInstance().getHttpClient()
                .post(this, ApiUrls.sameMonthChecksUrl, new DetailIdParams(habitId), // 乐习Id
                        new IntroduceCheckHandler(this, IAndCheckRes.class));
    }

    /**
     * 申请服务器乐习数据
     */
    private void loadHabitDesc() {
        // Sends habitId together with nowTicks. IntroduceHabitDescHandler receives the
        // IHabitDescRes response.
        showProgressDialog(R.string.please_wait);
        HabitManager.getInstance().getHttpClient()
                .post(this, ApiUrls.habitCircumstanceUrl, new DetailCheckTimeParams(habitId, nowTicks),
                        new IntroduceHabitDescHandler(this, IHabitDescRes.class));
    }

    private void observeProfileLayout() {
        // The listener is given profileLayout itself and is notified on global layout passes of
        // that view's tree.
        final LinearLayout profileLayout = (LinearLayout) findViewById(R.id.llProfile);
        ViewTreeObserver vto = profileLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new IntroduceAvatarLayoutListener(this, profileLayout));
    }

    /**
     * 更新习惯信息<br/>
     * 1.连续打卡<br/>
     * 2.累计打卡<br/>
     * 3.个性化文本
     */
    void showHabitInfo(HabitObj obj) {
        // A null object is ignored, so onActivityResult case 7 is harmless before habitDesc
        // exists. The plus-sign drawable appears only for a HabitDesc whose message has a photo; a
        // HabitMyself always clears it.
        if(obj != null){
            ((TextView) findViewById(R.id.tvCount)).setText(Integer.toString(obj.ContinuousCheck));
            ((TextView) findViewById(R.id.tvAmount)).setText(Integer.toString(obj.Amount));
            TextView textView = (TextView) findViewById(R.id.etInput);
            textView.setText(obj.UserMsg);
    
            if (obj instanceof HabitDesc && (((HabitDesc) obj).isMsgHavaPhoto())) {// 习惯详情状态下的显示
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_sign_small, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * 显示习惯描述
     */
    final void showDescription() {
        CSLinearLayoutDesc layout = (CSLinearLayoutDesc) findViewById(R.id.linearLayout3);

        // The description block is hidden when there is no description or its list is empty.
        if (habitDesc == null || habitDesc.Des == null || habitDesc.Des.size() == 0) {
            layout.setVisibility(View.GONE);

        } else {
            layout.setTextContext(habitDesc.Des);
            layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 赋值imageViews
     */
    void showProfiles(ArrayList<CompletedHabitUserInfo> completedProfiles, int h_space, int v_space, int w_lenght) {
        // The avatar area gets its click listener even when the list is empty. Each avatar is a
        // square of w_lenght pixels with h_space on the left and right and v_space on the top and
        // bottom, and all avatars share one params object. New avatars are appended after
        // llProfile's existing children.
        findViewById(R.id.flProfileParent).setOnClickListener(clickListener);
        if (completedProfiles == null || completedProfiles.size() == 0) {
            return;
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llProfile);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(w_lenght,
                w_lenght);
        params.rightMargin = h_space;
        params.leftMargin = h_space;
        params.bottomMargin = v_space;
        params.topMargin = v_space;
        for (int i = 0; i < completedProfiles.size(); i++) {
            ImageView imageView = new ImageView(this);
            linearLayout.addView(imageView, params);
            ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(completedProfiles.get(i).Photo),
                    imageView, CommonUtils.avatarOptions);
        }
    }

    /**
     * contentLayout is shown with a top margin of 0 and hidden with a margin of minus its height.
     * When animating, a value runs for 300 ms: from -1 to 0 if agreeImage is selected, otherwise
     * from 0 to -1. IntroduceImageAnimatorListener receives the same params. Without animation the
     * margin is set directly.
     */
    void animateTopBar(boolean animation) {
        if (contentLayout != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (animation == true) {
                ValueAnimator annim;
                int time;
                if (agreeImage.isSelected()) {
                    annim = ObjectAnimator.ofFloat(new float[] { -1, 0 });
                    time = 300;

                } else {
                    annim = ObjectAnimator.ofFloat(new float[] { 0, -1 });
                    time = 300;
                }
                annim.addUpdateListener(new IntroduceImageAnimatorListener(this, params));
                annim.addListener(new IntroduceCheckAnimEndListener(this, animation));
                annim.setDuration(time).start();

            } else {
                if (agreeImage.isSelected()) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = -contentLayout.getHeight();
                }
                contentLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 更新check状态<br/>
     * 1.check数据<br/>
     * 2.local sql<br/>
     * updateImage<br/>
     * sql
     */
    void updateCheck(HabitMyself myself, int check) {

        // An offline record for myself.Id is saved on every call, whatever the check value.
        OffLineCheck offLineCheck = new OffLineCheck(myself.Id);
        // A value of 1 marks selectedDay, adds one to Amount and plays the check sound. Unless the
        // "check_popup.disabled" setting is true, it also fires contentLayout's click listener as
        // if the area had been tapped.
        if (check == 1) {// check
            offLineCheck.Action = OffLineCheck.ACTION_CHECK;
            myself.setCheck(selectedDay);
            // The count is incremented and then floored at zero, so 3 becomes 4. In the cancel
            // branch 0 becomes -1 and is clamped back to 0.
            myself.Amount = Math.max(0, ++myself.Amount);
            agreeImage.setSelected(true);
            SoundManager.getInstance().playCheckSound(getApplicationContext());
            if(!SettingsStore.getInstance().getBooleanOrFalse(this, "check_popup.disabled")){
                contentLayout.performClick();
            }
        } else if (check == 4) {// cancel
            offLineCheck.Action = OffLineCheck.ACTION_UNCHECK;
            myself.cancelCheck(selectedDay);
            myself.Amount = Math.max(0, --myself.Amount);
            agreeImage.setSelected(false);
        }
        offLineCheck.OperateTime = nowTicks != 0 ? nowTicks : HabitManager.getInstance().getServerNowMillis();
        HabitManager.getInstance().saveOffLineCheck(this, offLineCheck);
        // After saving, an update broadcast is sent, and animateTopBar(true) moves the top bar
        // toward the state agreeImage now holds.
        HabitManager.sendUpdateBroadcast(this, 3);
        animateTopBar(true);

    }

    /**
     * 上传服务器打卡
     */
    final void postCheck(int check) {
        // Only one check request may be outstanding. nowTime is computed once and passed to both
        // the request params and the handler, so both use the same timestamp.
        if (postRequest == null) {
            showProgressDialog(R.string.please_wait);
            long nowTime = nowTicks != 0 ? nowTicks : HabitManager.getInstance().getServerNowMillis();
            postRequest = HabitManager.getInstance().getHttpClient()
                    .post(this, ApiUrls.habitCheckUrl, new DetailCheckParams(habitId, nowTime, check),
                            new IntroduceHabitCheckHandler(this, IHabitCheckRes.class, check, nowTime));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 999 act. Request 5 refreshes the reminder time, 6 does nothing, 7
        // redraws the habit info, and 40 applies plan changes.
        if (resultCode == 999) {
            switch (requestCode) {
            case 5:
                updateTimeView();
                break;
            case 6:
                break;
            case 7:
                showHabitInfo(habitDesc);
                break;
            case 40:
                if (habitDesc != null) {
                    // "isReset" sets the completed count to zero. -1 marks a missing WeekPlan or
                    // PersonalPlan, which keep their old values. The plan values are then copied
                    // to habitMyself so both objects agree.
                    if (data.getBooleanExtra("isReset", false)) {
                        habitDesc.PersonalPlanCompleted = 0;
                    }
                    int weekPlan = data.getIntExtra("WeekPlan", -1);
                    if (-1 != weekPlan) {
                        habitDesc.WeekPlan = weekPlan;
                    }
                    int personalPlan = data.getIntExtra("PersonalPlan", -1);
                    if (-1 != personalPlan) {
                        habitDesc.PersonalPlan = personalPlan;
                    }

                    TextView tvPlanCount = (TextView) findViewById(R.id.tvPlanCount); // 顶部乐习方案
                    if (habitDesc.PersonalPlan > 0) {
                        tvPlanCount.setText(habitDesc.getPlanToString());
                        tvPlanCount.setVisibility(View.VISIBLE);
                    } else {
                        tvPlanCount.setVisibility(View.INVISIBLE);
                    }

                    if (habitMyself != null) {
                        habitMyself.WeekPlan = habitDesc.WeekPlan;
                        habitMyself.PersonalPlan = habitDesc.PersonalPlan;
                        habitMyself.PersonalPlanCompleted = habitDesc.PersonalPlanCompleted;
                    }
                }

                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result data is sent only when habitDesc is loaded: a BackObj with the id, the status,
        // check 1 or 0 from agreeImage, and the join count. With only habitMyself the result is
        // 999 with no data; with neither, no result is set.
        if (habitDesc != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            BackObj obj = new BackObj();
            obj.Id = habitId;
            obj.HabitStatus = habitDesc.HabitStatus;
            obj.check = agreeImage.isSelected() ? 1 : 0;
            obj.JoinCount = habitDesc.JoinCount;
            bundle.putParcelable("BackObj", obj);
            intent.putExtras(bundle);
            setResult(999, intent);
        } else if (habitMyself != null) {
            setResult(999);
        }

        try { // 从外部入口进入时,返回先打开首页
            // Any exception here, including one from an intent without extras, is ignored so that
            // super.onBackPressed still runs.
            Bundle extras = getIntent().getExtras();
            String tip = extras.getString("com.torbedex.lift.access");
            if (!TextUtils.isEmpty(tip)) {
                // 首页无法解析时改为打开启动页
                Intent resolveIntent = new Intent(this, MainHomeActivity.class);
                ResolveInfo resolveInfo = getPackageManager().resolveActivity(resolveIntent, 0);
                if (resolveInfo == null) {
                    startActivity(new Intent(this, SplashActivity.class));
                } else {
                    startActivity(new Intent(this, MainHomeActivity.class));
                }
            }
        } catch (Exception e) {
        }

        super.onBackPressed();
    }// onBackPressed

    @Override
    public void onAccountLogin() {
        // After login the month's checks are requested again.
        loadCheckStatus();
    }

    @Override
    public void onMessageCallback(int what, Bundle bundle) {
        // Message 1001 applies only when its "genid" matches habitDesc.GenId and the payload is a
        // UserMsgPhoto. The photo is attached and the info is redrawn, so the plus sign can
        // appear.
        if (what == 1001) {
            String genId = bundle.getString("genid");
            if (habitDesc != null && habitDesc.GenId.equals(genId)) {
                Serializable obj = bundle.getSerializable("UserMsgPhoto");
                if (obj instanceof UserMsgPhoto) {
                    UserMsgPhoto photo = (UserMsgPhoto) obj;
                    habitDesc.setMsgPhoto(photo);
                    showHabitInfo(habitDesc);
                }
            }
        }
    }

    /**
     * 恢复习惯Id、时间与选中日期
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the same three keys that onCreate reads from the launch extras.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            habitId = savedInstanceState.getString("Id");
            nowTicks = savedInstanceState.getLong("NowTicks");
            selectedDay = savedInstanceState.getInt("selectedDay");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the id, the time and the day under the launch-extra keys. habitDesc and
        // habitMyself are not saved.
        if (outState != null) {
            outState.putString("Id", habitId);
            outState.putLong("NowTicks", nowTicks);
            outState.putInt("selectedDay", selectedDay);
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the description, picture and month-check lists of habitDesc, then drops the
        // reference to it.
        super.onDestroy();
        postRequest = null;
        displayOptions = null;
        if (habitDesc != null) {
            if (habitDesc.Des != null) {
                habitDesc.Des.clear();
            }
            if (habitDesc.PicUrls != null) {
                habitDesc.PicUrls.clear();
            }
            if (habitDesc.SameMonthChecks != null) {
                habitDesc.SameMonthChecks.clear();
            }
            habitDesc = null;
        }
    }// onDestroy
}
