/*
 * Handles the reply to checking or unchecking a habit on the introduction screen. On a parsed
 * success it sets agreeImage's selected state, plays the check sound on a check, updates
 * HabitManager with the returned record and copies it into habitDesc. It then redraws the habit
 * info, animates the top bar and removes the matching offline check. Whatever the status,
 * postRequest is cleared and the progress dialog closes.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IHabitCheckRes;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.sound.SoundManager;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 打卡与取消打卡请求异步响应处理
 */
class IntroduceHabitCheckHandler extends GsonHttpResponseHandler {
    final IntroduceActivity activity;
    /**
     * 1 selects the check path and 4 the uncheck path. Any other value skips the button state and
     * the sound but still saves the record and redraws.
     */
    final int action;
    /**
     * Passed with habitDesc.Id to removeOffLineCheck to identify which offline check to drop.
     */
    final long habitId;

    IntroduceHabitCheckHandler(IntroduceActivity activity, Class cls, int action, long habitId) {
        super(cls);
        this.activity = activity;
        this.action = action;
        this.habitId = habitId;
    }

    public void handleResponse(String requestName, int statusCode,
                               IHabitCheckRes response, String encoding) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess()) {
                    activity.showResponseError(response);
                    break;
                }

                if (action == 1) {
                    // 打卡
                    response.Value.HabitStatus = 3;
                    activity.agreeImage.setSelected(true);
                    SoundManager.getInstance().playCheckSound(activity
                            .getApplicationContext());
                } else if (action == 4) {
                    // 取消打卡
                    response.Value.HabitStatus = 3;
                    activity.agreeImage.setSelected(false);
                }

                HabitManager.getInstance().updateHabit(activity.getApplicationContext(), response.Value);

                // habitDesc may still be null here, so the write into it and the offline-check
                // removal are guarded, while showHabitInfo is called either way.
                if (activity.habitDesc != null) {
                    activity.habitDesc.writeAttr(response.Value);
                }

                activity.showHabitInfo(activity.habitDesc);

                activity.animateTopBar(true);

                if (activity.habitDesc != null) {
                    HabitManager.getInstance().removeOffLineCheck(activity, activity.habitDesc.Id, habitId);
                }

                break;

            default:
                break;
        }

        activity.postRequest = null;
        activity.dismissProgressDialog();
    }

    @Override
    public void onActionMsg(String requestName, int statusCode,
                            Object response, String encoding) {
        handleResponse(requestName, statusCode, (IHabitCheckRes) response,
                encoding);
    }
}
