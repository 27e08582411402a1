/*
 * Shows or hides the soft keyboard through the system InputMethodManager. showSoftInput and
 * hideSoftInput only delegate to showKeyboard and hideKeyboard.
 */
package com.cyroza.gomi.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard for a field: shown (the field takes the focus) or hidden.
 */
public class KeyboardUtils {

	public static void showKeyboard(Context context, View view) {
		// Focus comes first because showSoftInput only acts on the view that holds input focus.
		view.requestFocus();
		imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(Context context, View view) {
		// Uses the view's window token, so the view must already be attached to a window.
		imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(Context context, View view) {
		showKeyboard(context, view);
	}

	public static void hideSoftInput(Context context, View view) {
		hideKeyboard(context, view);
	}

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
