/*
 * Sets up a WebView subclass as soon as it is built: it clears cache and history, installs a
 * BaseWebViewClient and a plain WebChromeClient, enables JavaScript, extends the user agent with
 * device fields, and turns on DOM storage and app cache. All three constructors store the context
 * before calling initWebView, because initWebView reads mContext. Both loadUrl overloads skip
 * empty URLs and call WebUrlUtils.beforeLoadUrl before loading. setWebViewClient accepts only
 * BaseWebViewClient instances. destroy detaches both clients before the platform teardown.
 */
package com.cyroza.gomi.core.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.ecmall.frame.common.DeviceInfo;
import com.cyroza.gomi.core.util.WebUrlUtils;

import java.util.Map;

public class BaseWebView extends WebView {

    /**
     * Context from the constructor; BaseWebViewClient, DeviceInfo and WebUrlUtils all receive it.
     */
    private Context mContext;

    public BaseWebView(Context context) {
        super(context);
        mContext = context;
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initWebView();
    }

    private WebViewClient mWebViewClient;

    private WebChromeClient mWebChromeClient;

    public static final String TAG = "HybridWebView";

    /**
     * 1024 * 1024 * 8 = 8,388,608 bytes, passed to setAppCacheMaxSize.
     */
    private static final int DEFAULT_CACHE_SIZE = 1024 * 1024 * 8;// 8M

    /**
     * Exceptions from clearing are swallowed, so a failure here does not abort construction.
     */
    private void clearWebViewCache() {
        try {
            this.clearCache(true);
            this.clearHistory();
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        clearWebViewCache();

        // The client gets this view, so its error overlay and reload act on this same WebView.
        mWebViewClient = new BaseWebViewClient(mContext,this);
        super.setWebViewClient(mWebViewClient);
        super.setWebChromeClient(new WebChromeClient());

        requestFocus();

        setVerticalScrollBarEnabled(false);

        final WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setDefaultTextEncodingName("utf-8");

        DeviceInfo instance = DeviceInfo.getInstance(mContext);
        // init is called on the singleton before any of its getters below are read.
        instance.init();

        String screenWidth = DeviceInfo.getInstance(mContext).getScreenWidth();
        String screenHeight = DeviceInfo.getInstance(mContext).getScreenHeight();
        // For example, a width of "1080" and a height of "1920" give "1080*1920".
        String screenResolution = screenWidth + "*" + screenHeight;

        String deviceId = DeviceInfo.getInstance(mContext).getDeviceId();
        String accessToken = DeviceInfo.getInstance(mContext).getAccessToken();
        String imsi = DeviceInfo.getInstance(mContext).getImsi();
        String versionCode = DeviceInfo.getInstance(mContext).getVersionCode();
        // ua
        // 56：APP类型go米APP
        // deviceId：
        // accessToken：
        // imsi：IMSI
        // versionCode：客户端版本号
        // screenResolution:屏幕分辨率
        String append = webSetting.getUserAgentString() + "/gome/56/" + deviceId
                + "/" + accessToken + "/" + imsi + "/" + versionCode + "/" + screenResolution;
        // The result is the platform user agent followed by
        // "/gome/56/deviceId/accessToken/imsi/versionCode/resolution". Fields are joined as
        // returned, so a null value appears as the text "null".
        webSetting.setUserAgentString(append);

        // ECLAIR_MR1 is API level 7; below it none of the storage or cache settings are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSetting.setDomStorageEnabled(true);

            webSetting.setAppCacheEnabled(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setAppCacheMaxSize(DEFAULT_CACHE_SIZE);
            // The cache path is set only when a cache directory exists; the other cache settings
            // still apply without it.
            if (mContext != null && mContext.getCacheDir() != null) {
                webSetting.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
            }

        }

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Below API 17 (JELLY_BEAN_MR1) the call is dropped, so no object is exposed to page
        // scripts on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.addJavascriptInterface(object, name);
        }
    }

    /**
     * Cleans up the resources
     */
    @Override
    public void destroy() {
        // Both clients are detached and the fields cleared before the platform destroy runs.
        super.setWebViewClient(null);
        super.setWebChromeClient(null);
        mWebViewClient = null;
        mWebChromeClient = null;

        this.removeView(this);
        this.removeAllViews();

        // Exceptions thrown by the platform destroy are swallowed.
        try {
            super.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        // A null or empty URL loads nothing, and beforeLoadUrl is not called for it.
        if (!TextUtils.isEmpty(url)) {
            WebUrlUtils.beforeLoadUrl(url, mContext);
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        if (!TextUtils.isEmpty(url)) {
            WebUrlUtils.beforeLoadUrl(url, mContext);
            super.loadUrl(url, headers);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // Unlike loadUrl, posting does not go through WebUrlUtils.beforeLoadUrl.
        if (!TextUtils.isEmpty(url)) {
            super.postUrl(url, postData);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Any other client, including null, is ignored, and the current client stays installed.
        if (!(client instanceof BaseWebViewClient)) {
            return;
        }
        this.mWebViewClient = client;
        super.setWebViewClient(client);
    }
}
