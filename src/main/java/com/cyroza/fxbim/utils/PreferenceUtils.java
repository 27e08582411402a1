/*
 * Keeps the message alert settings (notification, sound, vibrate, speaker) and an IM login flag in
 * a private shared preferences file, through one cached instance. Each setter commits
 * synchronously. The four alert getters default to true when nothing was saved, and isImLogin
 * defaults to false.
 */
package com.cyroza.fxbim.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 美信的设置：新消息提醒、声音、震动、扬声器，以及美信是否已登录
 */
public class PreferenceUtils {
	private static final String PREFERENCE_NAME = "meixin_setting";
	private static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	private static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	private static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	private static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
	private static final String SHARED_KEY_IM_LOGIN = "shared_key_im_login";
	private static PreferenceUtils mPreferenceUtils;
	private final Context context;
	private final SharedPreferences mSharedPreferences;

	private PreferenceUtils(Context context) {
		this.context = context;
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceUtils getInstance(Context context) {
		// Only the application context is kept, so any context may be passed without holding an
		// Activity; the instance is rebuilt when that application context differs from the one
		// held.
		if (mPreferenceUtils == null || mPreferenceUtils.context != context.getApplicationContext()) {
			mPreferenceUtils = new PreferenceUtils(context.getApplicationContext());
		}
		return mPreferenceUtils;
	}

	public void setSettingMsgNotification(boolean enabled) {
		// commit writes on the calling thread, so the value is on disk when the setter returns.
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_NOTIFICATION, enabled).commit();
	}

	public boolean getSettingMsgNotification() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
	}

	public void setSettingMsgSound(boolean enabled) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SOUND, enabled).commit();
	}

	public boolean getSettingMsgSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	public void setSettingMsgVibrate(boolean enabled) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled).commit();
	}

	public boolean getSettingMsgVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	public void setSettingMsgSpeaker(boolean enabled) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SPEAKER, enabled).commit();
	}

	public boolean getSettingMsgSpeaker() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}

	public void setImLogin(boolean isLogin) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_IM_LOGIN, isLogin).commit();
	}

	public boolean isImLogin() {
		return mSharedPreferences.getBoolean(SHARED_KEY_IM_LOGIN, false);
	}
}
