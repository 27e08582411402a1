// Stand-in for the small SafeWebViewBridge library (not served by any registry): calls a page
// function back with arguments.
package cn.pedant.SafeWebViewBridge;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class JsCallback {

    private final WeakReference<WebView> webView;
    private final String function;

    public JsCallback(WebView view, String function) {
        webView = new WeakReference<WebView>(view);
        this.function = function;
    }

    /**
     * Calls the page function with the arguments, each written as a JavaScript value.
     */
    public void apply(Object... args) throws JsCallbackException {
        WebView view = webView.get();
        if (view == null) {
            throw new JsCallbackException("the WebView is gone");
        }
        StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "" : ",").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        view.loadUrl(js.append(')').toString());
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
