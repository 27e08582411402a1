package com.cyroza.gomi.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyroza.gomi.core.app.AppState;

import java.util.Map;

/**
 * Before a page loads, the profile service's session cookies go to the WebView for its address,
 * so the page sees the logged-in user.
 */
public class WebUrlUtils {

	public static void beforeLoadUrl(String url, Context context) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		Map<String, String> cookies = AppState.getInstance().cookieMap;
		synchronized (cookies) {
			for (Map.Entry<String, String> c : cookies.entrySet()) {
				cookieManager.setCookie(url, c.getKey() + "=" + c.getValue());
			}
		}
		CookieSyncManager.getInstance().sync();
	}
}
