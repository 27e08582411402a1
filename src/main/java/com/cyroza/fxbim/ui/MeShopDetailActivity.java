/*
 * Shows a shop page in a WebView, with a chat bar or an add-friend bar below it chosen by who owns
 * the shop. onCreate reads the shop id, username and isOneself flag from the Intent and wires the
 * views. logicProcess then builds the page URL, copies a stored cookie into the WebView cookie
 * store and loads the page. WebClient and CustomChromeClient drive the progress bar and the
 * failure layout, and CustomChromeClient exposes ShopCaseBridge to the page under the name
 * "bridge". A page message of type message_type_addshopcase opens an add-to-showcase screen for a
 * result, and a successful result calls the page's AddedFinish script.
 */
package com.cyroza.fxbim.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.cyroza.Common.http.GCookie;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.AddContactTask;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.share.base.androidCallJsCase.ShopCaseBridge;
import com.cyroza.share.base.androidCallJsCase.ShopCaseBridge.IsendMessageToWebview;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.bean.BeanAppWebView;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.utils.EmptyViewHelper;
import com.cyroza.share.base.utils.EmptyViewHelper.OnEmptyClickListener;
import com.cyroza.share.base.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MeShopDetailActivity extends BaseActivity implements IsendMessageToWebview, OnEmptyClickListener {
	/**
	 * Request code for the add-to-showcase screen; onActivityResult only acts on results that
	 * carry this code.
	 */
	public static final int WEBVIEWTOADDMESHOPCESE= 2121;
	WebView meShopWeb;
	ProgressBar progressBar;
	private RelativeLayout sendMessageRlyt;
	private RelativeLayout addFriendRlyt;
	
	private String shopId;
	private String username;
	/**
	 * When true, both bottom bars are hidden and opening a chat is refused with a toast.
	 */
	private boolean isOneself;
	EmptyViewHelper emptyViewHelper;
	private ViewSwitcher vsShopContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_shop_detail_layout);
		 
		// The order matters: logicProcess reads the fields set by initParam and the views found by
		// initView.
		initParam();
		initView();
		logicProcess();
	}
	private void initParam() {
		shopId = getIntent().getStringExtra("shopId");
		username = getIntent().getStringExtra("username");
		isOneself = getIntent().getBooleanExtra("isOneself", false);
	}
	private void initView() {
		meShopWeb = ((WebView) findViewById(R.id.shop_detail_web));
		// 设置android标识
		WebSettings settings = meShopWeb.getSettings();
		// JavaScript must be on for the page script and for the injected bridge.
		settings.setJavaScriptEnabled(true);
		// Appends an app marker straight onto the default user agent string, with no separating
		// space.
		settings.setUserAgentString(settings.getUserAgentString() + "GomeApp_Android/1.0.0");
		sendMessageRlyt = (RelativeLayout) findViewById(R.id.send_message_rlyt);
		addFriendRlyt = (RelativeLayout) findViewById(R.id.add_friend_rlyt);
		vsShopContainer = (ViewSwitcher) findViewById(R.id.vs_shop_detail);
		// The helper switches the ViewSwitcher between the page and the no-network, load-failed or
		// empty layouts, and its retry click comes back through reload.
		emptyViewHelper = new EmptyViewHelper(MeShopDetailActivity.this, vsShopContainer);
		sendMessageRlyt.setOnClickListener(this);
		addFriendRlyt.setOnClickListener(this);
		emptyViewHelper.setOnEmptyClickListener(this);
	}
	private void logicProcess() {
		// Starts on the first child of the switcher; reload sets it again before retrying, so a
		// retry moves off a failure layout.
		vsShopContainer.setDisplayedChild(0);
		// With a null or empty shopId nothing is loaded, and the bars keep the visibility they had
		// in the layout.
		if (!TextUtils.isEmpty(shopId)) {
			if (isOneself) {//本人
				sendMessageRlyt.setVisibility(View.GONE);
				addFriendRlyt.setVisibility(View.GONE);
			}else {//非本人
				// The friend check uses the local user cache; an unknown user (null) counts as not
				// a friend, so the add-friend bar is shown.
				User user =  EMUserManager.getInstance().getUserByName(username);
				if (user!=null && user.getRelated() == 1) {//好友
					sendMessageRlyt.setVisibility(View.VISIBLE);
					addFriendRlyt.setVisibility(View.GONE);
				}else {//非好友
					sendMessageRlyt.setVisibility(View.GONE);
					addFriendRlyt.setVisibility(View.VISIBLE);
				}
			}
			// When offline, the no-network layout is shown and the method returns before
			// progressBar is looked up and before any load.
			if (! CommonUtils.isNetWorkConnected(this)) {
				emptyViewHelper.showNoNetConnLayout();
				return;
			}
			// For example, shopId "123" with stored city code "110000" and store id "55" gives
			// URL_MESHOPINDEX + "/123?districtCode=110000&storeId=55".
			String url = AppURI.URL_MESHOPINDEX+"/"+shopId +"?districtCode="+AppShare.getStringValue(this, "city_name_code")+"&storeId="+AppShare.getStringValue(getApplicationContext(), "storeid");
			// progressBar is only assigned here, after the network check, and the WebView clients
			// set below use it.
			progressBar = (ProgressBar) findViewById(R.id.show_progress_bar);
			meShopWeb.getSettings().setJavaScriptEnabled(true);
			meShopWeb.getSettings().setSavePassword(false); // 　表单数据保存　　
			meShopWeb.getSettings().setSaveFormData(false);
			// Cache and history are cleared on every call, so a reload fetches the page again.
			meShopWeb.clearCache(true);
			meShopWeb.clearHistory();
			meShopWeb.setWebViewClient(new WebClient(this));
			ShopCaseBridge caseBridge = new ShopCaseBridge(this);
			// The bridge is injected as a class under the name "bridge"; the instance built just
			// above is created with this activity as its IsendMessageToWebview.
			meShopWeb.setWebChromeClient(new CustomChromeClient(this,"bridge", caseBridge.getClass()));
			// The "SCN" cookie from GCookie is set for the page URL before loadUrl, so the first
			// request already carries it.
			String cookie = GCookie.getInstance(this).getCookieInfo("SCN");
			synCookies(url, cookie);
			meShopWeb.loadUrl(url);
		}
	}
	/**
	 * Called by WebClient when a page starts loading; it resets the bar to 0 out of 100 before
	 * CustomChromeClient advances it.
	 */
	final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(0);
		progressBar.setMax(100);
	}
	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Turns on cookie acceptance for the app's WebViews and stores the given cookie string under
	 * the given URL.
	 */
	public void synCookies(String url, String cookie) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url,cookie);
	}
	
	@Override
	protected boolean isCheckImConnect() {
		return true;
	}
	@Override
	protected void onClientClick(View v) {
		super.onClientClick(v);
		// Clicks on the two bottom bars, which were registered with this activity in initView, are
		// routed here.
		if (v == sendMessageRlyt) {
			openSingleChatUI(username);
		}else if (v == addFriendRlyt) {
			addUserFrind(username);
		}
	}
	  /**
	     * 跳转至聊天界面
	     * @param username
	     */
		// 进入到聊天界面
		private void openSingleChatUI(String username) {
			// A chat with oneself is refused, even though the chat bar is already hidden in that
			// case.
			if (isOneself) {
				CustomToast.showCustomToast(MeShopDetailActivity.this,"不能跟自己会话");
				return ;
			}
			// Closes any open ChatActivity first; any exception, for example when no instance
			// exists, is ignored.
			try {
				ChatActivity.activityInstance.finish();
			} catch (Exception e) {
			}
			// 表明他人进入聊天界面
			Intent intent = new Intent(MeShopDetailActivity.this, ChatActivity.class);
			intent.putExtra("userId", username);
			this.startActivity(intent);
			// This screen finishes too, so going back from the chat does not return here.
			finish();
		}
		
		
		   /**
		 * 添加好友
		 * */
		private void addUserFrind(String username){
			// Compares the target with the current user's id from the IM model, so the user cannot
			// send a request to themselves.
			if(IMSDKHelper.getInstance().getImsdkModel().getHXId().equals(username)){
				CustomToast.showCustomToast(MeShopDetailActivity.this,"不能添加自己");								
			}else{
				User user =  EMUserManager.getInstance().getUserByName(username);
				if(user!=null&&(user.getRelated()==1)){
					CustomToast.showCustomToast(MeShopDetailActivity.this,"此用户已经是你的好友");								
			 	}else {
					
			 		// onPost shows success only when the request itself succeeded and the response
			 		// status is success; any other case shows the retry message.
			 		AddContactTask addContactTask=new AddContactTask(MeShopDetailActivity.this)
			 		{
						@Override
						public void onPost(boolean isSuccess, BaseResponse baseResponse, String errorMsg) {
							if (isSuccess&&baseResponse.isStatusSuccess()) {
								CustomToast.showCustomToast(MeShopDetailActivity.this,"好友申请已经发送");
							}else{
								CustomToast.showCustomToast(MeShopDetailActivity.this,"好友申请过程出现错误，请稍后再试");
							}
						}
			 		};
			 		
					// ManagerId is the sender's id and FriendsManagerId is the shop owner's id;
					// connect_post sends the request and onPost reports the outcome.
					addContactTask.addParam("ManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId());
					addContactTask.addParam("FriendsManagerId", username);		
					addContactTask.connect_post(MeShopDetailActivity.this);		        	              			 				
			 	}
	    	  
		 }
		}
		/**
		 * Callback through IsendMessageToWebview for messages from the page; every message type
		 * except message_type_addshopcase is ignored.
		 */
		public void receive(BeanAppWebView beanAppWebView) {
			if ("message_type_addshopcase".equals(beanAppWebView.getMessageType())) {
				dealReceiveShelveconfirm(beanAppWebView.getMessage());
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Acts only on the showcase request code, with extras present and SUCCESS set to true;
			// a cancel or any other result does nothing.
			if (WEBVIEWTOADDMESHOPCESE == requestCode && data != null && data.getExtras() != null && data.getExtras().getBoolean("SUCCESS")) {// 是否是从加橱窗过来的
				if (meShopWeb!=null) {
					// Tells the page the item was added by running its AddedFinish function
					// through a javascript: URL.
					meShopWeb.loadUrl("javascript:AddedFinish()");
				}
			}
		}
		
		private void dealReceiveShelveconfirm(String message) {
			String productTitle, topicId, productImgUrl, productId,
					skuId;
			try {
				// All five keys are required: getString throws JSONException if any one is
				// missing, and then no screen opens.
				JSONObject jo = new JSONObject(message);
				productTitle = jo.getString("ProductTitle");
				topicId = jo.getString("TopicId");
				productImgUrl = jo.getString("ProductImgUrl");
				productId = jo.getString("ProductId");
				skuId = jo.getString("SkuId");
				// The target activity is loaded by class name at run time; if it cannot be found,
				// the general catch drops the request.
				Class clazz = Class.forName("com.cyroza.share.ui.activity.AddMeshopActivity");
				Intent intent = new Intent(mContext, clazz);
				intent.putExtra("anim", "addmeshop");
				// The item position is always sent as 0.
				intent.putExtra("product_index", 0);// 指定item的位置
				intent.putExtra("StoreId", AppShare.getStringValue(getApplicationContext(), "storeid"));
				intent.putExtra("TopicId", topicId);
				intent.putExtra("ProductTitle", productTitle);
				intent.putExtra("ProductImgUrl", productImgUrl);
				intent.putExtra("SkuId", skuId);
				intent.putExtra("ProductId", productId);
				this.startActivityForResult(intent, WEBVIEWTOADDMESHOPCESE);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	
		@Override
		public void reload(View v) {
		 vsShopContainer.setDisplayedChild(0);
		 logicProcess();
		}

	/**
	 * Keeps a reference to the activity so page start, finish and error events can drive its
	 * progress bar and empty-view helper.
	 */
	static class WebClient extends WebViewClient {
	    final MeShopDetailActivity activity;
		WebClient(MeShopDetailActivity activity) {
			this.activity =  activity;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			activity.hideProgress();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			activity.showProgress();
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error, the failed layout is shown and the WebView is stopped and cleared,
			// so no half-loaded page stays behind it.
			activity.emptyViewHelper.showLoadFailedLayout();
			activity.meShopWeb.stopLoading();	
			activity.meShopWeb.clearView();
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error cancels the load; this method shows no failure layout.
			handler.cancel();
		}
	}

	static class ChromeClient extends WebChromeClient {
		final  MeShopDetailActivity activity;
		ChromeClient(MeShopDetailActivity activity)
		{
		this.activity =activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.postInvalidate();
			if (newProgress == 100) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Forwards page progress to the activity's bar while its superclass injects the bridge class
	 * given to the constructor.
	 */
	public static class CustomChromeClient extends InjectedChromeClient {
		final  MeShopDetailActivity activity;
		public CustomChromeClient(MeShopDetailActivity activity , String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.postInvalidate();
			// The bar is hidden at 100, and WebClient.onPageFinished also hides it.
			if (newProgress == 100) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			
			return super.onJsAlert(view, url, message, result);
		}

		
		
		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}
}
