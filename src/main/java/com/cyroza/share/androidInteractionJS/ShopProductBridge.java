/*
 * Lets a WebView bridge close its host Activity and pass string messages to one registered
 * listener. The listener sits in a static field, so each constructor or setter call replaces it
 * for every caller. send hands the message to that listener only when one is set, and it calls a.d
 * with the message either way.
 */
package com.cyroza.share.androidInteractionJS;

import android.app.Activity;
import android.webkit.WebView;

import com.cyroza.Common.c.a;

public class ShopProductBridge {

    public static IsendMessageToWebview isendMessageToWebview;

    public ShopProductBridge() {
    }

    public ShopProductBridge(IsendMessageToWebview isendMessageToWebview) {
        this.isendMessageToWebview = isendMessageToWebview;
    }

    public static void goBack(WebView mainView){
        // Nothing happens when the WebView's context is not an Activity.
        if(mainView.getContext() instanceof Activity){
            Activity activity = (Activity) mainView.getContext();
            activity.finish();
        }
    }

    public static void send(WebView mainView, String message) {
        if (isendMessageToWebview != null) {
            isendMessageToWebview.receive(message);
        }
        a.d("TAG", "test...." + message);
    }

    /**
     * 设置回调方法
     *
     * @param isendMessageToWebview
     */
    public void setIsendMessageToWebview(IsendMessageToWebview isendMessageToWebview) {
        this.isendMessageToWebview = isendMessageToWebview;
    }

    public interface IsendMessageToWebview {
        void receive(String message);
    }

}
