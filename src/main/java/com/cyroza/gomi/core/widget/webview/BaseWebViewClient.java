/*
 * Handles page errors for a WebView by blanking the page and showing an EmptyViewBox overlay. The
 * overlay shows a no-network layout when h.isNetworkConnected(mContext) is false and a load-failed
 * layout otherwise. The failing URL is kept so that reload, called back through
 * OnEmptyClickListener, can retry it. shouldOverrideUrlLoading sends tel: links to a VIEW intent
 * and stops navigation for URLs whose query has nlg=1.
 */
package com.cyroza.gomi.core.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.Common.c.h;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.util.WebUrlUtils;
import com.cyroza.gomi.core.widget.EmptyViewBox;
import com.cyroza.gomi.core.widget.EmptyViewBox.OnEmptyClickListener;

import java.net.URLDecoder;

/**
 * 类描述：WebViewClient
 */
public class BaseWebViewClient extends WebViewClient implements OnEmptyClickListener {

    private WebView mWebView;
    /**
     * 显示错误的view
     */
    private EmptyViewBox mEmptyViewBox;
    // 加载错误需要重新加载
    private String mFailingUrl;
    protected Context mContext;


    public BaseWebViewClient(Context context, WebView webView) {
        mContext = context;
        // This client registers as the box's click listener, so a tap on the error view lands in
        // reload.
        mEmptyViewBox = new EmptyViewBox(mContext, webView);
        mEmptyViewBox.setOnEmptyClickListener(this);
        this.mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // A javascript: URL empties the document body, so the failed page's content does not show
        // under the overlay.
        view.loadUrl("javascript:document.body.innerHTML=\"" + "" + "\"");
        if (!h.isNetworkConnected(mContext)) {
            mEmptyViewBox.showNoNetConnLayout();
        } else {
            mEmptyViewBox.showLoadFailedLayout();
        }

        // Each error overwrites this value, so reload retries only the most recent failing URL.
        mFailingUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // The message dialog is shown for any non-null error. The default WebViewClient handling
        // that follows then cancels the load.
        if (error != null) {
            MessageDialogUtils.showMessage(mContext, "", "您访问的网站安全证书错误");
        }
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void reload(View v) {
        // History is cleared before the retry, so the failed attempt cannot be reached with back
        // navigation.
        mWebView.clearHistory();
        if (!h.isNetworkConnected(mContext)) {
            mEmptyViewBox.showNoNetConnLayout();
        } else {
            // The overlay is hidden only when a retry is actually made; with no network the
            // no-network layout is shown again.
            mEmptyViewBox.hideAll();
            WebUrlUtils.beforeLoadUrl(mFailingUrl, mContext);
            mWebView.loadUrl(mFailingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Decoding happens before the checks, so an encoded "tel%3A..." link also matches the
            // tel: branch.
            url = URLDecoder.decode(url, "utf-8");
            if (url.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri data = Uri.parse(url);
                intent.setData(data);
                mContext.startActivity(intent);
                return true;
            } else {
                Uri uri = Uri.parse(url);
                String pageUp = uri.getQueryParameter("nlg");
                // 整个拦截
                if ("1".equals(pageUp)) {
                    return true;
                } else {
                    return false;
                }

            }

        } catch (Exception e) {
            // If decoding or startActivity throws, the method falls through to false, so the
            // WebView loads the URL itself.
            e.printStackTrace();
        }
        return false;
    }
}
