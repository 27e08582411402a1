/*
 * Shows a modal loading dialog styled by app resources. The static show builds, shows and titles
 * it in one call. onCreate, which runs on the first show, sets the animation, the dimming and the
 * content layout.
 */
package com.cyroza.Common.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.com.cyroza.gomi.R;

public class GToast extends Dialog {

	public GToast(Context context) {
		super(context, R.style.g_dialog_loading);
	}

	public GToast(Context context, int theme) {
		super(context, theme);
	}

	public static GToast show(Context context, String msg,
			boolean cancelable) {
		GToast dialog = new GToast(context);
		dialog.setCancelable(cancelable);
		dialog.show();
		dialog.setTitle(msg);
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.windowAnimations = R.style.g_anim_loading_dialog;
		// Assigning rather than OR-ing leaves dim-behind as the only window flag. A dimAmount of
		// 0.3 darkens the content behind to 30%.
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.dimAmount = 0.3f;
		setContentView(R.layout.g_loading_dialog);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true without calling super skips Dialog's outside-touch cancel handling, so
		// only the back key dismisses it, and only when it is cancelable.
		return true;
	}
}
