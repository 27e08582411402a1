package com.cyroza.share.ui.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.cyroza.Common.c.a;

public class ActivityWebview$CustomChromeClient extends InjectedChromeClient
{
    final ActivityWebview webview;

    public ActivityWebview$CustomChromeClient(ActivityWebview activitywebview, String s, Class class1)
    {
        super(s, class1);
        webview = activitywebview;
    }

    @Override
    public boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    @Override
    public boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult)
    {
        return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
    }

    @Override
    public void onProgressChanged(WebView webview1, int i)
    {
        super.onProgressChanged(webview1, i);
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
