/*
 * Chrome client for ActivityWebview. It injects a JavaScript bridge through InjectedChromeClient,
 * using the name and class passed to its constructor. Alerts and prompts go straight to that base
 * class. Load progress is mirrored on the activity's horizontal progress bar: 100 hides it, and
 * any other value shows it if hidden and sets that value. Each progress value is also passed to
 * a.d.
 */
package com.cyroza.share.ui.activity;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.cyroza.Common.c.a;

public class ActivityWebviewCustomChromeClient extends InjectedChromeClient
{
    final ActivityWebview activity;

    public ActivityWebviewCustomChromeClient(ActivityWebview activity, String injectedName, Class injectedCls)
    {
        super(injectedName, injectedCls);
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        // Progress 100 hides the bar. A value such as 35 makes it visible if it was hidden and
        // then sets it to 35.
        if (100 == newProgress)
        {
            activity.progressbar_hori_webview.setVisibility(View.GONE);
        } else
        {
            // Visibility is only changed when the bar is hidden, so later updates in the same load
            // only change the value.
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
