/*
 * Loads the area list in the background before the address picker is shown, with a progress dialog
 * covering the load. onPreExecute and onPostExecute run on the UI thread. doInBackground runs on a
 * worker thread and writes the list to activity.areas.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.CommonUtils;

class UserInfoLoadTask extends AsyncTask {

    final UserInfoActivity activity;

    UserInfoLoadTask(UserInfoActivity useinfoactivity) {
        activity = useinfoactivity;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog(R.string.please_wait, false);
    }

    @Override
    protected Object doInBackground(Object... params) {
        activity.areas = CommonUtils.loadAreaList(activity.getApplicationContext());
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.dismissProgressDialog();
        // When no location is displayed yet, the text is filled from indices 0, 0, 0 before the
        // picker opens.
        if (TextUtils.isEmpty(activity.locationView.getText().toString())) {
            activity.updateLocationText(0, 0, 0);
        }
        activity.showAddressPicker();
    }
}
