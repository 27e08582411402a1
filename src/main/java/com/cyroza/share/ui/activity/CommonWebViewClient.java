package com.cyroza.share.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.Common.c.a;

class CommonWebViewClient extends WebViewClient {
    final ActivityCommonWebivew activity;

    CommonWebViewClient(ActivityCommonWebivew activity) {
        this.activity = activity;
    }

    /**
     * Every link opens in this same WebView. Returning true means the WebView does not handle the
     * URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 定义webview 加载url
        view.loadUrl(url);
        return true;
    }

    /** 网页加载完毕的监听 **/
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Turns on the images that initWebView held back before API 19.
        if (!activity.websettings.getLoadsImagesAutomatically()) {
        	activity.websettings.setLoadsImagesAutomatically(true);
        }
        activity.viewswitcher_commission.setDisplayedChild(0);
        activity.progressbar_hori_webview.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        a.d(activity.TAG, "webveiw 加载失败 原因 ：" + errorCode + " " + description);
        activity.progressbar_hori_webview.setVisibility(View.GONE);
        // emptyViewHelper can be null, so the failure layout is shown only when it exists.
        if(activity.emptyViewHelper!= null) {
        	activity.emptyViewHelper.showLoadFailedLayout();
        }
    }
}
