/*
 * Handles every tap on the habit-introduction screen by view id, reading the activity's habitDesc
 * and habitMyself to decide what to post or open. The annotation and reminder paths prefer
 * habitDesc, and sharing prefers habitMyself for its content. The content, privacy, join and share
 * paths call checkLogin first. Objects handed to the annotation, privacy and share screens go
 * through TransientStore under keys 7, 6 and 43, while other screens get a Bundle of extras.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;
import com.umeng.analytics.MobclickAgent;

class IntroduceClickListener implements View.OnClickListener {

    final IntroduceActivity activity;

    IntroduceClickListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg: {
                // 返回
                MobclickAgent.onEvent(activity, "IntroduceHabits-ClickReturn");
                activity.onBackPressed();
            }
            break;
            case R.id.tvPlan: {
                // 计划
                Bundle extras = new Bundle();
                // HabitId is always sent, but WeekPlan and PersonalPlan are added only when
                // habitDesc is loaded, so the plan screen may receive just the id.
                extras.putString("HabitId", activity.habitId);
                if (activity.habitDesc != null) {
                    extras.putInt("WeekPlan", activity.habitDesc.WeekPlan);
                    extras.putInt("PersonalPlan", activity.habitDesc.PersonalPlan);
                }
                activity.openActivity(PlanCycleActivity.class, extras,
                        40);
            }
            break;
            case R.id.fragment_content: {
                if (activity.checkLogin()) {
                    // Needs status 3 and a non-null GenId. habitDesc is tried before habitMyself,
                    // and if neither qualifies the tap does nothing.
                    if (activity.habitDesc != null
                            && activity.habitDesc.GenId != null
                            && activity.habitDesc.HabitStatus == 3) {
                        // Both branches pass the same 7 to openActivity that they use as the store
                        // key.
                        TransientStore.put(7, activity.habitDesc);
                        activity.openActivity(AnnotationActivity.class, 7, (byte) 2);
                    } else if (activity.habitMyself != null
                            && activity.habitMyself.GenId != null
                            && activity.habitMyself.HabitStatus == 3) {
                        TransientStore.put(7, activity.habitMyself);
                        activity.openActivity(AnnotationActivity.class, 7, (byte) 2);
                    }
                }
            }
            break;
            case R.id.ivAgree: {
                // 打卡
                boolean alreadCheck = activity.agreeImage.isSelected();
                if (activity.habitDesc != null) {
                    activity.postCheck(alreadCheck ? 4 : 1);
                } else if (activity.habitMyself != null) {
                    activity.updateCheck(activity.habitMyself,
                            alreadCheck ? 4 : 1);
                }
                MobclickAgent.onEvent(activity, alreadCheck ? "IntroduceHabits-CancelCheckHabit"
                        : "IntroduceHabits-CheckHabit");
            }
            break;
            case R.id.tvAdd: {
                // 参加
                if (activity.checkLogin() && activity.habitDesc != null
                        && activity.habitDesc.HabitStatus != 3) {
                    activity.loadCheckStatus();
                }
            }
            break;
            case R.id.tvStatistics: {
                if (activity.habitMyself != null) {
                    Bundle extras = new Bundle();
                    // habitMyself goes in as a Serializable extra, so its class has to stay
                    // Serializable for this call to compile.
                    extras.putSerializable("HabitMyself", activity.habitMyself);
                    activity.openActivity(RecordLiftActivity.class, extras);
                }
            }
            break;
            case R.id.tvPrivacy: {
                if (activity.checkLogin()) {
                    // Privacy settings open only for a habitDesc with status 3, handed over
                    // through key 6.
                    if (activity.habitDesc != null && activity.habitDesc.HabitStatus == 3) {
                        TransientStore.put(6, activity.habitDesc);
                        activity.openActivity(PrivacySelActivity.class, 6, (byte) 2);
                    }
                }
            }
            break;
            case R.id.tvRemind: {
                // habitMyself is used only when habitDesc is absent. If habitDesc is present with
                // a status other than 3, nothing opens, but the analytics event below still fires.
                if (activity.habitDesc == null && activity.habitMyself != null) {
                    Bundle extras = new Bundle();
                    extras.putString("DetailId", activity.habitMyself.Id);
                    extras.putString("DetailName", activity.habitMyself.Name);
                    activity.openActivity(AlertNewActivity.class, extras, 5, (byte) 2);
                } else if (activity.habitDesc != null && activity.habitDesc.HabitStatus == 3) {
                    Bundle extras = new Bundle();
                    extras.putString("DetailId", activity.habitDesc.Id);
                    extras.putString("DetailName", activity.habitDesc.Name);
                    activity.openActivity(AlertNewActivity.class, extras, 5, (byte) 2);
                }
                MobclickAgent.onEvent(activity, "IntroduceHabits-ClickOnTheReminder");
            }
            break;
            case R.id.flProfileParent: {
                // Opens the completed list with only the habit id and no login check.
                Bundle extras = new Bundle();
                extras.putString("DetailId", activity.habitId);
                activity.openActivity(TodayCompletedActivity.class, extras);
            }
            break;
            case R.id.btnTopRightBtn: {
                // 分享
                if (activity.checkLogin() && activity.habitDesc != null) {
                    ShareBuilderInfo shareInfo = ShareBuilderInfo
                            .build((byte) 5);
                    if (activity.habitMyself != null) {
                        shareInfo.addHabitName(activity.habitMyself.Name);
                        shareInfo.addContinuousCheck(activity.habitMyself.ContinuousCheck);
                        shareInfo.addAnnotation(activity.habitMyself.UserMsg);
                    } else if (activity.habitDesc != null) {
                        shareInfo.addHabitName(activity.habitDesc.Name);
                        shareInfo.addContinuousCheck(activity.habitDesc.ContinuousCheck);
                        shareInfo.addAnnotation(activity.habitDesc.UserMsg);
                    }
                    TransientStore.put(43, shareInfo);
                    activity.openActivity(ShareNewActivity.class, (byte) 0);
                }
            }
            break;
        }
    }
}
