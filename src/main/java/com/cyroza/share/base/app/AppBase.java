/*
 * Keeps one application-wide instance that holds the application context and, on logout, clears
 * the stored login and store fields in AppShare.
 */
package com.cyroza.share.base.app;

import android.content.Context;

/**
 * 应用基类，记录用户信息
 * 
 */
public class AppBase {

	// 全局上下文
	private Context mContext;

	// 全局实例
	private static AppBase appBase = null;

	private AppBase(Context context) {
		mContext = context;
	}

	public static AppBase getAppBase(Context context) {
		// Created lazily on the first call; later calls ignore their context and return the same
		// instance.
		if (appBase == null) {
			appBase = new AppBase(context.getApplicationContext());
		}
		return appBase;
	}

	/**
	 * 点击推出时信息清零
	 */
	public void clearLoginInfo() {
		AppShare.setBooleanValue(mContext, AppShare.HAVAE_SOTRE, false);
		AppShare.setStringValue(mContext, AppShare.STORE_ID, "");
		AppShare.setBooleanValue(mContext, AppShare.isLogin, false);
		AppShare.setStringValue(mContext, AppShare.FaceImageUrl,"");
	}

}
