/*
 * Wraps one private SharedPreferences file, named by appString, with typed get and set helpers,
 * and holds the key names used across the app. Every setter opens a new editor, puts one value and
 * commits it at once. Getters fall back to false, 0 or the empty string when a key is absent, and
 * font size is stored as one such int entry.
 */
package com.cyroza.share.base.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 使用app全局sharedpreference保存信息，包括字体大小等信息
 */
public class AppShare {

	// 全局数据配置名
	private static final String appString = "gome_share";

	/**
	 * Key names only; the stored type depends on which setter writes a key, and reading it with a
	 * getter of another type throws ClassCastException.
	 */
	public final static String isLogin = "isLogin";
	public final static String APK_NAME = "apk_name";
	public final static String VERSION_CODE = "version_code";
	// 字体大小
	private static final String FONT_SIZE = "fontsize";

	public final static String SELECT_CITY = "city_name";

	public final static String SELECT_CITY_CODE = "city_name_code";
	// 强制更新标识
	public final static String FORCE_UPDATA = "force_updata";
	public final static String refreshTime = "refreshTime";
	public final static String profileID = "profileID";
	public final static String verCode = "verCode";
	public final static String HAVAE_SOTRE = "haveStore";
	public final static String STORE_ID = "storeid";
	public final static String STORE_NAME = "storeName";
	public final static String FaceImageUrl = "faceimageurl";
	public final static String USERMOBLIEPHONE = "usermobliephone";

	public final static String StoreDescription = "storedescription";
	public final static String StoreShareLink = "storesharelink";
	public final static String StoreTitle = "storetitle";
	public final static String SELECT_SHARESHOPCASE = "select_shareshopcase";
	public final static String SELECT_SHARESHOPCASEISDO = "select_shareshopcaseisdo";

	/**
	 * 获取SharedPreferences
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static SharedPreferences getShared(Context context) {
		// MODE_PRIVATE limits the file to this app; every helper goes through here, so all keys
		// share one file.
		return context.getSharedPreferences(appString, Context.MODE_PRIVATE);
	}

	/**
	 * 获取Editor
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static SharedPreferences.Editor getEditor(Context context) {
		// Each call returns a fresh editor, so batching several puts means holding one editor and
		// committing it once.
		return getShared(context).edit();
	}

	/**
	 * 设置字体大小
	 * 
	 * @param context
	 *            上下文
	 * @param fs
	 *            字体大小
	 */
	public static void setFontSize(Context context, int fs) {
		setIntValue(context, FONT_SIZE, fs);
	}

	/**
	 * 获取字体大小
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getFontSize(Context context) {
		// Returns 0 when no size has been saved yet.
		return getIntValue(context, FONT_SIZE);
	}

	/**
	 * 获取Boolean
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static boolean getBooleanValue(Context context, String key) {
		return getBooleanValue(context, key, false);
	}

	/**
	 * 获取Boolean
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return getShared(context).getBoolean(key, defValue);
	}

	/**
	 * 设置Boolean
	 * 
	 * @param context
	 *            上下文
	 */
	public static void setBooleanValue(Context context, String key, boolean b) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putBoolean(key, b);
		// commit writes to disk synchronously on the calling thread and returns only when the
		// write is done, unlike apply.
		edit.commit();
	}

	/**
	 * 获取Int
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getIntValue(Context context, String key) {
		return getIntValue(context, key, 0);
	}

	/**
	 * 获取Int
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getIntValue(Context context, String key, int defValue) {
		return getShared(context).getInt(key, defValue);
	}

	/**
	 * 设置Int
	 * 
	 * @param context
	 *            上下文
	 */
	public static void setIntValue(Context context, String key, int i) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putInt(key, i);
		edit.commit();
	}

	/**
	 * 获取String
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static String getStringValue(Context context, String key) {
		// An absent key and one cleared to "" read the same, as after AppBase.clearLoginInfo
		// clears STORE_ID.
		return getStringValue(context, key, "");
	}

	/**
	 * 获取String
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static String getStringValue(Context context, String key, String defValue) {
		return getShared(context).getString(key, defValue);
	}

	/**
	 * 设置String
	 * 
	 * @param context
	 *            上下文
	 */
	public static void setStringValue(Context context, String key, String s) {
		SharedPreferences.Editor edit = getEditor(context);
		edit.putString(key, s);
		edit.commit();
	}

}
