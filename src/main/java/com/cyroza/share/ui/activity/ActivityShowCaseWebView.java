/*
 * Shows a showcase-management web page and passes messages from its script to native screens. The
 * URL comes from the launching intent and is loaded with the SCN login cookie already set for it.
 * The ShopCaseBridge class is injected under the JavaScript name bridge, and receive dispatches
 * incoming messages by type: title messages set the header, add-to-showcase messages open
 * AddMeshopActivity for a result, and share messages download an image and open a share dialog.
 * When that activity reports success, the page is notified by loading a JavaScript URL.
 */
package com.cyroza.share.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;
import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GCookie;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.androidCallJsCase.AndroidCallJsCase;
import com.cyroza.share.base.androidCallJsCase.ShopCaseBridge;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.bean.BeanAppWebView;
import com.cyroza.share.base.bean.ShareInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.utils.ImageUrlUtils;
import com.cyroza.share.ui.dialog.DialogShare;
import com.cyroza.share.until.DownloadBimtapTask;
import com.cyroza.share.until.IDowneloadBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 橱窗商品管理 WebView：删除、上架、下架、分享、加入橱窗
 */
public class ActivityShowCaseWebView extends UIWebView implements View.OnClickListener, ShopCaseBridge.IsendMessageToWebview {

	/**
	 * Request code for AddMeshopActivity; onActivityResult only reacts to results carrying this
	 * code.
	 */
	public static final int WEBVIEWTOADDMESHOPCESE = 2121;
	private WebView mwebview;
	private RelativeLayout relativeLayout_webview;
	private TextView mTitleText;
	/**
	 * Stays empty unless the launching intent has extras, and loadPage then loads this empty
	 * string.
	 */
	String mUrl = "";
	ProgressBar progressbar_hori_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = LayoutInflater.from(this).inflate(R.layout.layout_show_case_web_view, null);
		setContentView(view);
		initView();
		initEmptyViewHelper(view);
		initWebView();
	}

	private void initView() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			mUrl = getIntent().getStringExtra(ActivityWebview.URL_PARAMS);
		}
		mwebview = (WebView) findViewById(R.id.webView);
		mTitleText = (TextView) findViewById(R.id.commom_top_title_center_tv);
		Button common_top_title_left_btn = (Button) findViewById(R.id.common_top_title_left_btn);
		common_top_title_left_btn.setText(getString(R.string.back));
		common_top_title_left_btn.setOnClickListener(this);
		relativeLayout_webview = (RelativeLayout) findViewById(R.id.relativeLayout_webview);
		progressbar_hori_webview = (ProgressBar) findViewById(R.id.progressbar_hori_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mwebview.requestFocus();
		mwebview.getSettings().setJavaScriptEnabled(true);
		mwebview.getSettings().setDefaultTextEncodingName("utf-8");
		// The marker is appended to the default agent string as is, without a separator being
		// added.
		mwebview.getSettings().setUserAgentString(mwebview.getSettings().getUserAgentString() + "ShopApp_Android/1.0.0");
		mwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link, whatever its scheme, is loaded in this same view, and returning true
				// stops the default handling.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// viewswitcher_commission and emptyViewHelper are not declared here; they come
				// from UIWebView.
				viewswitcher_commission.setDisplayedChild(0);
				progressbar_hori_webview.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				a.d(TAG, "webveiw 加载失败 原因 ：" + errorCode + " " + description);
				progressbar_hori_webview.setVisibility(View.GONE);
				// After a failed load the progress bar is hidden and the failed layout is shown;
				// reload(View) retries through loadPage.
				emptyViewHelper.showLoadFailedLayout();
			}
		});
		ShopCaseBridge caseBridge = new ShopCaseBridge(this);
		// Only the bridge's class is passed on, and it is injected into the page under the
		// JavaScript name bridge.
		mwebview.setWebChromeClient(new CustomChromeClient(this, "bridge", caseBridge.getClass()));
		loadPage();
	}

	private void loadPage() {
		// Without a connection, only the no-network layout is shown and the WebView is left
		// untouched; a later reload comes back here and checks again.
		if (!h.isNetworkConnected(this)) {
			emptyViewHelper.showNoNetConnLayout();
			return;
		}
		// 带上登录的 SCN cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The cookie is set for mUrl before loadUrl, so the first page request already carries it.
		cookieManager.setCookie(mUrl, GCookie.getInstance(this).getCookieInfo("SCN"));
		mwebview.loadUrl(mUrl);
	}

	@Override
	public void reload(View v) {
		super.reload(v);
		loadPage();
	}

	@Override
	public void receive(BeanAppWebView beanAppWebView) {
		// Message types other than the three handled below are ignored.
		String type = beanAppWebView.getMessageType();
		if ("message_type_webtitle".equals(type)) {
			mTitleText.setText(beanAppWebView.getMessage());
		} else if ("message_type_shelveconfirm".equals(type) || "message_type_addshopcase".equals(type)) {
			dealReceiveShelveconfirm(beanAppWebView.getMessage());
		} else if ("message_type_share".equals(type)) {
			dealReceiveShare(beanAppWebView.getMessage());
		}
	}

	/**
	 * 选择橱窗加入商品，需要 ProductTitle、TopicId、ProductImgUrl、ProductId、SkuId
	 */
	private void dealReceiveShelveconfirm(String message) {
		try {
			// Each required key is read with getString, so one missing key throws, and no screen
			// is started.
			JSONObject jo = new JSONObject(message);
			Intent intent = new Intent(this, AddMeshopActivity.class);
			intent.putExtra("anim", "addmeshop");
			intent.putExtra("product_index", 0);
			// This store id may be empty; AddMeshopActivity then falls back to the store id held
			// by AppGlobal.
			intent.putExtra("StoreId", AppShare.getStringValue(getApplicationContext(), "storeid"));
			intent.putExtra("TopicId", jo.getString("TopicId"));
			intent.putExtra("ProductTitle", jo.getString("ProductTitle"));
			intent.putExtra("ProductImgUrl", jo.getString("ProductImgUrl"));
			intent.putExtra("SkuId", jo.getString("SkuId"));
			intent.putExtra("ProductId", jo.getString("ProductId"));
			startActivityForResult(intent, WEBVIEWTOADDMESHOPCESE);
		} catch (JSONException e) {
			a.e(TAG, "加入橱窗参数有误 " + e);
		}
	}

	/**
	 * 分享商品，需要 TopicId、Title、Description、ShareImgUrl、ShareLink
	 */
	private void dealReceiveShare(String message) {
		final String title, description, shareLink;
		String topicId, shareImgUrl;
		try {
			JSONObject jo = new JSONObject(message);
			topicId = jo.getString("TopicId");
			title = jo.getString("Title");
			description = jo.getString("Description");
			shareImgUrl = jo.getString("ShareImgUrl");
			String userCreatedId = UserInfoDao.getInstance().getUserCreateManagerId();
			String userStoreId = UserInfoDao.getInstance().getUserStoreId();
			// Placeholders in the link are filled in turn. For example, with manager id 7 and
			// store id 9, "?m=@StoreManagerId&s=@StoreId&c=@SharedClientId&g=@ShareManagerId"
			// becomes "?m=7&s=9&c=4&g=7". replaceAll treats these as regular expressions, but the
			// placeholders contain no special characters.
			shareLink = jo.getString("ShareLink").replaceAll("@StoreManagerId", userCreatedId).replaceAll("@StoreId", userStoreId)
					.replaceAll("@SharedClientId", "4").replaceAll("@ShareManagerId", userCreatedId);

			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setSharedManagerId(userCreatedId);
			shareInfo.setSharedType("1");
			shareInfo.setItemId(topicId);
			shareInfo.setStoreId(userStoreId);
			shareInfo.setSharedClientId("4");
			// This assignment is the last step in the try, so a parse failure leaves the previous
			// share info in AppGlobal untouched.
			AppGlobal.getInstance().mShareInfo = shareInfo;
		} catch (JSONException e) {
			a.e(TAG, "分享参数有误 " + e);
			// On bad JSON the method returns before any image download starts.
			return;
		}
		new DownloadBimtapTask(this, new IDowneloadBitmap() {
			@Override
			public void success(Bitmap bitmap) {
				// The download can finish after the activity has started finishing, and in that
				// case no dialog is shown.
				if (!isFinishing()) {
					DialogShare.getDialogText(ActivityShowCaseWebView.this, true, description, title, shareLink, bitmap,
							DialogShare.ShareProduct).show();
				}
			}
		}).execute(ImageUrlUtils.handlerImageURL(shareImgUrl, "400"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 加入橱窗成功，通知页面
		if (WEBVIEWTOADDMESHOPCESE == requestCode && data != null && data.getBooleanExtra("SUCCESS", false)) {
			mwebview.loadUrl(AndroidCallJsCase.JS_ADDSHOPCASE_SUCCESS_TELL_JS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading is stopped and the container's children are removed before destroy is called on
		// the WebView.
		if (mwebview != null) {
			mwebview.stopLoading();
			if (relativeLayout_webview != null) {
				relativeLayout_webview.removeAllViews();
			}
			mwebview.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_top_title_left_btn) {
			finish();
		}
	}

	/**
	 * A static nested class, so it reaches the progress bar only through the activity reference it
	 * is given.
	 */
	static class CustomChromeClient extends InjectedChromeClient {
		final ActivityShowCaseWebView activity;

		CustomChromeClient(ActivityShowCaseWebView activity, String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress 100 hides the bar. Any other value, for example 40, shows the bar and sets
			// it to 40.
			if (100 == newProgress) {
				activity.progressbar_hori_webview.setVisibility(View.GONE);
			} else {
				activity.progressbar_hori_webview.setVisibility(View.VISIBLE);
				activity.progressbar_hori_webview.setProgress(newProgress);
			}
		}
	}
}
