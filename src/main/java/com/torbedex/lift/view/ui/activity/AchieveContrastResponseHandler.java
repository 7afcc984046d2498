/*
 * Finishes a contrast request for AchieveContrastActivity. A parsed, successful reply that carries
 * a Value is stored on the activity, which then binds it and adds the intersect habit views. Any
 * status other than parsed shows the response error. After every status the progress dialog is
 * closed and contrastRequest is cleared.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IDataContrastRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class AchieveContrastResponseHandler extends GsonHttpResponseHandler {
    final AchieveContrastActivity activity;

    AchieveContrastResponseHandler(AchieveContrastActivity achieveContrastActivity, Class cls) {
        super(cls);
        this.activity = achieveContrastActivity;
    }

    public void handleResponse(String url, int statusCode, IDataContrastRes response, String raw) {
        switch (statusCode) {
            case CODE_PARSED:
                // A parsed reply that failed or has no Value is dropped without a message, because
                // only non-parsed statuses reach showResponseError.
                if (response != null && response.isSuccess() && response.Value != null) {
                    this.activity.contrastData = response.Value;
                    this.activity.bindContrastValues();
                    this.activity.addIntersectHabitViews();
                }
                break;
            default:
                this.activity.showResponseError(response);
                break;
        }
        this.activity.dismissProgressDialog();
        this.activity.contrastRequest = null;
    }

    @Override
    public void onActionMsg(String url, int statusCode, Object response, String raw) {
        handleResponse(url, statusCode, (IDataContrastRes) response, raw);
    }
}
