/*
 * Answers whether the network is connected by passing the context straight on.
 */
package com.cyroza.fxbim.utils;

import android.content.Context;

import com.cyroza.Common.c.h;

public class CommonUtils {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetWorkConnected(Context context) {
		return h.isNetworkConnected(context);
	}
}
