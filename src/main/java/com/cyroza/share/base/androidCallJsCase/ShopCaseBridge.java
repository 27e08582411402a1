/*
 * Routes calls from JavaScript in a WebView to native actions: callHandler matches the function
 * name against five fixed names and hands each match to one handler. Delete and unshelve show a
 * confirm dialog and, on confirm, run a javascript: URL back in the page. Shelve confirms and then
 * forwards the JSON to the registered receiver, while share and add forward it at once. All
 * handlers are static and share one static receiver, isendMessageToWebview, which must be set
 * through the constructor or setter before messages can be delivered.
 */
package com.cyroza.share.base.androidCallJsCase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.JsCallback;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.b;
import com.cyroza.share.base.R;
import com.cyroza.share.base.bean.BeanAppWebView;
import com.cyroza.share.base.utils.UIHelper;

import org.json.JSONObject;

public class ShopCaseBridge {
	/**
	 * Static, so the last bridge built with a receiver, or the last setter call, replaces it for
	 * every caller; while it is null, the forwarding handlers drop their message silently.
	 */
	public static IsendMessageToWebview isendMessageToWebview;
	public ShopCaseBridge() {

	}

	public ShopCaseBridge(IsendMessageToWebview isendMessageToWebview) {
		super();
		ShopCaseBridge.isendMessageToWebview = isendMessageToWebview;
	}

	private static final String FUNTICON_NAME_DELETECONFIRM = "DeleteConfirm";// app与js交互的方法名称,删除主题
	private static final String FUNTICON_NAME_SHELVECONFIRM = "ShelveConfirm";// app与js交互的方法名称,上架主题
	private static final String FUNTICON_NAME_UNSHELVECONFIRM = "UnShelveConfirm";// app与js交互的方法名称,下架主题
	private static final String FUNTICON_NAME_SHARE = "Share";// app与js交互的方法名称,分享码
	private static final String FUNTICON_NAME_ADDSHOPCASE = "AddInStore";// app与js交互的方法名称,添加主题

	/**
	 * Receives each forwarded message as a BeanAppWebView whose type string names the action and
	 * whose message is the JSON text from the page.
	 */
	public interface IsendMessageToWebview {
		public void receive(BeanAppWebView beanAppWebView);
	}

	public static void UnShelveConfirm(WebView webView, String fuctionname,
			JSONObject jsonObject, JsCallback jsCallback) {
		alert(webView, fuctionname, jsonObject, AndroidCallJsCase.JS_UNSHELVECONFIRM, "您确定要下架此商品吗？");
	}

	public static void Share(WebView webView, String fuctionname,
			JSONObject jsonObject, JsCallback jsCallback) {
		goShare(webView, fuctionname, jsonObject, AndroidCallJsCase.JS_SHARE, "");
	}

	public static void Deleteconfirm(WebView webView, String fuctionname,
			JSONObject jsonObject, JsCallback jsCallback) {
		alert(webView, fuctionname, jsonObject, AndroidCallJsCase.JS_DELETECONFIRM, "您确定要删除此商品吗？");
	}

	public static void Shelveconfirm(WebView webView, String fuctionname,
			JSONObject jsonObject, JsCallback jsCallback) {
		goShelveconfirm(webView, fuctionname, jsonObject, AndroidCallJsCase.JS_SHELVECONFIRM,
				"您确定要上架此商品吗？");
	}

	public static void ADDSHOPCASE(WebView webView, String fuctionname,
			JSONObject jsonObject, JsCallback jsCallback) {
		AddShopCase(webView, fuctionname, jsonObject,
				AndroidCallJsCase.JS_SHELVECONFIRM, "您确定添加此商品吗？");
	}

	/**
	 * Not reached from callHandler. It forwards the raw string with type message_type_webtitle and
	 * logs it whether or not a receiver is set.
	 */
	public static void send(WebView webView, String jsonObject) {
		if (isendMessageToWebview != null) {
			BeanAppWebView beanAppWebView = new BeanAppWebView();
			beanAppWebView.setMessageType("message_type_webtitle");
			beanAppWebView.setMessage(jsonObject);
			isendMessageToWebview.receive(beanAppWebView);
		}
		a.d("TAG", "test...." + jsonObject);

	}

	public static void goShelveconfirm(final WebView webView,
			final String fuctionname, final JSONObject jsonObject,
			final String js, String msg) {

		a.d("ShopCaseBridge", fuctionname + "  jsonObject = " + jsonObject);

		final Context context = webView.getContext();
		DialogInterface.OnClickListener surebtn = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The receiver is read at click time, not when the dialog opened, so a receiver
				// swapped in meanwhile gets the message.
				if (isendMessageToWebview != null) {
					BeanAppWebView beanAppWebView = new BeanAppWebView();
					beanAppWebView
							.setMessageType("message_type_shelveconfirm");
					beanAppWebView.setMessage(jsonObject.toString());
					isendMessageToWebview.receive(beanAppWebView);
				}
				dialog.dismiss();
			}
		};

		UIHelper.showInfoDialog(context, "", msg,
				context.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, context.getString(R.string.common_sure), surebtn);
	}

	/**
	 * Shows no dialog despite msg, and js is unused. The receiver gets the message only when
	 * b.isFastDoubleClick() returns false.
	 */
	public static void AddShopCase(WebView webView, String fuctionname,
			JSONObject jsonObject, String js, String msg) {

		if(!b.isFastDoubleClick()){
			if (isendMessageToWebview != null) {
				BeanAppWebView beanAppWebView = new BeanAppWebView();
				beanAppWebView.setMessageType("message_type_addshopcase");
				beanAppWebView.setMessage(jsonObject.toString());
				isendMessageToWebview.receive(beanAppWebView);
			}
		}
		

	}

	/**
	 * Shows no dialog and ignores js and msg. When a receiver is set, jsonObject.toString() throws
	 * NullPointerException if the page passed no object.
	 */
	public static void goShare(final WebView webView, final String fuctionname,
			final JSONObject jsonObject, String js, String msg) {
		if (isendMessageToWebview != null) {
			BeanAppWebView beanAppWebView = new BeanAppWebView();
			beanAppWebView.setMessageType("message_type_share");
			beanAppWebView.setMessage(jsonObject.toString());
			isendMessageToWebview.receive(beanAppWebView);
		}
	}

	public static void alert(final WebView webView, final String fuctionname,
			final JSONObject jsonObject, final String js, String msg) {

		a.d("ShopCaseBridge", fuctionname + "  jsonObject = " + jsonObject);

		final Context context = webView.getContext();
		DialogInterface.OnClickListener surebtn = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Empty scripts are skipped, so an empty js turns the dialog into a plain
				// confirmation with no call into the page.
				if (!TextUtils.isEmpty(js)) {
					webView.loadUrl("" + js);
				}
				dialog.dismiss();
			}
		};

		UIHelper.showInfoDialog(context, "", msg,
				context.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, context.getString(R.string.common_sure), surebtn);
	}

	/**
	 * Finishes the hosting activity only when the WebView's context is itself an Activity; any
	 * other context, including a wrapper around an Activity, leaves it open.
	 */
	public static void goBack(WebView webView) {

		if (webView.getContext() instanceof Activity) {
			Activity activity = (Activity) webView.getContext();
			activity.finish();

		}

	}

	private final static String TAG = "ShopCaseBridge";

	/**
	 * Names are compared case-sensitively with equals, and a null name matches nothing. For
	 * example, "ShelveConfirm" goes to Shelveconfirm, then goShelveconfirm, then the dialog, and
	 * on confirm sends message_type_shelveconfirm. "shelveconfirm" or any unknown name only logs
	 * and does nothing.
	 */
	public static void callHandler(WebView webView, String url, JSONObject jo,
			JsCallback jsCallback) {
		a.d("TAG", "fuctionname = " + url);
		if (FUNTICON_NAME_UNSHELVECONFIRM.equals(url)) {// app与js交互的方法名称,下架主题
			UnShelveConfirm(webView, url, jo, jsCallback);
		} else if (FUNTICON_NAME_SHARE.equals(url)) {// app与js交互的方法名称,分享码
			Share(webView, url, jo, jsCallback);
		} else if (FUNTICON_NAME_DELETECONFIRM.equals(url)) {// app与js交互的方法名称,删除主题
			Deleteconfirm(webView, url, jo, jsCallback);
		} else if (FUNTICON_NAME_SHELVECONFIRM.equals(url)) {// app与js交互的方法名称,上架主题
			Shelveconfirm(webView, url, jo, jsCallback);
		} else if (FUNTICON_NAME_ADDSHOPCASE.equals(url)) {// app与js交互的方法名称,添加主题
			ADDSHOPCASE(webView, url, jo, jsCallback);
		}

	}

	/**
	 * An instance method that writes the static receiver, so it changes what every bridge call
	 * forwards to.
	 */
	public void setIsendMessageToWebview(IsendMessageToWebview isendMessageToWebview) {
		ShopCaseBridge.isendMessageToWebview = isendMessageToWebview;
	}

}
