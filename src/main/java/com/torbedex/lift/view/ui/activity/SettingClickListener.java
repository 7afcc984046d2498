/*
 * Dispatches the clickable rows and switches of SettingActivity. Rows open a screen or dialog
 * through the activity's helpers, and profile and gesture lock do so only when checkLogin passes.
 * The three switches each pass a stored key to toggleSetting, and the push switch also resumes or
 * stops JPush to match. Clicks on any other view are ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.AccountStore;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                this.activity.showExitDialog();
                return;
            case R.id.ivTopLeftImg:
                this.activity.onBackPressed();
                return;
            case R.id.llProfile:
                // When checkLogin returns false, the click is dropped here.
                if (this.activity.checkLogin()) {
                    this.activity.openActivity(UserInfoActivity.class);
                    return;
                }
                return;
            case R.id.llGestureSet:
                if (this.activity.checkLogin()) {
                    // The pattern is looked up under the key from CommonUtils.getLockScreenKey. An
                    // empty or missing pattern opens LockPatternSetActivity, and otherwise
                    // LockPatternPreActivity opens.
                    String lockPattern = AccountStore.getInstance(this.activity).getPattern(CommonUtils.getLockScreenKey());
                    if (TextUtils.isEmpty(lockPattern)) {
                        this.activity.openActivity(LockPatternSetActivity.class);
                        return;
                    } else {
                        this.activity.openActivity(LockPatternPreActivity.class);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.llFeedback:
                this.activity.openActivity(FeedbackActivity.class);
                return;
            case R.id.llCleanCache:
                this.activity.showClearCacheDialog();
                return;
            case R.id.llHelpCenter:
                this.activity.openActivity(HelpCenterFaqActivity.class);
                return;
            case R.id.llTellPartner:
                // A share info built with 0 and no habit details goes under TransientStore key 43,
                // the key RecordLiftClickListener also uses, before ShareNewActivity opens.
                TransientStore.put(43, ShareBuilderInfo.build((byte) 0));
                this.activity.openActivity(ShareNewActivity.class, (byte) 0);
                return;
            case R.id.llCheckUpdate:
                this.activity.checkUpdate();
                return;
            case R.id.llAbout:
                this.activity.openActivity(AboutActivity.class);
                return;
            case R.id.llGuide:
                this.activity.openActivity(GuideV2Activity.class, (byte) 3);
                return;
            case R.id.switchSound:
                this.activity.toggleSetting(view, "check_sound_disabled");
                return;
            case R.id.switchPush:
                // isSelected is read after toggleSetting returns, so JPush follows whatever
                // selection state toggleSetting leaves on the view.
                this.activity.toggleSetting(view, "jpush.disabled");
                // A selected switch means push on: resume it; otherwise stop it.
                if (view.isSelected()) {
                    JPushInterface.resumePush(this.activity.getApplicationContext());
                } else {
                    JPushInterface.stopPush(this.activity.getApplicationContext());
                }
                return;
            case R.id.switchHabitSet:
                this.activity.toggleSetting(view, "newhabit_setting_disabled");
                return;
            default:
                return;
        }
    }
}
