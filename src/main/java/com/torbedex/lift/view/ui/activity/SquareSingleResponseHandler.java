/*
 * Receives one square fetched for a habit record on PersonalInfoActivity, caches it and opens
 * MsgDetailActivity with it.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ISquareSingleRes;
import com.torbedex.lift.utils.TransientStore;
import com.loopj.android.http.GsonHttpResponseHandler;

class SquareSingleResponseHandler extends GsonHttpResponseHandler {
    final PersonalInfoActivity activity;
    final String squareId;

    SquareSingleResponseHandler(PersonalInfoActivity activity, Class<?> c, String squareId) {
        super(c);
        this.activity = activity;
        this.squareId = squareId;
    }

    public void handleResponse(String token, int resCode, ISquareSingleRes response,
                               String message) {
        switch (resCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    // Caching under squareId lets PersonalInfoActionListener open the same record
                    // later without another request.
                    activity.squareInfos.put(squareId, response.Value);
                    // Key 8 is used both to store the square and to open the activity, which
                    // matches the cached path in PersonalInfoActionListener.
                    TransientStore.put(8, response.Value);
                    activity.openActivity(MsgDetailActivity.class, 8);
                }
                break;

            default:
                break;
        }
        // Both steps run for every result code, so a failed fetch closes the dialog and frees
        // squareRequest without opening anything.
        activity.dismissProgressDialog();
        activity.squareRequest = null;
    }

    @Override
    public void onActionMsg(String token, int resCode, Object result, String msg) {
        handleResponse(token, resCode, (ISquareSingleRes) result, msg);
    }
}
