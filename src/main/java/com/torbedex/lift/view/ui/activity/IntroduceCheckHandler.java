/*
 * Handles the server reply to a check request on the introduction screen. A parsed success copies
 * the returned check detail into the activity's habitDesc, marks both records with status 3,
 * raises the join count, and updates HabitManager's base time and stored habit before the UI is
 * redrawn. Unless newhabit_setting_disabled is true, it then stores the detail in TransientStore
 * and opens HabitSetActivity. A failure goes to showResponseError, and the progress dialog closes
 * for every status.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.response.IAndCheckRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitOrCheck;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 打卡请求异步响应处理
 */
class IntroduceCheckHandler extends GsonHttpResponseHandler {
    final IntroduceActivity activity;

    IntroduceCheckHandler(IntroduceActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    public void handleResponse(String requestName, int statusCode,
                               IAndCheckRes response, String encoding) {
        switch (statusCode) {
            case CODE_PARSED:
                // habitDesc must already be loaded, because the lines below write into it; without
                // it the reply is handled as an error.
                if (response == null || !response.isSuccess() || activity.habitDesc == null) {
                    activity.showResponseError(response);
                    break;
                }

                HabitOrCheck info = response.Value;

                // habitMyself is replaced first because the lines that follow copy Amount,
                // ContinuousCheck, GenId and UserMsg from it.
                activity.habitMyself = info.CheckDetail;
                activity.habitDesc.NowTicks = info.NowTicks;
                activity.habitDesc.SameMonthChecks = info.Checks;
                activity.habitDesc.Amount = activity.habitMyself.Amount;
                activity.habitDesc.ContinuousCheck = activity.habitMyself.ContinuousCheck;
                activity.habitDesc.GenId = activity.habitMyself.GenId;
                activity.habitDesc.UserMsg = activity.habitMyself.UserMsg;
                activity.habitDesc.JoinCount++;
                activity.habitDesc.HabitStatus = 3;
                activity.habitMyself.HabitStatus = 3;

                // The NowTicks from the reply goes into both habitDesc and HabitManager's base
                // time, so the two share one time source.
                HabitManager.getInstance().setBaseTime(info.NowTicks);
                HabitManager.getInstance().saveHabit(activity, info.CheckDetail);
                // refreshUi runs only after every field is set, so it draws the updated values.
                activity.refreshUi();
                if (!SettingsStore
                        .getInstance().getBooleanOrFalse(activity,
                                "newhabit_setting_disabled")) {
                    TransientStore.put(
                            44,
                            response.Value.CheckDetail);
                    activity.openActivity(HabitSetActivity.class,
                            (byte) 2);

                }

                break;

            default:
                break;
        }

        activity.dismissProgressDialog();
    }

    @Override
    public void onActionMsg(String requestName, int statusCode,
                            Object response, String encoding) {
        handleResponse(requestName, statusCode, (IAndCheckRes) response,
                encoding);
    }
}
