/*
 * Shows a commission web page in a WebView inside a tab fragment, appending the user's profile ID
 * to the URL and syncing the "SCN" cookie before each load. onCreateView wires the title buttons,
 * progress bar, empty-view switcher and WebView, then loads the page once. Later loads come from a
 * tab re-click, from a resume after the login state changed, from a retry tap and from the return
 * of the login screen. A page's "Login" call arrives through the static bridge and opens the login
 * screen, and mpreLoginState remembers the login state seen at the last check.
 */
package com.cyroza.share.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.com.cyroza.gomi.R;
import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GCookie;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.utils.EmptyViewHelper;
import com.cyroza.share.base.utils.EmptyViewHelper.OnEmptyClickListener;
import com.cyroza.share.ui.activity.ActivityCommonWebivew;
import com.cyroza.share.ui.activity.ActivityLogin;
import com.cyroza.share.ui.activity.ActivitySetting;
import com.cyroza.share.ui.activity.ActivityWebview;
import com.cyroza.share.ui.activity.MainActivity;
import com.cyroza.share.ui.fragment.AndroidCallJsLoginBridage.IsendMessageToWebview;

/**
 * 佣金
 *
 */
@SuppressWarnings("deprecation")
public class FragmentCommission extends FragmentWebViewBase implements OnClickListener, OnEmptyClickListener, IsendMessageToWebview {

    ProgressBar progressbar_hori_webview;
    Button common_top_title_left_btn;
    Button commom_top_title_right_btn;
    WebSettings websettings;
    EmptyViewHelper emptyViewHelper = null;
    private WebView mwebview;
    /**
     * Login state as of the last onResume, or true after the first load when a profile ID existed;
     * onResume reloads only when the current state differs from it.
     */
    private boolean mpreLoginState;
    private String commissionURL;
    /**
     * Counts tab re-clicks since the last load; initValue, reFreshWebView and ReloadWeb reset it
     * to 0.
     */
    private int mEnterCommission = 0;
    ViewSwitcher viewswitcher_commission;

    /**
     * Request codes that let onActivityResult tell a login result from a settings result.
     */
    public static final int COMMISSION_TO_LOGIN = 5001;
    public static final int REQUEST_SETTING_ACTIVITY = 20001;

    /**
     * The page reaches the class passed as injectedCls under injectedName; the alert and prompt
     * overrides only defer to the super class, so the injected bridge still sees those events.
     */
    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides; any lower value re-shows a hidden bar and sets it, so a new
            // load reporting 10 brings the bar back at 10.
            if (100 == newProgress) {
                progressbar_hori_webview.setVisibility(View.GONE);
            } else {
                if (progressbar_hori_webview.getVisibility() == View.GONE) {
                    progressbar_hori_webview.setVisibility(View.VISIBLE);
                }
                progressbar_hori_webview.setProgress(newProgress);
            }
        }
    }

    @Override
    public void receive(String message) {
        // Called from AndroidCallJsLoginBridage.callHandler; only the message "Login" opens the
        // login screen.
        if ("Login".equals(message)) {
            goLogin();
        }
    }

    private class commsionWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressbar_hori_webview.setVisibility(View.GONE);
            // Every finished page switches the switcher back to its first child.
            viewswitcher_commission.setDisplayedChild(0);
            // Before KitKat images start disabled in initwebviewProperty; the first finished page
            // turns them on and they stay on for later loads.
            if (!websettings.getLoadsImagesAutomatically()) {
                websettings.setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            a.d(TAG, "webveiw 加载失败 原因 ：" + errorCode + " " + description);
            progressbar_hori_webview.setVisibility(View.GONE);
            // The helper can be missing, so the failure layout is shown only when it exists.
            if (emptyViewHelper != null) {
                emptyViewHelper.showLoadFailedLayout();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Every clicked link loads in this same WebView, and returning true stops the system
            // from handing it elsewhere.
            view.loadUrl(url);
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            return true;
        }
    }

    private class commsionWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            a.d(TAG, "loading = " + newProgress);
            if (100 == newProgress) {
                progressbar_hori_webview.setVisibility(View.GONE);
            } else {
                if (progressbar_hori_webview.getVisibility() == View.GONE) {
                    progressbar_hori_webview.setVisibility(View.VISIBLE);
                }
                progressbar_hori_webview.setProgress(newProgress);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.webview_commission, container, false);
        // The URL must be set before initwebviewProperty, which loads it; initEmptyViewHelper and
        // initview also run first because that load may show the no-network layout and needs
        // mwebview.
        commissionURL = AppURI.WEBVIEW_COMMISON;
        initEmptyViewHelper(v);
        initview(v);
        initValue();
        initwebviewProperty();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initEmptyViewHelper(View view) {
        viewswitcher_commission = (ViewSwitcher) view.findViewById(R.id.webview_viewswitcher);
        emptyViewHelper = new EmptyViewHelper(getActivity(), viewswitcher_commission);
        emptyViewHelper.setOnEmptyClickListener(this);
    }

    @Override
    public void clickFragmentItme() {
        super.clickFragmentItme();
        // A re-click of this tab reloads only once the view exists, since mwebview is null before
        // onCreateView.
        mEnterCommission++;
        a.d(TAG, "clickFragmentItme mEnterCommission = " + mEnterCommission);
        if (mwebview != null) {
            reFreshWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        a.d(TAG, "onResume mEnterCommission = " + mEnterCommission);
        // Example: the previous state was false and the user has since logged in, so aLoginState
        // is true and the page reloads; an unchanged state causes no reload.
        boolean aLoginState = AppGlobal.getInstance().getLoginState();
        if (aLoginState) {
            if (!mpreLoginState)
                ReloadWeb();
        } else {
            if (mpreLoginState)
                ReloadWeb();
        }
        mpreLoginState = aLoginState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Halts any load still running when the fragment is destroyed.
        if (mwebview != null) {
            mwebview.stopLoading();
        }

    }

    @Override
    public void reload(View view) {
        // Without h.isNetworkConnected(...) returning true, the retry tap does nothing.
        if (!h.isNetworkConnected(this.getActivity()))
            return;
        // Retry from the empty view clears and reloads the page.
        ReloadWeb();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A settings result carrying LogOut=true asks MainActivity to refresh; any login result
        // reloads the page whatever resultCode is, so a cancelled login reloads too.
        if (REQUEST_SETTING_ACTIVITY == requestCode) {
            if (data != null && data.getExtras() != null
                    && data.getBooleanExtra("LogOut", false)) {
                ((MainActivity) this.getActivity()).reFreshBaoliao();
            }
        } else if (COMMISSION_TO_LOGIN == requestCode) {
            ReloadWeb();
        }
    }

    /**
     * 标题栏按钮点击：设置 / 提现
     */
    @Override
    public void onClick(View v) {

        // The right button opens settings for a result; the left button opens the withdrawal page,
        // passing its URL and title as extras.
        if (v.getId() == R.id.commom_top_title_right_btn) {
            Intent settingIntent = new Intent(this.getActivity(), ActivitySetting.class);
            startActivityForResult(settingIntent, REQUEST_SETTING_ACTIVITY);
        } else if (v.getId() == R.id.common_top_title_left_btn) {
            Intent cashOutIntent = new Intent(getActivity(), ActivityCommonWebivew.class);
            cashOutIntent.putExtra(ActivityWebview.URL_PARAMS,
                    AppURI.URL_CASHOUTSTEP);
            cashOutIntent.putExtra("webview_title_text", ""
                    + getResources().getString(R.string.withdrawdeposit));
            startActivity(cashOutIntent);

        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initview(View view) {

        initCommonTitle(view);
        progressbar_hori_webview = (ProgressBar) view.findViewById(R.id.progressbar_hori_webview);
        mwebview = (WebView) view.findViewById(R.id.webView);
        // setLayerType exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mwebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mwebview.requestFocus();

    }

    private void initwebviewProperty() {
        websettings = mwebview.getSettings();
        websettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load ignore the cache and fetch the page again.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            websettings.setLoadsImagesAutomatically(true);
        } else {
            websettings.setLoadsImagesAutomatically(false);
        }
        mwebview.setWebViewClient(new commsionWebViewClient());
        mwebview.setWebChromeClient(new commsionWebChromeClient());
        // The constructor stores this fragment in the bridge's static field; the instance itself
        // is only used to hand its class to CustomChromeClient.
        AndroidCallJsLoginBridage loginBridage = new AndroidCallJsLoginBridage(FragmentCommission.this);

        // A WebView keeps a single chrome client, so from here CustomChromeClient receives
        // progress and page calls.
        mwebview.setWebChromeClient(new CustomChromeClient("bridge", loginBridage.getClass()));

        // The page loads if h.isNetworkConnected(...) is true or there is no empty-view helper. Otherwise the
        // no-connection layout is shown instead.
        if (h.isNetworkConnected(this.getActivity())
                || (this.emptyViewHelper == null)) {
            String userParams = "";
            String userProfileID = AppGlobal.getInstance().getUserProfileID();
            // A non-empty profile ID marks the user as logged in for onResume and adds a path
            // segment: ID "42" gives commissionURL + "/42", a null or empty ID gives commissionURL
            // alone.
            if ((userProfileID != null) && (!"".equals(userProfileID))) {
                this.mpreLoginState = true;
                userParams = "/" + userProfileID;
            }
            GCookie grCookie = GCookie.getInstance(this.getActivity()
                    .getApplicationContext());
            String scnCookie = grCookie.getCookieInfo("SCN");
            // The cookie is synced before loadUrl so the request for this URL carries it.
            synCookies(commissionURL + userParams, scnCookie);
            mwebview.loadUrl(commissionURL + userParams);
            mwebview.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.emptyViewHelper.showNoNetConnLayout();
        }

    }

    /**
     * Opens the login screen for a result with COMMISSION_TO_LOGIN, sliding it in from the bottom;
     * onActivityResult then reloads the page.
     */
    private void goLogin() {
        Intent loginIntent = new Intent(this.getActivity(), ActivityLogin.class);
        startActivityForResult(loginIntent, COMMISSION_TO_LOGIN);
        getActivity().overridePendingTransition(R.anim.act_in_from_bottom,
                R.anim.act_null);

    }

    /**
     * Resets the re-click counter on each new view.
     */
    private void initValue() {
        mEnterCommission = 0;
    }

    /**
     * 初始化字自定义标题栏布局
     */
    private void initCommonTitle(View view) {

        TextView titleView = (TextView) view
                .findViewById(R.id.commom_top_title_center_tv);
        titleView.setText(getString(R.string.commission));

        common_top_title_left_btn = (Button) view
                .findViewById(R.id.common_top_title_left_btn);
        commom_top_title_right_btn = (Button) view
                .findViewById(R.id.commom_top_title_right_btn);
        commom_top_title_right_btn.setText(getString(R.string.setttings));
        common_top_title_left_btn
                .setText(getString(R.string.withdrawdeposit));
        common_top_title_left_btn.setOnClickListener(this);
        commom_top_title_right_btn.setOnClickListener(this);

        // The withdrawal button's visibility follows the login state read when the title bar is
        // built.
        dynamicShowWithDrawBtn();
    }

    /**
     * [未登录时，不可见提现按钮]
     */
    private void dynamicShowWithDrawBtn() {
        if (AppGlobal.getInstance().getLoginState()) {
            common_top_title_left_btn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            common_top_title_left_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads without clearing the page first and without touching mpreLoginState, and strips ";"
     * from the cookie before syncing.
     */
    private void reFreshWebView() {
        dynamicShowWithDrawBtn();
        String userParams = "";
        String userProfileID = AppGlobal.getInstance().getUserProfileID();
        if ((userProfileID != null) && (!"".equals(userProfileID))) {
            userParams = "/" + userProfileID;
        }

        // 每次进来都同步Cookie的操作在此。
        GCookie grCookie = GCookie.getInstance(this.getActivity()
                .getApplicationContext());
        grCookie.getCookieInfo();
        String scnCookie = grCookie.getCookieInfo("SCN");
        // Removes every ";" in the cookie string, so a value ending in ";" loses it.
        scnCookie = scnCookie.replace(";", "");
        synCookies(commissionURL + userParams, scnCookie);
        mwebview.loadUrl(commissionURL + userParams);
        mwebview.setBackgroundColor(Color.TRANSPARENT);
        mEnterCommission = 0;
    }


    /**
     * Loads an empty HTML page first so the old content disappears before the new URL loads, then
     * asks MainActivity to refresh as well.
     */
    private void ReloadWeb() {
        mwebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        dynamicShowWithDrawBtn();
        String aUserProfileID = AppGlobal.getInstance().getUserProfileID();
        String userParams = "";
        if ((aUserProfileID != null) && ("".equals(aUserProfileID) == false)) {
            userParams = "/" + aUserProfileID;
        }
        String scnCookie = GCookie
                .getInstance(this.getActivity().getApplicationContext())
                .getCookieInfo("SCN");
        synCookies(commissionURL + userParams, scnCookie);
        mwebview.loadUrl(commissionURL + userParams);
        ((MainActivity) this.getActivity()).reFreshBaoliao();
        mEnterCommission = 0;
    }

    /**
     * Logged in: cookies are accepted and the given cookie is set for the URL; logged out: cookies
     * are refused and an empty value is set. CookieManager is shared across the process, so
     * setAcceptCookie affects every WebView in the app.
     */
    public void synCookies(String url, String cookie) {
        if (AppGlobal.getInstance().getLoginState()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
        } else {

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(false);
            cookieManager.setCookie(url, "");
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false reports the key as not handled by this fragment.
		return false;
	}

}
