/*
 * Shows a web page in a BaseWebView and reacts to commands the page sends back as JSON. The
 * launching intent supplies the url and an entry code, comfrom. Codes 1 to 3 get a title-only bar
 * and keep the activity open at the root page on back. Any other code gets back, share and close
 * buttons. A JsCallReceiver is registered on a broadcast action suffixed with the entry code.
 * Commands reaching handleJsCall fill the share fields, toggle the share button and may open
 * settings. share then runs a ShareTask or asks for login, and returning results can reload the
 * page or switch the parent tab.
 */
package com.cyroza.share.wap;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.Common.c.a;
import com.cyroza.gomi.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.gomi.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.gomi.core.widget.titleBar.template.TitleRightTemplateImage;
import com.cyroza.gomi.core.widget.webview.BaseWebChromeClient;
import com.cyroza.gomi.core.widget.webview.BaseWebView;
import com.cyroza.gomi.core.widget.webview.HostJsScope;
import com.cyroza.share.home.ui.AbsActivityGroup;
import com.cyroza.share.login.ui.LoginActivity;
import com.cyroza.share.login.ui.SettingActivity;
import com.cyroza.share.wap.js.bean.ShareInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动营销
 */
public class WapSalesActivity extends BaseActivity {
    private static final String TAG = WapSalesActivity.class.getSimpleName();

    private ProgressBar progressBar;
    /**
     * Overwritten by every parsed command; a command that fails to parse leaves this and the share
     * fields at earlier values, or only partly updated.
     */
    private String functionName;
    /**
     * 消息体
     */
    String shareDesc;
    String imageUrl;
    String link;
    String shareTitle;


    /**
     * Back first walks the web history. At the root page, standalone entries close through goback
     * and consume the key, while entries 1 to 3 return false so the key is not consumed. Other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return false;
                } else if (comFrom != COM_HOME_PAGE && comFrom != COM_CART_PAGE && comFrom != COM_BSX_PAGE) {
                    goback();
                    return true;
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    TitleRightTemplateImage shareButton;
    TitleRightTemplateImage closeButton;
    TitleLeftTemplateBack backButton;
    TitleMiddleTemplate titleMiddle;
    /**
     * Always replaced in onCreate by the url extra, which is null if the launching intent lacks
     * it.
     */
    String url = "http://203.0.113.25/wap/test/android.html";

    /**
     * Stays -1 when the intent has no comfrom extra; every value other than 1, 2 or 3 is treated
     * as a standalone page.
     */
    int comFrom = -1;//入口状态
    public static final int COM_HOME_PAGE = 1;
    public static final int COM_CART_PAGE = 2;
    public static final int COM_BSX_PAGE = 3;

    public static final int PENDING_MODE_INFO = 0;
    int pendingMode = 0;

    private void initTitleBar() {
        // Entry pages 1 to 3 get only a middle title, so shareButton stays null for them; the
        // later share-button code checks the same three codes before using it.
        if (comFrom == COM_HOME_PAGE || comFrom == COM_CART_PAGE || comFrom == COM_BSX_PAGE) {
            pendingMode = PENDING_MODE_INFO;
            titleMiddle = new TitleMiddleTemplate(this, "加载中....");
            addTitleMiddle(titleMiddle);
        } else {
            backButton = new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goback();
                }
            });
            addTitleLeft(backButton);

            shareButton = new TitleRightTemplateImage(this, R.drawable.title_bar_share, 19, new TitleRightTemplateImage.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
            addTitleRight(shareButton);
            // Hidden until a parsed command carries is_show equal to Y.
            shareButton.setVisibility(View.GONE);
            closeButton = new TitleRightTemplateImage(this, R.drawable.common_title_close_bg_selector, new TitleRightTemplateImage.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goback();
                }
            });
            addTitleRight(closeButton);
            titleMiddle = new TitleMiddleTemplate(this, "加载中....");
            addTitleMiddle(titleMiddle);
        }
    }

    /**
     * Only the url extra is set, so comFrom becomes -1 and the page opens with back, share and
     * close buttons.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WapSalesActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    BaseWebView webView;
    private JsCallReceiver jsReceiver;

    /**
     * Only the toSetting function acts here; the settings screen returns under request code 3,
     * which onActivityResult handles.
     */
    final void handleJsCall(String command) {
        parseDocObject(command);
        if (!TextUtils.isEmpty(functionName) && "toSetting".equals(functionName)) {
            Intent intent = new Intent(WapSalesActivity.this, SettingActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    private void loadWebView() {
        try {
            // The entry code goes to HostJsScope before the chrome client exposes HostJsScope to
            // the page under the name bridge.
            HostJsScope.setContext(this, comFrom);
            //宿主和JS通信接口
            BaseWebChromeClient chromeClient = new BaseWebChromeClient("bridge", HostJsScope.class);
            chromeClient.setProgressBar(progressBar);
            webView.setWebChromeClient(chromeClient);
            String ua = webView.getSettings().getUserAgentString();
            // Rewrites the user agent by a fixed substring replacement before any page loads.
            webView.getSettings().setUserAgentString(ua.replace("gome", "gomi"));
            WapWebViewClient webViewClient = new WapWebViewClient(this, this, this, url, webView);
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(url);
        } catch (Exception e) {
            a.d(TAG, "加载网页出错了" + url);
            e.printStackTrace();
        }

    }

    private void parseDocObject(String command) {
        try {
            JSONObject json = new JSONObject(command);
            JSONArray docObjs = json.getJSONArray("docObject");
            // Only the first element of the docObject array is read; missing keys come back from
            // optString as empty strings.
            JSONObject docObj = docObjs.optJSONObject(0);
            functionName = docObj.optString("functionName");
            shareDesc = docObj.optString("share_desc");
            imageUrl = docObj.optString("image_url");
            link = docObj.optString("link");
            shareTitle = docObj.optString("title");
            String is_show = docObj.optString("is_show");
            // Matches the check in initTitleBar, because shareButton exists only for standalone
            // entries.
            if (comFrom != COM_HOME_PAGE && comFrom != COM_CART_PAGE && comFrom != COM_BSX_PAGE) {
                if ("Y".equals(is_show)) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Always returns a ShareInfo; if the JSON fails to parse, the fields set before the failure
     * are kept.
     */
    final ShareInfo parseShareInfo(String command) {
        ShareInfo shareInfo = new ShareInfo();
        try {
            JSONObject json = new JSONObject(command);
            JSONArray docObjs = json.getJSONArray("docObject");
            JSONObject docObject = docObjs.optJSONObject(0);
            shareInfo.type = docObject.optString("type");
            shareInfo.title = docObject.optString("title");
            shareInfo.isShow = docObject.optString("is_show");
            shareInfo.shareDesc = docObject.optString("share_desc");
            shareInfo.imageUrl = docObject.optString("image_url");
            shareInfo.link = docObject.optString("link");
            shareInfo.position = docObject.optString("position");
            shareInfo.method = docObject.optString("method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareInfo;
    }

    final void share() {
        // A logged-in user with an empty description, image or link gets no action; a logged-out
        // user goes to login under request code 2.
        if (AppState.isLoggedIn && !TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(link)) {
            ShareTask task = new ShareTask(this, this, true, imageUrl);
            task.exec();
        } else if (!AppState.isLoggedIn) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from any request reloads the current url.
        if (resultCode == 1) {
            webView.loadUrl(url);
        }
        // Coming back from settings while still logged out switches the parent group to tab 0; the
        // cast requires a parent that is an AbsActivityGroup.
        if (requestCode == 3) {
            if (!AppState.isLoggedIn) {
                ((AbsActivityGroup) getParent()).switchTab(0);
            }
        }
    }

    private static boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wap_sales);
        url = getIntent().getStringExtra("url");
        comFrom = getIntent().getIntExtra("comfrom", -1);
        webView = (BaseWebView) findViewById(R.id.wv_wap_sales);
        progressBar = (ProgressBar) findViewById(R.id.pb_wapload);
        jsReceiver = new JsCallReceiver(this);
        // The action ends with the entry code, so comFrom 2 listens on the base action followed by
        // 2, and instances opened from different entries receive different broadcasts. Senders
        // must hold HostJsScope.JS_CALL_PERMISSION.
        registerReceiver(jsReceiver, new IntentFilter("com.cyroza.ecmall.wap.sales.jscalljavaaction" + comFrom), HostJsScope.JS_CALL_PERMISSION, null);
        // The title bar is built before loading so that shareButton exists when the page's first
        // commands arrive.
        initTitleBar();
        loadWebView();

    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored here.
            if (jsReceiver != null) {
                unregisterReceiver(jsReceiver);
            }
        } catch (IllegalArgumentException e) {

        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it when reading url and comfrom.
        setIntent(intent);
        url = getIntent().getStringExtra("url");
        comFrom = getIntent().getIntExtra("comfrom", -1);
        try {
            // The receiver is registered again because its action depends on comFrom, which may
            // have changed.
            if (jsReceiver != null) {
                unregisterReceiver(jsReceiver);
            }
        } catch (IllegalArgumentException e) {

        }
        registerReceiver(jsReceiver, new IntentFilter("com.cyroza.ecmall.wap.sales.jscalljavaaction" + comFrom), HostJsScope.JS_CALL_PERMISSION, null);
        HostJsScope.setContext(this, comFrom);
        //宿主和JS通信接口
        BaseWebChromeClient chromeClient = new BaseWebChromeClient("bridge", HostJsScope.class);
        chromeClient.setProgressBar(progressBar);
        webView.setWebChromeClient(chromeClient);
        // Standalone entries keep the current page; their new url is loaded only when a result
        // code of 1 triggers a reload.
        if (comFrom == COM_HOME_PAGE || comFrom == COM_CART_PAGE || comFrom == COM_BSX_PAGE) {
            webView.loadUrl(url);
        }
    }
}
