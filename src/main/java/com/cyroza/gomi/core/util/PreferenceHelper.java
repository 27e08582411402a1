package com.cyroza.gomi.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The other version's one preference store. init(Context) must run before the other calls; the
 * base activity and the tasks do it.
 */
public class PreferenceHelper {

	private static final String NAME = "gome_core";
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = getPreferences(context);
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public static void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public static void putStrings(String[] keys, String[] values) {
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 0; i < keys.length; i++) {
			editor.putString(keys[i], values[i]);
		}
		editor.commit();
	}

	/**
	 * A map of strings, stored as one JSON object text.
	 */
	public static void putMap(Map<String, String> map, String key) {
		putString(key, new JSONObject(map).toString());
	}

	public static Map<String, String> getMap(String key) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(getString(key, "{}"));
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String name = it.next();
				map.put(name, json.getString(name));
			}
		} catch (Exception e) {
		}
		return map;
	}

	public static void clear() {
		sp.edit().clear().commit();
	}

	/**
	 * Download an update by itself when the network changes; on unless switched off.
	 */
	public static boolean isAutoUpgradeEnabled() {
		return sp.getBoolean("autoUpgrade", true);
	}

	/**
	 * Fetch an update ahead over Wi-Fi; on unless switched off.
	 */
	public static boolean isAutoPrepareUpgrade() {
		return sp.getBoolean("autoPrepareUpgrade", true);
	}
}
