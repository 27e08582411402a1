package com.cyroza.fxbim;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyroza.fxbim.db.DbOpenHelper;
import com.cyroza.fxbim.utils.PreferenceUtils;

/**
 * Reads and writes the IM account id and message settings for one Context.
 */
public class IMSDKModel{
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";
	protected Context context = null;
	
	public IMSDKModel(Context ctx){
		context = ctx;
	}
	
	/**
	 * Returns null until saveHXId has stored a value under "username" in the default preferences.
	 */
	public String getHXId() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_USERNAME, null);
	}
	
	/**
	 * commit() writes synchronously and returns false if the write failed.
	 */
	public boolean saveHXId(String username) {
		
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_USERNAME, username).commit();
	}

	/**
	 * Both of these are fixed to false; no stored setting changes them.
	 */
	public boolean getUseHXRoster() {
		return false;
	}

	public boolean getAcceptInvitationAlways() {
		return false;
	}

	/**
	 * Whether read acks are required; always true.
	 */
	public boolean getRequireReadAck() {

		return true;
	}

	/**
	 * Whether delivery acks are required; always false.
	 */
	public boolean getRequireDeliveryAck() {
		return false;
	}



	/**
	 * close the database
	 */
	public void closeDB() {
		// Closes the database through the shared helper instance for this context.
		DbOpenHelper.getInstance(context).closeDB();
	}

	/**
	 * get setting msg notification
	 */
	public boolean getSettingMsgNotification() {
		// Every notification setting below is kept by the PreferenceUtils instance, not in this
		// class.
		return PreferenceUtils.getInstance(context)
				.getSettingMsgNotification();
	}

	/**
	 * set whether to notify on new message
	 * 
	 * @param enabled
	 */
	public void setSettingMsgNotification(boolean enabled) {
		PreferenceUtils.getInstance(context).setSettingMsgNotification(
				enabled);
	}

	/**
	 * set whether allow sound
	 * 
	 * @param enabled
	 */
	public void setSettingMsgSound(boolean enabled) {
		PreferenceUtils.getInstance(context).setSettingMsgSound(enabled);
	}

	/**
	 * if allow sound
	 */
	public boolean getSettingMsgSound() {
		return PreferenceUtils.getInstance(context).getSettingMsgSound();
	}

	/**
	 * set whether allow vibrate
	 * 
	 * @param enabled
	 */
	public void setSettingMsgVibrate(boolean enabled) {
		PreferenceUtils.getInstance(context).setSettingMsgVibrate(enabled);
	}

	/**
	 * if allow vibrate
	 */
	public boolean getSettingMsgVibrate() {
		return PreferenceUtils.getInstance(context).getSettingMsgVibrate();
	}

	/**
	 * set whether allow speaker
	 * 
	 * @param enabled
	 */
	public void setSettingMsgSpeaker(boolean enabled) {
		PreferenceUtils.getInstance(context).setSettingMsgSpeaker(enabled);
	}

	/**
	 * if allow speaker
	 */
	public boolean getSettingMsgSpeaker() {
		return PreferenceUtils.getInstance(context).getSettingMsgSpeaker();
	}
	
	/**
	 * 设置IM登录状态
	 * @param isLogin
	 */
	public void setImLogin(boolean isLogin){
		// Only records the login flag; it does not log in or out.
		PreferenceUtils.getInstance(context).setImLogin(isLogin);
	}
	
	public boolean isImLogin(){
		return PreferenceUtils.getInstance(context).isImLogin();
	}
}
