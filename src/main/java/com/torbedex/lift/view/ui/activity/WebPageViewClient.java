package com.torbedex.lift.view.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the page inside this WebView instead of handing them to a browser.
 */
class WebPageViewClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
