/*
 * Puts text on screen in two ways. showMessage and its two aliases open an info dialog through
 * UIHelper, with the confirm string as an argument and no listener. show and showToast both hand
 * the text to CustomToast.
 */
package com.cyroza.gomi.core.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.base.utils.UIHelper;
import com.cyroza.share.base.view.CustomToast;

/**
 * Messages of the other version, in the main version's dialog and toast. An empty title shows
 * none.
 */
public class MessageDialogUtils {

	public static void showMessage(Context context, String title, String message) {
		// A null or empty title is passed as null rather than as an empty string.
		UIHelper.showInfoDialog(context, TextUtils.isEmpty(title) ? null : title, message,
				context.getString(R.string.confirm), null);
	}

	/**
	 * Both showDialog and showMessageDialog are plain aliases of showMessage.
	 */
	public static void showDialog(Context context, String title, String message) {
		showMessage(context, title, message);
	}

	public static void showMessageDialog(Context context, String title, String message) {
		showMessage(context, title, message);
	}

	public static void show(Context context, String message) {
		CustomToast.showCustomToast(context, message);
	}

	public static void showToast(Context context, String message) {
		CustomToast.showCustomToast(context, message);
	}
}
