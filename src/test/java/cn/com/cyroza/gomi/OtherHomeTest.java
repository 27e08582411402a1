/*
 * Runs the splash, tutorial, home frame, tab pages and update download under Robolectric against
 * the server reached through the inherited server field, checking both whole journeys and single
 * rules. Each test builds activities with Robolectric and drives them through inherited helpers
 * such as click, next, type, waitFor, idleFor and toast. It reads outcomes from shadows,
 * preferences, files and the server's recorded state. The private helpers at the end act as the
 * user and the page script: they press Back, feed a page's bridge.send call into the WebView's
 * chrome client, fetch a page with the app's cookies, and walk view trees to count pictures or
 * gather shown texts.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.home.bean.HomeResponse;
import com.cyroza.share.home.ui.ChoicenessActivity;
import com.cyroza.share.home.ui.MainActivity;
import com.cyroza.share.launcher.ui.SplashActivity;
import com.cyroza.share.launcher.ui.UsersCourseActivity;
import com.cyroza.share.login.ui.LoginActivity;
import com.cyroza.share.login.ui.SettingActivity;
import com.cyroza.share.update.UpdateSwitch;
import com.cyroza.share.wap.WapSalesActivity;

/** The other version's start and home and its background update download, with their rules. */
@Config(shadows = ShadowLocalActivityManager.class)
public class OtherHomeTest extends OtherVersionTest {

    // ---- jobs ----

    @Test
    public void startToHomeAndLeave() {
        // The flag is set before the splash is built, and the assertion below checks that the path
        // from the splash to the course clears it again.
        GlobalApplication.isTest = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UsersCourseActivity course = next(splashDone(splash), UsersCourseActivity.class);
        assertFalse(GlobalApplication.isTest);
        // The first recorded tracking entry must be the start event, so nothing may be recorded
        // before the splash finishes.
        assertTrue(server.other().buryingPoints.get(0).startsWith("s:"));

        // The course pages are paged to index 2 and the main looper is idled so the page-change
        // listener runs before the indicator dots are checked.
        ViewPager pages = course.findViewById(R.id.vp_launch_users_course_imgs);
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The dot for the current page is the disabled one, so child 2 of the dot row is expected
        // disabled once page 2 is showing.
        assertFalse(((ViewGroup) course.findViewById(R.id.ll_launch_users_course_points)).getChildAt(2).isEnabled());
        // Clicking the last pager child opens the main screen and records the course as seen,
        // which the preference check below relies on.
        click(pages.getChildAt(pages.getChildCount() - 1));
        MainActivity main = next(course, MainActivity.class);
        assertEquals(1, PreferenceHelper.getInt("IsFirstLaunch", -1));

        // The home tab lives inside the main frame's LocalActivityManager, so its views are
        // reached through the current embedded activity, not the frame.
        ChoicenessActivity home = (ChoicenessActivity) main.getLocalActivityManager().getCurrentActivity();
        waitFor(() -> texts(home).contains("电饭煲"));
        ArrayList<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("千元购") && shown.contains("买就送") && shown.contains("¥99.00") && shown.contains("第二件半价"));
        // images() counts every ImageView in the floor's subtree, so this floor must hold exactly
        // three pictures and no other image views.
        assertEquals(3, images(home.findViewById(R.id.ll_home_three__image)));

        // The first Back only shows a toast and keeps the frame open; the second Back within the
        // same run finishes it.
        back(main);
        assertEquals("再次点击退出客户端", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Building the main screen starts the update check; the test waits for the update dialog,
     * accepts it and follows the download to the install request.
     */
    @Test
    public void backgroundDownload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("1. 新增橱窗排序\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        click(dialog.findViewById(R.id.positiveButton));

        // The install screen is started from the application context, so it is read from the
        // application's shadow rather than from the activity.
        waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The download lands in the app's files directory, and no segment file with the .seg
        // suffix may remain beside it.
        assertEquals(new File(main.getFilesDir(), "gomi-2.apk"), apk);
        assertEquals(262144, apk.length());
        assertFalse(new File(apk.getPath() + ".seg").exists());
        // The update flag must be cleared once the download ends, or a later check would treat an
        // update as still running.
        assertFalse(UpdateSwitch.isUpdating);
    }

    // ---- rules: start ----

    /** The course shows once per version: the same version goes straight to the main screen, a newer one shows it again. */
    @Test
    public void courseOncePerVersion() {
        // The preference helper is initialised with the application before any write, since this
        // test builds no activity before its first putInt.
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        PreferenceHelper.putInt("IsFirstLaunch", 1);
        // A stored value of 1 takes the splash straight to the main screen, while 0 below sends it
        // to the course again.
        next(splashDone(Robolectric.buildActivity(SplashActivity.class).setup().get()), MainActivity.class);
        PreferenceHelper.putInt("IsFirstLaunch", 0);
        next(splashDone(Robolectric.buildActivity(SplashActivity.class).setup().get()), UsersCourseActivity.class);
    }

    // ---- rules: tabs and web pages ----

    /** The other tabs need a login; after it the frame shows 我的 with the user's page; its 设置 opens the settings; Back returns home. */
    @Test
    public void tabsNeedLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A tab other than home, tapped while logged out, starts the login screen for a result
        // with request code 2.
        click(main.findViewById(R.id.main_group_bottom_btn_money));
        IntentForResult toLogin = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(2, toLogin.requestCode);
        // logIn hands the login result back to the frame, which then selects 我的 and loads the
        // user's page.
        logIn(main);

        WapSalesActivity my = (WapSalesActivity) main.getLocalActivityManager().getCurrentActivity();
        assertTrue(main.findViewById(R.id.main_group_bottom_btn_my).isSelected());
        WebView web = my.findViewById(R.id.wv_wap_sales);
        String url = AppUrlConstants.BASE_URL + "/my/info";
        // The page is fetched again with the WebView's cookies because the shadow WebView only
        // records the URL and renders nothing.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String html = page(url);
        assertTrue(html.contains("李明（13800000001）"));

        // The page's own toSetting call is cut out of its HTML and sent through the bridge, so the
        // test uses the command the server actually serves.
        bridge(web, "toSetting", sent(html, "toSetting"));
        IntentForResult toSetting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), toSetting.intent.getComponent().getClassName());
        assertEquals(3, toSetting.requestCode);
        // A cancelled result from settings while still logged in leaves the 我的 tab selected.
        shadowOf(my).receiveResult(toSetting.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.findViewById(R.id.main_group_bottom_btn_my).isSelected());

        // Back on a tab other than home switches to the home tab instead of leaving the app.
        back(main);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ChoicenessActivity);
        assertTrue(main.findViewById(R.id.main_group_bottom_btn_home).isSelected());
        assertFalse(main.isFinishing());

        // logged out in the settings: the page gives way to the home tab
        click(main.findViewById(R.id.main_group_bottom_btn_my));
        // The same settings result is replayed after clearing the login flag, and this time the
        // page screen hands over to the home tab.
        AppState.isLoggedIn = false;
        shadowOf(my).receiveResult(toSetting.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ChoicenessActivity);
    }

    /** A floor opens its page; a page that offers sharing shows the share button, which asks a logged-out user to log in and shows the share choices to a logged-in one. */
    @Test
    public void floorPageShares() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChoicenessActivity home = (ChoicenessActivity) main.getLocalActivityManager().getCurrentActivity();
        // The floor is looked up on each poll because it may not exist until the home data
        // arrives; four pictures mean the floor is filled.
        waitFor(() -> home.findViewById(R.id.ll_home_kilo_image) != null && images(home.findViewById(R.id.ll_home_kilo_image)) == 4);
        // Floor pictures carry their product name as content description, so find() picks one by
        // that text.
        View kilo = find(home.findViewById(R.id.ll_home_kilo_image), "冰箱");
        click(kilo);
        WapSalesActivity page = next(home, WapSalesActivity.class);
        WebView web = page.findViewById(R.id.wv_wap_sales);
        assertEquals(AppUrlConstants.BASE_URL + "/wap/kilo2.html", shadowOf(web).getLastLoadedUrl());
        View share = ((ViewGroup) page.findViewById(R.id.title_bar_right_ll)).getChildAt(0);
        // The share button is the first child of the title bar's right area and stays hidden until
        // the page asks for sharing.
        assertEquals(View.GONE, share.getVisibility());

        // Replaying the page's own share call makes the button appear; a logged-out tap starts the
        // login screen, a logged-in one opens the share dialog.
        bridge(web, "share", sent(page(shadowOf(web).getLastLoadedUrl()), "share"));
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        AppState.isLoggedIn = true;
        click(share);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wechat_share) != null);
    }

    /** A tab's page screen that gets a new Intent shows the page it names, and hears that page. */
    @Test
    public void pageScreenTakesANewAddress() throws Exception {
        // The screen starts with one address and comfrom 1; the new Intent copies it and overrides
        // both extras, so only the address and origin change.
        Intent wallet = new Intent(RuntimeEnvironment.getApplication(), WapSalesActivity.class)
                .putExtra("url", AppUrlConstants.BASE_URL + "/my/index").putExtra("comfrom", 1);
        ActivityController<WapSalesActivity> screen = Robolectric.buildActivity(WapSalesActivity.class, wallet).setup();
        String info = AppUrlConstants.BASE_URL + "/my/info";
        screen.newIntent(new Intent(wallet).putExtra("url", info).putExtra("comfrom", 3));
        WebView web = screen.get().findViewById(R.id.wv_wap_sales);
        assertEquals(info, shadowOf(web).getLastLoadedUrl());
        // The bridge still works on the replaced page, which shows the listener was attached to
        // the new page too.
        bridge(web, "toSetting", sent(page(info), "toSetting"));
        assertEquals(SettingActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Offline, home shows the no-network bar and loads nothing; a pull once back online loads the floors. */
    @Test
    public void offlineHomeReloadsOnPull() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself offline when the main screen is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChoicenessActivity home = (ChoicenessActivity) main.getLocalActivityManager().getCurrentActivity();
        assertEquals(View.VISIBLE, home.findViewById(R.id.core_no_network).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // onRefresh is called directly as a pull would call it; being online again hides the
        // no-network bar and reloads the floors.
        home.onRefresh();
        assertEquals(View.GONE, home.findViewById(R.id.core_no_network).getVisibility());
        waitFor(() -> texts(home).contains("电饭煲"));

        // a later pull, online all along, loads them again
        HomeResponse loaded = home.homeResponse;
        home.onRefresh();
        waitFor(() -> home.homeResponse != loaded);
    }

    /** Offline, home shows the floors it loaded last time. */
    @Test
    public void offlineHomeShowsTheLastFloors() {
        // A first main screen loads the floors online so the second one, built offline, has
        // earlier floors to show.
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(online).contains("电饭煲"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChoicenessActivity home = (ChoicenessActivity) main.getLocalActivityManager().getCurrentActivity();
        assertEquals(View.VISIBLE, home.findViewById(R.id.core_no_network).getVisibility());
        assertTrue(texts(home).contains("电饭煲"));
    }

    // ---- rules: update ----

    /** On Wi-Fi the automatic check fetches the new version by itself and only says when it is there. */
    @Test
    public void wifiPreparesTheUpdate() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registering a connected Wi-Fi network lets the automatic check download without asking.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File apk = new File(main.getFilesDir(), "gomi-2.apk");
        waitFor(apk::exists);
        // After the file appears the looper runs a little longer so any install screen or dialog
        // would have had time to show.
        idleFor(100);
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The only sign to the user is a single notification.
        assertEquals(1, shadowOf(nm).size());
    }

    /** A user's check that finds no newer version says so; the automatic one stays silent. */
    @Test
    public void upToDate() {
        // Setting the server's version to 1 makes the update check find nothing newer than the
        // installed version.
        server.state().version.Version = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(main).contains("电饭煲"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_jishida));
        waitFor(() -> "当前已是最新版本".equals(toast()));
        // Only the toast may appear: every dialog shown so far, including the automatic check's,
        // must be closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    // ---- helpers ----

    /** The splash once it has waited its time and opened the next screen. */
    private static Activity splashDone(Activity splash) {
        // Each poll advances idleFor(500) before checking, so the splash's wait elapses without
        // real waiting and polling stops once it has started its next screen.
        waitFor(() -> {
            idleFor(500);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return splash;
    }

    /** Logs in on the login screen that `from` opened and hands its result back. */
    private static void logIn(Activity from) {
        // The login screen is taken from what from started, so it is the same screen whose result
        // is handed back below.
        LoginActivity login = next(from, LoginActivity.class);
        // the captcha picture is in (its progress dialog's closing would cancel a login begun before)
        waitFor(() -> login.findViewById(R.id.image_login_code).getBackground() instanceof BitmapDrawable);
        type(login, R.id.login_username_edit, "13800000001");
        type(login, R.id.login_password_edit, "gomi1234");
        // The captcha is looked up on the server by the session cookie the app holds, which is the
        // code the picture shows.
        type(login, R.id.login_code_edit, server.captchaOf(AppState.getInstance().cookieMap.get("JSESSIONID")));
        click(login.findViewById(R.id.login_button));
        waitFor(login::isFinishing);
        // Robolectric does not deliver results between activities, so the login's result code and
        // intent are passed to from by hand.
        shadowOf(from).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** The page's script calling bridge.send(name, command). */
    private static void bridge(WebView web, String name, String command) {
        // The call mimics the JSON the page script sends through prompt(); the command is
        // JSON-quoted so quotes inside it survive, while name is placed as given.
        String call = "{\"obj\":\"bridge\",\"func\":\"send\",\"args\":[\"" + name + "\"," + org.json.JSONObject.quote(command) + "]}";
        // The chrome client's onJsPrompt is where the app reads bridge calls; the JsPromptResult's
        // listener does nothing because no answer is checked.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), call, "", new JsPromptResult(r -> { }));
        // Idling the main looper runs the work the bridge posts, such as starting a screen or
        // showing a button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page as the WebView gets it, with the cookies the app gave the WebView. */
    private static String page(String url) throws Exception {
        // The page is fetched the way the WebView would, with the cookies the app gave the
        // WebView, so session-bound content such as the user's name is served.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        // The body is read in full and decoded as UTF-8.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** What the page's script hands bridge.send(name, ...). */
    private static String sent(String html, String name) throws Exception {
        // The HTML holds the call inside an attribute with escaped quotes, so they are restored
        // before the call is searched.
        String js = html.replace("&quot;", "\"");
        // The offset skips "bridge.send('" (13 characters), the name and "'," (2 characters); for
        // "share" that is 20 characters, leaving the quoted argument for JSONTokener to read as a
        // string.
        return (String) new JSONTokener(js.substring(js.indexOf("bridge.send('" + name + "',") + name.length() + 15)).nextValue();
    }

    private static void back(Activity activity) {
        // onKeyDown is called directly with a Back key-down, reaching the screen's own Back
        // handling.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling afterwards lets posted work such as the exit toast or finishing take effect
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the ImageViews in a view and all its descendants, the view itself included; a view
     * that is neither an ImageView nor a group counts 0.
     */
    private static int images(View view) {
        int n = view instanceof android.widget.ImageView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += images(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /** The view that says `description` to a screen reader (a floor's picture). */
    private static View find(View view, String description) {
        ArrayList<View> out = new ArrayList<View>();
        view.findViewsWithText(out, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // out.get(0) throws when no view carries that description, so a missing floor picture
        // fails at once.
        return out.get(0);
    }

    /** The texts a screen shows, in order. */
    private static ArrayList<String> texts(Activity activity) {
        ArrayList<String> out = new ArrayList<String>();
        // Starting from the decor view covers the whole window, including views added by an
        // embedded tab.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Walks the tree depth-first in child order, adding text from each TextView that is shown, so
     * hidden or detached views add nothing.
     */
    private static void collect(View view, ArrayList<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
