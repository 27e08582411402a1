package com.cyroza.ecmall.frame.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cyroza.Common.c.h;
import com.cyroza.gomi.core.app.AppState;

/**
 * Facts the web pages get in the user agent, as text: screen size (read by init()), device id,
 * the user's token, IMSI and the app's version code. What the device does not give is "".
 */
public class DeviceInfo {

	private static DeviceInfo instance;
	private final Context mContext;
	private String screenWidth = "";
	private String screenHeight = "";

	private DeviceInfo(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	public void init() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		screenWidth = String.valueOf(dm.widthPixels);
		screenHeight = String.valueOf(dm.heightPixels);
	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public String getScreenHeight() {
		return screenHeight;
	}

	public String getDeviceId() {
		String id = h.getAndroidId(mContext);
		return id == null ? "" : id;
	}

	public String getAccessToken() {
		return AppState.getInstance().userToken;
	}

	public String getImsi() {
		try {
			String imsi = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public String getVersionCode() {
		return String.valueOf(h.getVersionCode(mContext));
	}
}
