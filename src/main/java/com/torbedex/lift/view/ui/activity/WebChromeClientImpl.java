/*
 * Shows the web page's loading progress, from 0 to 100, on the activity's progress bar and hides
 * the bar once loading reaches 100.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {

    final WebViewActivity activity;

    WebChromeClientImpl(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar
                .setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
