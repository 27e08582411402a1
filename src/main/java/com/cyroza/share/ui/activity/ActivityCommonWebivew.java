package com.cyroza.share.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.h;
import com.cyroza.share.base.app.AppURI;

/**
 * Screen that shows the URL passed in the intent inside a WebView, with a caller-supplied title
 * and a back button that closes it.
 */
public class ActivityCommonWebivew extends UIWebView implements View.OnClickListener {
	
	private WebView mwebview;
	private RelativeLayout relativeLayout_webview;
	String mUrl = "";
	private String webview_title_text;
	WebSettings websettings;
	ProgressBar progressbar_hori_webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Content view must be set before initView, since it looks up its views with findViewById.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_show_case_web_view, null);
		setContentView(view);
		initView();
		// The empty-view helper is set up before initWebView, which may show its no-connection
		// layout.
		initEmptyViewHelper(view);
        initWebView();
	}

	private void initView() {
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				mUrl = getIntent().getStringExtra(ActivityWebview.URL_PARAMS);
				webview_title_text = getIntent().getStringExtra("webview_title_text");
			}
		}
		mwebview = (WebView) findViewById(R.id.webView);

		TextView commom_top_title_center_tv = (TextView) findViewById(R.id.commom_top_title_center_tv);
		// An absent extra leaves the title empty.
		commom_top_title_center_tv.setText(webview_title_text);
		Button common_top_title_left_btn = (Button)findViewById(R.id.common_top_title_left_btn);
		common_top_title_left_btn.setText(getString(R.string.back));
		common_top_title_left_btn.setOnClickListener(this);

		Button commom_top_title_right = (Button)findViewById(R.id.commom_top_title_right_btn);
		relativeLayout_webview = (RelativeLayout) findViewById(R.id.relativeLayout_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		mwebview.requestFocus();
		progressbar_hori_webview = (ProgressBar) findViewById(R.id.progressbar_hori_webview);

		websettings = mwebview.getSettings();
		// Only the find-password page always skips the cache; every other page uses cached copies
		// first and goes to the network only on a miss.
		if(AppURI.WEBVIEW_FIND_PASSWORD.equals(mUrl)){
			mwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}else {
			mwebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		mwebview.getSettings().setJavaScriptEnabled(true);
		mwebview.getSettings().setDefaultTextEncodingName("utf-8");

		String str = websettings.getUserAgentString();
		String version = "ShopApp_Android/1.0.0";
		// The app tag is appended directly to the stock agent string, with no separator.
		mwebview.getSettings().setUserAgentString(str + version);
		// Before API 19, images are held back until onPageFinished turns them on, so text shows
		// first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mwebview.getSettings().setLoadsImagesAutomatically(true);
        } else {
        	mwebview.getSettings().setLoadsImagesAutomatically(false);
        }
		mwebview.setWebViewClient(new CommonWebViewClient(this));
		mwebview.setWebChromeClient(new CommonWebChromeClient(this));
		// An empty URL only raises a toast; loading still goes ahead below.
		if ("".equals(mUrl)) {
			showToast("webview加载的地址为空");
		}
		// When h.isNetworkConnected(this) is false, the no-connection layout is shown and nothing is loaded.
		if(!h.isNetworkConnected(this)) {
			if (emptyViewHelper != null) {
				emptyViewHelper.showNoNetConnLayout();
			}
		}

		if(h.isNetworkConnected(this)) {
			// Cookies must be cleared before loadUrl so the first request goes out without them.
			especiallyDeal();
			mwebview.loadUrl(mUrl);
		}
	}

	@Override
	public void reload(View v) {
		super.reload(v);
		if(h.isNetworkConnected(this)) {
			mwebview.loadUrl(mUrl);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_show_case_web_view, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop any load, detach the WebView from its parent layout, then destroy it.
		if (mwebview != null) {
			mwebview.stopLoading();
		}
		// destroy
		if (relativeLayout_webview != null) {
			relativeLayout_webview.removeAllViews();
    	}
    	mwebview.removeAllViews();
	    mwebview.destroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * For the find-password page only, removes every WebView cookie. createInstance must come
	 * before CookieSyncManager.getInstance, and sync writes the removal out.
	 */
	private void especiallyDeal() {
		if(AppURI.WEBVIEW_FIND_PASSWORD.equals(mUrl)){
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.common_top_title_left_btn:
				finish();
				break;
		}
	}
}
