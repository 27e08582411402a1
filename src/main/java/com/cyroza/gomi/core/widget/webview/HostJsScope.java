/*
 * Offers static methods, with SafeWebViewBridge JsCallback signatures, that pass each page call on
 * as a broadcast limited to this app's package. Each action string is a base action with mComeFrom
 * appended, so a receiver registered for one origin sees only the calls tagged with it. setContext
 * must run first: callHandler, registerHandler and the four-argument send use mContext without a
 * null check. The three-argument send does nothing when mContext or param is null.
 */
package com.cyroza.gomi.core.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.pedant.SafeWebViewBridge.JsCallback;
import cn.pedant.SafeWebViewBridge.JsCallback.JsCallbackException;

/**
 * 类描述：供页面 JS 调用，通过只发给本应用的广播转发消息
 */
public class HostJsScope {

    private static final String TAG = "HostJsScope";
    /*
     * 常量
     */
    public static final String UPDATE_TITLE = "update_title";
    public static final String JS_CALL_JAVA_ACTION = "com.cyroza.ecmall.wap.sales.jscalljavaaction";
    public static final String JAVA_CALL_JS_ACTION = "com.cyroza.ecmall.wap.sales.javacalljsaction";
    /** What a sender of JS_CALL_JAVA_ACTION must hold: this app's own permission. */
    public static final String JS_CALL_PERMISSION = "cn.com.cyroza.gomi.permission.JS_CALL";
    public static final String TITLE = "title";
    public static final String DOC_OBJECT = "docObject";
    public static final String JS_CALLBACK = "jscallback";
    public static final String JS_FUNCTIONNAME = "jsfunctionname";
    public static final String JAVA_FUNCTIONNAME = "javafunctionname";
    public static final String JS_MESSAGE = "jsmessage";
    /**
     * Only the application context is stored, so this static field does not hold on to an
     * Activity.
     */
    private static Context mContext;
    /**
     * Stays 0 until setContext(Context, int) sets it.
     */
    private static int mComeFrom;

    /**
     * callHandler
     */
    public static void callHandler(WebView webview, String data, String param, final JsCallback callback) {

        // With mComeFrom 2, for example, the action becomes JS_CALL_JAVA_ACTION followed by "2".
        Intent intent = new Intent(JS_CALL_JAVA_ACTION + mComeFrom);
        intent.putExtra(JS_MESSAGE, param);
        intent.putExtra(JAVA_FUNCTIONNAME, data);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);

    }

    public static void registerHandler(WebView webview, String data, JsCallback callback) {
        // Uses the JAVA_CALL_JS_ACTION base and carries only the function name, with no message
        // extra. The callback is not invoked.
        Intent intent = new Intent(JAVA_CALL_JS_ACTION + mComeFrom);
        intent.putExtra(JAVA_FUNCTIONNAME, data);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * send直接通过广播传递
     */
    public static void send(WebView webview, String data, String param) {
        if (param != null && mContext != null) {
            Intent intent = new Intent(JS_CALL_JAVA_ACTION + mComeFrom);
            intent.putExtra(JS_MESSAGE, param);
            intent.putExtra(JAVA_FUNCTIONNAME, data);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }

    public static void send(WebView webview, String data, String param, final JsCallback callback) {
        Intent intent = new Intent(JS_CALL_JAVA_ACTION + mComeFrom);
        intent.putExtra(JS_MESSAGE, param);
        intent.putExtra(JAVA_FUNCTIONNAME, data);
        // The callback is applied with no arguments before the broadcast is sent. A
        // JsCallbackException is only printed and does not stop the broadcast.
        if (callback != null) {
            try {
                callback.apply();
            } catch (JsCallbackException e) {
                e.printStackTrace();
            }
        }
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);

    }

    /**
     * mComeFrom is left unchanged, keeping its last value or 0.
     */
    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void setContext(Context context, int comeFrom) {
        mContext = context.getApplicationContext();
        mComeFrom = comeFrom;

    }

}
