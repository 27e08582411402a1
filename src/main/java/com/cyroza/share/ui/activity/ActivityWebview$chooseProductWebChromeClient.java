package com.cyroza.share.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyroza.Common.c.a;

class ActivityWebview$chooseProductWebChromeClient extends WebChromeClient
{

    final ActivityWebview webview;

    ActivityWebview$chooseProductWebChromeClient(ActivityWebview activitywebview)
    {
        super();
        webview = activitywebview;
    }

    @Override
    public void onProgressChanged(WebView webview1, int i)
    {
        if (100 == i)
        {
            webview.progressbar_hori_webview.setVisibility(8);
        } else
        {
            if (webview.progressbar_hori_webview.getVisibility() == 8)
            {
                webview.progressbar_hori_webview.setVisibility(0);
            }
            webview.progressbar_hori_webview.setProgress(i);
        }
        super.onProgressChanged(webview1, i);
        a.d(webview.TAG, (new StringBuilder()).append("loading = ").append(i).toString());
    }
}
