/*
 * Builds two bottom-anchored popups from inflated layouts. The static method shows a custom toast
 * with an optional image and a text line, offset from the bottom-right corner. The instance method
 * returns an unshown, translucent dim dialog with a message, placed by screen height.
 */
package com.cyroza.Common.http;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.gomi.R;

public class Lower_Dialog {

	/**
	 * showTime goes straight to Toast.setDuration, so it is expected to be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void showCustomToast(Context context, String text,
			boolean imageVisibile, Drawable drawable, int showTime) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.custom_lowerdialog,
				null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageview_toast);
		TextView textView = (TextView) view
				.findViewById(R.id.textview_toast);
		// The image shows only when asked for, with the given drawable if there is one.
		imageView.setVisibility(imageVisibile ? View.VISIBLE : View.GONE);
		if (imageVisibile && drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		}
		// Concatenating with "" turns a null text into the word "null" instead of failing in
		// setText.
		textView.setText("" + text);
		Toast toast = new Toast(context);
		// With right and bottom gravity, the offsets are pixels inward from those edges: 200 from
		// the right and 150 up from the bottom.
		toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 200, 150);
		toast.setDuration(showTime);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Builds an unshown dim dialog near the bottom of the screen. cancelOnTouchOutside says whether
	 * touching outside closes it.
	 */
	public Dialog getDialogProgressBarAndTextView(Context mContext,boolean cancelOnTouchOutside,String msg) {
		View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_progress_text, null);
		TextView textView = (TextView) view.findViewById(R.id.dialogcontent);
		textView.setText(""+msg);
		Dialog dialog =new Dialog(mContext, R.style.dialog_dim);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		
		Window dialogWindow=dialog.getWindow();
		WindowManager.LayoutParams lp= dialogWindow.getAttributes();
		WindowManager windowManager=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display=windowManager.getDefaultDisplay();
		lp.gravity = Gravity.BOTTOM;
        lp.x = 0; // 新位置X坐标
        // Integer math multiplies before dividing. A 1920-pixel-high display gives 1920 * 254 =
        // 487680, and 487680 / 950 = 513, the remainder being dropped.
        lp.y = display.getHeight() * 254 / 950; // 新位置Y坐标
        lp.alpha = 0.8f; // 透明度
        dialogWindow.setAttributes(lp);   
		// Only the window is configured here; the caller must call show().
		return dialog;
	}
}
