/*
 * Builds dialogs through CustomDialog.Builder and shows them right away. Both public factories
 * pass the built dialog through show, which turns off dismissal by an outside touch, displays the
 * dialog and returns it so the caller can dismiss it later. An empty or null title becomes null,
 * and the builder then hides the title row.
 */
package com.cyroza.gomi.core.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.share.base.view.CustomDialog;

/**
 * Dialogs that show themselves and are handed back, in the main version's dialog. The left text
 * is the negative button, the right the positive one.
 */
public class DialogUtils {

	public static Dialog createTwoButtonDialog(Context context, String title, String message, String leftText,
			DialogInterface.OnClickListener leftListener, String rightText, DialogInterface.OnClickListener rightListener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(TextUtils.isEmpty(title) ? null : title);
		builder.setMessage(message);
		// A null button text hides that button in CustomDialog. A button with a listener does not
		// dismiss the dialog by itself; the listener has to do it.
		builder.setNegativeButton(leftText, leftListener);
		builder.setPositiveButton(rightText, rightListener);
		return show(builder.create());
	}

	public static Dialog createCustomViewDialog(Context context, View view, String title, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(TextUtils.isEmpty(title) ? null : title);
		builder.setContentView(view);
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton(negativeText, negativeListener);
		// The builder leaves the dialog cancelable by default, so this listener still fires when
		// the back key cancels it.
		builder.setOnCancelListener(cancelListener);
		return show(builder.create());
	}

	private static Dialog show(Dialog dialog) {
		// Only outside touches are blocked here; the back key can still cancel because the builder
		// default of cancelable stays true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
