/*
 * Logout result hooks for the settings screen: failure is ignored, while success sets an Intent
 * with "LogOut" true as ActivitySetting's result and finishes it. The context passed to the base
 * LogOut can differ from the activity that receives the result.
 */
package com.cyroza.share.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.cyroza.share.base.http_untils.LogOut;

class LogOutCallback extends LogOut {
    final ActivitySetting activity;

    LogOutCallback(ActivitySetting activity, Context activityDes) {
        super(activityDes);
        this.activity = activity;
    }

    @Override
    public void Failed() {
    }

    @Override
    public void Success() {
        Intent data = new Intent();
        data.putExtra("LogOut", true);
        activity.setResult(this.hashCode(), data);
        activity.finish();
    }
}
