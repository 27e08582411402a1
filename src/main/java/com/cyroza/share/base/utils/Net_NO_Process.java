/*
 * Checks connectivity before network work: returns true when connected, otherwise runs the given
 * listener or, with none, shows a short toast, and returns false.
 */
package com.cyroza.share.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.cyroza.Common.c.h;
import com.cyroza.share.base.ObjectEvent;
import com.cyroza.share.base.view.CustomToast;

public class Net_NO_Process {

    public static boolean proceesNoNet(final Context mContext, final ObjectEvent listener) {
	boolean connected = h.isNetworkConnected(mContext);
	if (!connected && listener != null) {
	    listener.process();
	    return false;
	} else if (!connected) {
	    CustomToast.showCustomToast(mContext, "请检查您的网络", false, null, Toast.LENGTH_SHORT);
	    return false;
	} else {
	    return true;
	}
    }
}
