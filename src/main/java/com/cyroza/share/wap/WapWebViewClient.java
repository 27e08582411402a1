/*
 * After the base client handles a finished load, copies the web page's title into the activity's
 * middle title view. A null or empty title leaves the previous text in place. Only context and
 * webView go to the base class.
 */
package com.cyroza.share.wap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cyroza.gomi.core.widget.webview.BaseWebViewClient;

/**
 * 移动营销页面：加载完成后标题显示页面的标题
 */
public class WapWebViewClient extends BaseWebViewClient {

    private final WapSalesActivity page;

    public WapWebViewClient(Context context, Activity activity, WapSalesActivity page, String url, WebView webView) {
        super(context, webView);
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!TextUtils.isEmpty(view.getTitle())) {
            page.titleMiddle.mTitleView.setText(view.getTitle());
        }
    }
}
