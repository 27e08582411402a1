package com.cyroza.gomi.core.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The other version's login state in memory. cookieMap holds the profile service's session
 * cookies (name to value), which the tasks send and keep.
 */
public class AppState {

	public static boolean isLoggedIn;
	public static boolean isLoginStateChanged;
	public static boolean loginSuccess;
	public static boolean isThirdLogin;
	public static String registerMobile;
	public static String userPoints;
	public static String userBalance;
	public static String userBalanceAuthorized;

	private static AppState instance;

	public String userId = "";
	public String userName = "";
	public String userToken = "";
	public boolean isAutoLoginCanceled;
	public Map<String, String> cookieMap = new HashMap<String, String>();

	public static synchronized AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}
}
