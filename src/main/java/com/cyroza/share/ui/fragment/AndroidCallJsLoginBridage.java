/*
 * Forwards a page's "Login" call to a listener: the constructor stores the listener in a static
 * field, and the static callHandler, reached from the page, passes the name on only when it is
 * "Login" and a listener is set.
 */
package com.cyroza.share.ui.fragment;

import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.JsCallback;

import org.json.JSONObject;

/**
 *
 * [JS 调用登录处理]
 *
 */
class AndroidCallJsLoginBridage
{
	private static IsendMessageToWebview isendMessageToWebview;

	AndroidCallJsLoginBridage(IsendMessageToWebview isendMessageToWebview)
	{
		AndroidCallJsLoginBridage.isendMessageToWebview = isendMessageToWebview;
	}

	public static void callHandler(WebView view,
								   String name, JSONObject params,
								   JsCallback callback)
	{
		if ("Login".equals(name))
		{
			if (isendMessageToWebview != null)
			{
				isendMessageToWebview.receive(name);
			}
		}

	}



	public static interface IsendMessageToWebview
	{
		public void receive(String message);
	}

}
