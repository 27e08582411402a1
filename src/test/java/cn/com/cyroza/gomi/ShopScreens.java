package cn.com.cyroza.gomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers of the featured list, product page and my-shop tests. */
abstract class ShopScreens extends AppTest {

    static void city(String code, String name) {
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name_code", code);
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name", name);
    }

    /** The main screen on its featured tab, once the list has loaded (or shown its cache). */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        waitFor(() -> rows(main) > 0);
        return main;
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.pullrefreshListView);
    }

    /** The list's own adapter, without the pull header and footer. */
    static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(Activity main) {
        return adapter(list(main)).getCount();
    }

    /** Row i of a list as the screen draws it. */
    static View row(ListView list, int i) {
        return adapter(list).getView(i, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Plays the page the WebView shows, as Robolectric loads none and runs no script: a newly
     * loaded page enters the WebView's history, and the page script's bridge.send(json) reaches
     * the app as the bridge's prompt({obj, func, args}) through the WebView's chrome client.
     */
    static void playPage(WebView web) throws IOException {
        playPage(web, message -> { });
    }

    /** Plays the page with its message to the app changed by `edit` first. */
    static void playPage(WebView web, Consumer<JSONObject> edit) throws IOException {
        String url = web.getUrl();
        WebHistoryItem shown = web.copyBackForwardList().getCurrentItem();
        if (shown == null || !url.equals(shown.getUrl())) {
            shadowOf(web).pushEntryToHistory(url);
        }
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher send = Pattern.compile("bridge\\.send\\((\"(?:[^\"\\\\]|\\\\.)*\")\\)").matcher(html);
        send.find();
        JSONObject message = JSON.parseObject((String) JSON.parse(send.group(1)));
        edit.accept(message);
        JSONObject prompt = new JSONObject().fluentPut("obj", "bridge").fluentPut("func", "send")
                .fluentPut("args", new JSONArray().fluentAdd(message.toJSONString()));
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, prompt.toJSONString(), "", new JsPromptResult(result -> { }));
    }
}
