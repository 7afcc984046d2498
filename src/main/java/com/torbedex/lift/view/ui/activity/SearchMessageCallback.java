/*
 * Handler callback for SearchForActivity that handles no message. Returning false lets the
 * Handler's own handleMessage process each one.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class SearchMessageCallback implements Handler.Callback {
    final SearchForActivity activity;

    SearchMessageCallback(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
