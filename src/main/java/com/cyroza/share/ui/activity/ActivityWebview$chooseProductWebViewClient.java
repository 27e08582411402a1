package com.cyroza.share.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.Common.c.a;

class ActivityWebview$chooseProductWebViewClient extends WebViewClient
{

    final ActivityWebview webview;

    ActivityWebview$chooseProductWebViewClient(ActivityWebview activitywebview)
    {
        super();
        webview = activitywebview;
    }

    @Override
    public void onPageFinished(WebView webview1, String s)
    {
        super.onPageFinished(webview1, s);
        if (!webview.websettings.getLoadsImagesAutomatically())
        {
            webview.websettings.setLoadsImagesAutomatically(true);
        }
        webview.viewswitcher_commission.setDisplayedChild(0);
    }

    @Override
    public void onReceivedError(WebView webview1, int i, String s, String s1)
    {
        super.onReceivedError(webview1, i, s, s1);
        a.d(webview.TAG, (new StringBuilder()).append("webveiw \u52A0\u8F7D\u5931\u8D25 \u539F\u56E0 \uFF1A").append(i).append(" ").append(s).toString());
        if(webview.emptyViewHelper!=null) {
            webview.emptyViewHelper.showLoadFailedLayout();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String loadurl) {
        // A phone, mail or app link goes to the app that handles it; web links stay in the view.
        if (!URLUtil.isNetworkUrl(loadurl)) {
            try {
                webview.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadurl)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        webview.mUrl = loadurl;
        view.loadUrl(loadurl);
        return true;
    }

}
