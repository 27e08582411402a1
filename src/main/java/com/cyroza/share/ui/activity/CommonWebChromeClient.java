package com.cyroza.share.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyroza.Common.c.a;

/**
 * Mirrors page load progress on the horizontal bar. It hides at 100 and reappears for any lower
 * value, so a new navigation shows it again.
 */
class CommonWebChromeClient extends WebChromeClient {
    private final ActivityCommonWebivew activity;

    CommonWebChromeClient(ActivityCommonWebivew activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        a.d(((ActivityCommonWebivew)activity).TAG, "loading = " + newProgress);
        if (100 == newProgress) {
            activity.progressbar_hori_webview.setVisibility(View.GONE);
        } else {
            if (activity.progressbar_hori_webview.getVisibility() == View.GONE)
                activity.progressbar_hori_webview.setVisibility(View.VISIBLE);
            activity.progressbar_hori_webview.setProgress(newProgress);
        }
    }
}
