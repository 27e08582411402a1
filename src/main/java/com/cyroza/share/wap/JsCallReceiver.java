/*
 * Forwards each received broadcast's HostJsScope.JS_MESSAGE extra to the WapSalesActivity passed
 * at construction. When the extra is missing, handleJsCall receives null.
 */
package com.cyroza.share.wap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyroza.gomi.core.widget.webview.HostJsScope;

/**
 * 接收页面JS经HostJsScope发来的消息，交给页面处理
 */
public class JsCallReceiver extends BroadcastReceiver {

    private final WapSalesActivity activity;

    public JsCallReceiver(WapSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleJsCall(intent.getStringExtra(HostJsScope.JS_MESSAGE));
    }
}
