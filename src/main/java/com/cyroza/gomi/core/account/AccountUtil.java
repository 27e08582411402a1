package com.cyroza.gomi.core.account;

import android.content.Context;

import java.util.Map;

import com.cyroza.gomi.core.util.PreferenceHelper;

/**
 * Whether the session cookies of an earlier login to the profile service were kept.
 */
public class AccountUtil {

	public static boolean hasLoginInfo(Context context) {
		PreferenceHelper.init(context);
		Map<String, String> cookies = PreferenceHelper.getMap("gome_cookie");
		return cookies.containsKey("JSESSIONID") && cookies.containsKey("DYN_USER_CONFIRM") && cookies.containsKey("DYN_USER_ID");
	}
}
