/*
 * Shows information, two-button and single-choice dialogs built with CustomDialog.Builder. Shorter
 * overloads fill in defaults and delegate to fuller ones. Every dialog here is cancelable with the
 * back key but not by touching outside. In the information dialogs, a null button listener is
 * replaced by one that only dismisses.
 */
package com.cyroza.share.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyroza.share.base.R;
import com.cyroza.share.base.view.CustomDialog;

public class UIHelper {
	/**
	 * 弹出消息对话框
	 * 
	 * @param ctx
	 *            Context
	 * @param message
	 *            提示消息
	 */
	public static void showInfoDialog(Context ctx, String message) {
		// Title and button text come from the tip and confirm string resources; the null listener
		// makes the button just dismiss.
		showInfoDialog(ctx, ctx.getString(R.string.tip), message,
				ctx.getString(R.string.confirm), null);
	}
  
    /**
     * 获取手机分辨率密度
     * @param context
     */
    public static float getDensity(Context context)
    {
        float density = 0;
        // Read through the application context's display metrics; density 2.0 means one dp spans
        // two pixels.
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return density;
    }

	/**
	 * 弹出对话框
	 * 
	 * @param ctx
	 *            Context
	 * @param title
	 *            标题
	 * @param message
	 *            消息
	 * @param btnText
	 *            按钮文字
	 * @param listener
	 *            按钮点击事件
	 */
	public static void showInfoDialog(Context ctx, String title,
			String message, String btnText,
			DialogInterface.OnClickListener listener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message);
		// Without this default, tapping the button would have no listener to close the dialog.
		if (listener == null) {
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		builder.setPositiveButton(btnText, listener);
		Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void showInfoDialog(Context ctx, String title,
			String message, String lbutton, DialogInterface.OnClickListener lclick,
			String rbutton, DialogInterface.OnClickListener rclick) {
		CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message);
		if (lclick == null) {
			lclick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		if (rclick == null) {
			rclick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		// rbutton is set as the positive button and lbutton as the negative one.
		builder.setPositiveButton(rbutton, rclick);
		builder.setNegativeButton(lbutton, lclick);

		Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static void showInfoDialog(Context ctx, String title,
			String message, String lbutton, String rbutton, DialogInterface.OnClickListener rclick) {
		// A null left listener makes the left button only dismiss.
		showInfoDialog(ctx, title, message, lbutton, null,
				rbutton, rclick);
	}

	/**
	 * 弹出单选对话框
	 * 
	 * @param ctx
	 *            Context
	 * @param title
	 *            标题
	 * @param items
	 *            单选列表
	 * @param selectedIndex
	 *            当前选定项
	 * @param listener
	 *            回调
	 */
	public static void showListItemDialog(Context ctx, String title,
			String[] items, int selectedIndex,
			DialogInterface.OnClickListener listener) {
		CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
		// The listener goes to the items as given, with no dismiss-only default substituted.
		builder.setItems(items, listener);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		// -1 means no preselected item, which the two-argument overload passes.
		if (selectedIndex != -1)
			builder.setItemsIndex(selectedIndex);
		Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 弹出单选对话框
	 * 
	 * @param ctx
	 *            Context
	 * @param items
	 *            单选列表
	 * @param listener
	 *            回调
	 */
	public static void showListItemDialog(Context ctx, String[] items,
			DialogInterface.OnClickListener listener) {
		// The null title is skipped by the TextUtils check, so no title is set.
		showListItemDialog(ctx, null, items, -1, listener);
	}
}
