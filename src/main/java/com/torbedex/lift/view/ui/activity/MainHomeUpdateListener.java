/*
 * Receives the Umeng update-check status and response, and takes no action for any status.
 */
package com.torbedex.lift.view.ui.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class MainHomeUpdateListener implements UmengUpdateListener {

    final MainHomeActivity activity;

    MainHomeUpdateListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        switch (i) {

        }
    }
}
