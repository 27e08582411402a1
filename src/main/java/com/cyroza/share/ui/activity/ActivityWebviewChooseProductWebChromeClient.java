/*
 * Drives ActivityWebview's horizontal progress bar from page-load progress: 100 hides it, while
 * any other value shows it if hidden and sets that value. The base handler then runs, and the
 * value is passed to a.d.
 */
package com.cyroza.share.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyroza.Common.c.a;

class ActivityWebviewChooseProductWebChromeClient extends WebChromeClient
{

    final ActivityWebview activity;

    ActivityWebviewChooseProductWebChromeClient(ActivityWebview activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        if (100 == newProgress)
        {
            activity.progressbar_hori_webview.setVisibility(View.GONE);
        } else
        {
            // Visibility is changed only when the bar is hidden, so repeated updates during one
            // load only move the value.
            if (activity.progressbar_hori_webview.getVisibility() == View.GONE)
            {
                activity.progressbar_hori_webview.setVisibility(View.VISIBLE);
            }
            activity.progressbar_hori_webview.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
        a.d(activity.TAG, "loading = " + newProgress);
    }
}
