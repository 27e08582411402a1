/*
 * Runs on the delayed message posted after clearing caches: it ignores the message content,
 * dismisses the progress dialog in ActivitySetting's dialog field, and shows a success toast.
 */
package com.cyroza.share.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.cyroza.share.base.view.CustomToast;

class ClearCacheHandler extends Handler {
    final ActivitySetting activity;

    ClearCacheHandler(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dialog.dismiss();
        CustomToast.showCustomToast(activity, "清除成功", false, null, 0);
    }
}
