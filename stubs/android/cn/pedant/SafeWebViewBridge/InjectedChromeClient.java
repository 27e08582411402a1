// Stand-in for the small SafeWebViewBridge library (not served by any registry): a chrome client
// that answers the page's prompt() calls by calling the public static methods of one class.
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * The page calls {@code prompt(JSON.stringify({obj: name, func: method, args: [...]}))}. The
 * method of the injected class with that name, whose first parameter is the WebView and whose
 * other parameters match the arguments in number, is called. A String parameter takes the
 * argument's text, an int its number, a JSONObject the object, and a JsCallback a callback to the
 * page function whose name the argument gives. The prompt answers with the method's result as
 * {"code":200,"result":...}, or {"code":500} when no method fits.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class injectedCls;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(call(view, message));
        return true;
    }

    private String call(WebView view, String message) {
        try {
            JSONObject call = new JSONObject(message);
            if (!injectedName.equals(call.optString("obj"))) {
                return "{\"code\":500}";
            }
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method method : injectedCls.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(call.optString("func")) || types.length != count + 1
                        || types[0] != WebView.class) {
                    continue;
                }
                Object[] values = new Object[types.length];
                values[0] = view;
                for (int i = 1; i < types.length; i++) {
                    Object arg = args.get(i - 1);
                    if (types[i] == JsCallback.class) {
                        values[i] = new JsCallback(view, String.valueOf(arg));
                    } else if (types[i] == int.class) {
                        values[i] = ((Number) arg).intValue();
                    } else if (types[i] == String.class) {
                        values[i] = String.valueOf(arg);
                    } else {
                        values[i] = arg;
                    }
                }
                method.setAccessible(true);
                Object value = method.invoke(null, values);
                return new JSONObject().put("code", 200).put("result", value == null ? JSONObject.NULL : value).toString();
            }
        } catch (Exception e) {
            // answered below
        }
        return "{\"code\":500}";
    }
}
