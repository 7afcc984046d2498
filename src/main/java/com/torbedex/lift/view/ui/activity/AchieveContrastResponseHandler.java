package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IDataContrastRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class AchieveContrastResponseHandler extends GsonHttpResponseHandler {
    final AchieveContrastActivity activity;

    AchieveContrastResponseHandler(AchieveContrastActivity achieveContrastActivity, Class cls) {
        super(cls);
        this.activity = achieveContrastActivity;
    }

    public void handleResponse(String str, int i, IDataContrastRes iDataContrastRes, String str2) {
        // Only code 9990 can bind data; a 9990 reply that failed or has no Value changes nothing
        // and shows no error.
        switch (i) {
            case CODE_PARSED:
                if (iDataContrastRes != null && iDataContrastRes.isSuccess() && iDataContrastRes.Value != null) {
                    this.activity.contrastData = iDataContrastRes.Value;
                    this.activity.bindContrastValues();
                    this.activity.addIntersectHabitViews();
                }
                break;
            default:
                this.activity.showResponseError(iDataContrastRes);
                break;
        }
        // This runs on every outcome, so the dialog is always dismissed and contrastRequest is
        // always cleared.
        this.activity.dismissProgressDialog();
        this.activity.contrastRequest = null;
    }

    @Override
    public void onActionMsg(String str, int i, Object obj, String str2) {
        handleResponse(str, i, (IDataContrastRes) obj, str2);
    }
}
