/*
 * Creates AlertDialog builders that use the device-default light theme on API levels above
 * Honeycomb, and the plain builder otherwise.
 */
package com.cyroza.share.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class CustomAlertDialog {

	/**
	 * 根据系统版本创建AlertDialog.Builder，高于HONEYCOMB时使用DEVICE_DEFAULT_LIGHT主题
	 */
	public static AlertDialog.Builder getBuilder(Context context) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			return new AlertDialog.Builder(context,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else {
			return new AlertDialog.Builder(context);
		}
	}
}
