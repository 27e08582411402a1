/*
 * Robolectric tests that drive the login, registration, settings, update and commission screens
 * against the stub server and check both sides. On the app side they check AppShare values, the
 * local user table, cookies, broadcasts and notifications. On the server side they check sessions,
 * accounts, stores and categories. The jobs tests walk whole flows, and the rules tests pin edge
 * cases such as the captcha after repeated wrong passwords, an expired session and a resumed
 * download. Private helpers at the end read titles, loaded URLs, dialog titles, cookies and the
 * last IM broadcast code.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.Common.http.GCookie;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.dao.AppDao;
import com.cyroza.share.filedownloader.FileDownloader;
import com.cyroza.share.filedownloader.FileDownloaderCallback;
import com.cyroza.share.ui.activity.ActivityCommonWebivew;
import com.cyroza.share.ui.activity.ActivityCreateStore;
import com.cyroza.share.ui.activity.ActivityLogin;
import com.cyroza.share.ui.activity.ActivityRegister;
import com.cyroza.share.ui.activity.ActivitySetting;
import com.cyroza.share.ui.activity.ActivitySoftwareUpdate;
import com.cyroza.share.ui.activity.ActivitySoftwareUpdateDownloader;
import com.cyroza.share.ui.activity.MainActivity;
import com.cyroza.share.ui.dialog.CreateCategoryDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

/** Account jobs (log in, register, find password, log out, settings, update, commission tab) and their rules. */
public class AccountTest extends AppTest {

    @Before
    public void forgetDownload() {
        // the downloader keeps its state in statics, which outlive one test's application
        ActivitySoftwareUpdateDownloader.mController = null;
        ActivitySoftwareUpdateDownloader.mTargetFilePath = null;
    }

    // ---- jobs ----

    @Test
    public void logIn() {
        // Logs in with a seeded account; the result intent and the stored keys must match profile
        // 10001 and store 501 on the server.
        ActivityLogin login = logIn("13800000001", "gomi1234");
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(result.getBooleanExtra("SUCCESS", false));
        assertTrue(AppShare.getBooleanValue(login, "isLogin"));
        assertEquals("10001", AppShare.getStringValue(login, "profileID"));
        assertEquals("501", AppShare.getStringValue(login, "storeid"));
        assertEquals("13800000001", AppShare.getStringValue(login, "usermobliephone"));
        // After a login, the last IM process broadcast carries 0. The logout and expiry tests
        // below expect 2, and -1 would mean no such broadcast was sent.
        assertEquals(0, imBroadcast());
        // cookieOf returns "JSESSIONID=value", and substring(11) drops the 10-letter name and its
        // '=', leaving the id that keys the server's session map.
        assertEquals(10001, server.state().sessions.get(cookieOf("JSESSIONID").substring(11)).profile);
        // Exactly one user row is stored; try-with-resources closes the cursor.
        try (Cursor row = new AppDao(login).getReadableDatabase().rawQuery("SELECT userRefreshTime FROM tb_userinfo", null)) {
            assertEquals(1, row.getCount());
        }
    }

    /** A shopkeeper with two shops is logged in too, with the last shop's keys. */
    @Test
    public void logInWithTwoShops() {
        // A second store for manager 10003, added on the server before the login.
        State.Store second = new State.Store();
        second.id = 503;
        second.manager = 10003;
        second.name = "张伟二店";
        second.created = "2015-07-01 09:00:00";
        // Locks the state object while editing it, as other edits in this class do.
        synchronized (server.state()) {
            server.state().stores.add(second);
        }
        ActivityLogin login = logIn("13800000003", "gomi1234");
        assertTrue(login.isFinishing());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("SUCCESS", false));
        // The stored store id is 503, which belongs to the added store, the last one in the list.
        assertEquals("503", AppShare.getStringValue(login, "storeid"));
    }

    @Test
    public void register() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(login.findViewById(R.id.button_register));
        ActivityRegister register = next(login, ActivityRegister.class);
        type(register, R.id.edittext_register_mobile, "13900000009");
        click(register.findViewById(R.id.button_get_password));
        // Waits until the server has recorded a message.
        waitFor(() -> !server.state().sms.isEmpty());
        String sms = server.state().sms.get(0);
        assertTrue(sms.startsWith("13900000009 "));
        // The regex keeps the first six digits after the leading number and its space, so for "1
        // code 123456 ok" the group is 123456.
        type(register, R.id.edittext_register_password, sms.replaceAll("^\\d+ \\D*(\\d{6}).*$", "$1"));
        click(register.findViewById(R.id.button_register_submit));
        waitFor(register::isFinishing);

        // The register screen's result is handed to the login screen by hand.
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // After registering, the login screen opens store creation and stays open instead of
        // finishing.
        assertNotNull(next(login, ActivityCreateStore.class));
        assertFalse(login.isFinishing());
        assertTrue(AppShare.getBooleanValue(login, "isLogin"));
        // The new account is the fifth in the server's list, at index 4.
        assertEquals(String.valueOf(server.state().accounts.get(4).id), AppShare.getStringValue(login, "profileID"));
        assertEquals("13900000009", server.state().accounts.get(4).mobile);
        assertEquals("13900000009", AppShare.getStringValue(login, "usermobliephone"));
    }

    @Test
    public void findPassword() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(login.findViewById(R.id.textview_getbackpassword));
        ActivityCommonWebivew page = next(login, ActivityCommonWebivew.class);
        // The page must carry the find-password title and load that page under the server's base
        // URL without the cache.
        assertEquals("找回密码", title(page));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/find_password.html", loaded(web));
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
    }

    @Test
    public void logOut() {
        logIn("13800000001", "gomi1234");
        MainActivity main = openCommissionTab();
        // On the commission tab, the right title button opens settings.
        click(main.findViewById(R.id.commom_top_title_right_btn));
        ActivitySetting setting = next(main, ActivitySetting.class);
        TextView button = setting.findViewById(R.id.button_login);
        // While logged in, the button shows the logout label; settingsClearCacheAndAbout checks
        // the label shown when logged out.
        assertEquals("退出登录", button.getText().toString());
        click(button);

        assertTrue(setting.isFinishing());
        assertEquals("已退出登录", toast());
        assertFalse(AppShare.getBooleanValue(setting, "isLogin"));
        assertEquals("", AppShare.getStringValue(setting, "storeid"));
        // Logging out sends the IM broadcast with code 2.
        assertEquals(2, imBroadcast());
        shadowOf(main).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // The result intent tells the main screen LogOut is true.
        assertTrue(shadowOf(setting).getResultIntent().getBooleanExtra("LogOut", false));
    }

    @Test
    public void settingsClearCacheAndAbout() throws Exception {
        // A 100-byte disk cache entry, so clearing the cache has something to remove.
        ImageLoader.getInstance().getDiskCache().save("http://x/a.jpg", new ByteArrayInputStream(new byte[100]), null);
        MainActivity main = openCommissionTab();
        click(main.findViewById(R.id.commom_top_title_right_btn));
        ActivitySetting setting = next(main, ActivitySetting.class);
        assertEquals("登录", ((TextView) setting.findViewById(R.id.button_login)).getText().toString());

        click(setting.findViewById(R.id.rl_clearcache));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // After 700 ms of idle time, the progress dialog must be closed and the toast shown.
        idleFor(700);
        assertFalse(progress.isShowing());
        assertEquals("清除成功", toast());
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://x/a.jpg").exists());

        click(setting.findViewById(R.id.rl_about));
        ActivityCommonWebivew about = next(setting, ActivityCommonWebivew.class);
        assertEquals("关于", title(about));
        assertEquals(AppURI.URL_ABOUT, loaded(about.findViewById(R.id.webView)));
    }

    @Test
    public void update() throws Exception {
        ActivitySoftwareUpdate check = checkForUpdate();
        // Waits until the update dialog's title is showing.
        waitFor(() -> "版本更新".equals(dialogTitle()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog body is the server's release notes.
        assertEquals("1. 新增橱窗排序\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_notice)).getText().toString());
        click(dialog.findViewById(R.id.positiveButton));
        // Confirming closes the check screen and opens the downloader.
        assertTrue(check.isFinishing());

        ActivitySoftwareUpdateDownloader downloader = next(check, ActivitySoftwareUpdateDownloader.class);
        waitFor(() -> "下载完成".equals(dialogTitle()));
        File apk = new File(downloader.getFilesDir(), "gomi-2.apk");
        // The package is 262144 bytes (256 KiB), and its .seg part file is gone once the download
        // completes.
        assertEquals(262144, apk.length());
        assertFalse(new File(apk.getPath() + ".seg").exists());
        // The completion dialog's positive button shows the install label.
        assertEquals("安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)).getText().toString());
        // a real package (the app's own resource package) goes to the installer, unknown sources off as they are here
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        // Pressing that button starts the installer with the package MIME type and the file's
        // path.
        Intent install = shadowOf(downloader.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /** A download sent to the background posts its progress and its end, and the end's notice leads to the 安装 dialog. */
    @Test
    public void backgroundDownloadIsNoticedAndItsNoticeLeadsToInstall() {
        ActivitySoftwareUpdate check = checkForUpdate();
        waitFor(() -> "版本更新".equals(dialogTitle()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        ShadowNotificationManager notices = shadowOf((NotificationManager) check.getSystemService(Context.NOTIFICATION_SERVICE));
        synchronized (server.state()) { // the server sends the package only once the screen is in the background
            ActivitySoftwareUpdateDownloader downloader = next(check, ActivitySoftwareUpdateDownloader.class);
            // While the server holds the package back, the first notification shows the
            // downloading ticker.
            assertEquals("正在下载…", notices.getAllNotifications().get(0).tickerText.toString());
            // runBackground closes the downloader screen while the download goes on.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.runBackground));
            assertTrue(downloader.isFinishing());
        }

        // Once the lock is released, the same notification at index 0 changes to the completed
        // ticker.
        waitFor(() -> "下载完成".equals(notices.getAllNotifications().get(0).tickerText.toString()));
        PendingIntent tap = notices.getAllNotifications().get(0).contentIntent;
        assertTrue(shadowOf(tap).isActivityIntent());
        // The notice's saved intent starts the main screen, which must go on to the downloader and
        // its completed dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(tap).getSavedIntent()).setup().get();
        next(main, ActivitySoftwareUpdateDownloader.class);
        assertEquals("下载完成", dialogTitle());
        assertEquals("安装", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)).getText().toString());
    }

    /** A forced update leaves only on the back key; a check the server refuses closes its screen. */
    @Test
    public void forcedUpdateKeysAndRefusedCheck() {
        // Opens the forced-update screen from its extras, without a server check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySoftwareUpdate.class)
                .putExtra(ActivitySoftwareUpdate.mUpdateTag, true).putExtra("mIsForce", true).putExtra("content", "必须更新");
        ActivitySoftwareUpdate forced = Robolectric.buildActivity(ActivitySoftwareUpdate.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Neither a volume key nor a back key press closes the screen; only the release of the
        // back key does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(forced.isFinishing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.isFinishing());

        // With no version on the server, the check is refused and the check screen finishes.
        server.state().version = null;
        ActivitySoftwareUpdate check = checkForUpdate();
        waitFor(check::isFinishing);
    }

    @Test
    public void commissionTab() throws Exception {
        MainActivity main = openCommissionTab();
        WebView web = main.findViewById(R.id.webView);
        // While logged out, the tab loads the bare commission URL and hides the left title button.
        assertEquals(AppURI.WEBVIEW_COMMISON, loaded(web));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.common_top_title_left_btn).getVisibility());

        // the page's 登录 button: bridge.callHandler('Login', {}, callback)
        shadowOf(web).getWebChromeClient().onJsPrompt(web, loaded(web),
                "{\"obj\":\"bridge\",\"func\":\"callHandler\",\"args\":[\"Login\",{},\"cb\"]}", "", new JsPromptResult(r -> { }));
        // The prompt message makes the main screen open the login screen.
        ActivityLogin login = next(main, ActivityLogin.class);
        submitLogin(login, "13800000001", "gomi1234");
        waitFor(login::isFinishing);
        // The login screen's result goes back to the main screen by hand.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // After login, the page URL gains the profile id as its last segment.
        String url = AppURI.WEBVIEW_COMMISON + "/10001";
        assertEquals(url, loaded(web));
        String cookie = CookieManager.getInstance().getCookie(url);
        // The web view's cookies for that URL include the app's SCN cookie.
        assertTrue(cookie, cookie.contains(cookieOf("SCN")));
        // Fetching the page with those cookies must return this account's commission text.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setRequestProperty("Cookie", cookie);
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("李明，累计佣金 ¥79.50"));

        // After login, the left button opens the cash-out page.
        click(main.findViewById(R.id.common_top_title_left_btn));
        ActivityCommonWebivew cash = next(main, ActivityCommonWebivew.class);
        assertEquals("提现", title(cash));
        assertEquals(AppURI.URL_CASHOUTSTEP, loaded(cash.findViewById(R.id.webView)));
        click(main.findViewById(R.id.commom_top_title_right_btn));
        next(main, ActivitySetting.class);
    }

    // ---- rules ----

    @Test
    public void wrongPasswordShowsTheReasonAndTheThirdAsksForACaptcha() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(login, R.id.edittext_count, "13800000001");
        View captchaRow = login.findViewById(R.id.relativelayout_authcode);
        // Three wrong passwords in a row on the same account.
        for (int i = 1; i <= 3; i++) {
            type(login, R.id.edittext_password, "wrong" + i);
            click(login.findViewById(R.id.button_login));
            // A final copy of i for the lambda, because i itself changes in the loop.
            int tries = i;
            // The first two tries toast the server's reason; the third shows the captcha row
            // instead.
            waitFor(() -> tries < 3 ? "用户名或密码错误".equals(toast()) : captchaRow.getVisibility() == View.VISIBLE);
            // Clears the toasts so that the next try's wait sees only its own toast.
            ShadowToast.reset();
        }
        assertFalse(login.isFinishing());
        assertFalse(AppShare.getBooleanValue(login, "isLogin"));
        // The captcha picture must load as well.
        waitFor(() -> captchaImage(login) != null);

        // the captcha belongs to the account that asked for it
        type(login, R.id.edittext_count, "13800000002");
        // Typing another account's number hides the captcha row.
        assertEquals(View.GONE, captchaRow.getVisibility());
    }

    @Test
    public void captchaFromTheImageLogsIn() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // This account asks for a captcha on its first try.
        submitLogin(login, "13800000004", "gomi1234");
        waitFor(() -> captchaImage(login) != null);
        assertEquals("需要验证码", toast());
        // The captcha the server holds for this session.
        String first = server.captchaOf(cookieOf("JSESSIONID").substring(11));
        assertNotNull(first);

        // tap to refresh: a new code and a new picture
        Object picture = captchaImage(login);
        click(login.findViewById(R.id.image_login_code));
        // captchaImage returns the Bitmap itself, so the wait compares objects and ends when a
        // different picture is shown.
        waitFor(() -> captchaImage(login) != picture);
        String code = server.captchaOf(cookieOf("JSESSIONID").substring(11));
        // Tapping the picture gives a new code.
        assertNotEquals(first, code);
        type(login, R.id.edittext_authcode, code);
        click(login.findViewById(R.id.button_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(AppShare.getBooleanValue(login, "isLogin"));
        // With the right code, the login succeeds and goes on to store creation.
        next(login, ActivityCreateStore.class);
    }

    @Test
    public void loggingInAgainAfterALocalLogoutCountsAsLoggedIn() {
        ActivityLogin first = logIn("13800000001", "gomi1234");
        // Logging out from settings clears only the app's own state.
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        click(setting.findViewById(R.id.button_login));
        assertFalse(AppShare.getBooleanValue(first, "isLogin"));

        // the server was not told, so it answers 用户已登录
        ActivityLogin again = logIn("13800000001", "gomi1234");
        // The server's already-logged-in answer must still count as a successful login.
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("SUCCESS", false));
        assertTrue(AppShare.getBooleanValue(again, "isLogin"));
    }

    @Test
    public void expiredLoginLogsOutAndOpensTheLoginScreen() {
        logIn("13800000001", "gomi1234");
        MainActivity main = mainScreen();
        synchronized (server.state()) {
            // Clearing every session ends this login on the server.
            server.state().sessions.clear();
        }
        // my shop's 新建橱窗, after the server's session has ended
        CreateCategoryDialog create = CreateCategoryDialog.getInstance();
        create.setManagerID("10001");
        create.setStoreID("501");
        create.showCreateCategoryItem(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.create_category_edit)).setText("新橱窗");
        click(dialog.findViewById(R.id.positiveButton));
        // The refused request toasts the expiry message, logs the app out, sends IM code 2 and
        // opens the login screen.
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
        assertFalse(AppShare.getBooleanValue(main, "isLogin"));
        assertEquals(2, imBroadcast());
        next(main, ActivityLogin.class);
        // The server still holds four categories, so the create request was not applied.
        assertEquals(4, server.state().categories.size());
    }

    @Test
    public void updateAlreadyNewestAndResumedDownload() throws Exception {
        // With the server's version at "1", the check reports no update and closes.
        server.state().version.Version = "1";
        ActivitySoftwareUpdate check = checkForUpdate();
        waitFor(check::isFinishing);
        assertEquals("当前已是最新版本", toast());

        // a download cut off after 100000 bytes goes on from there with a Range request
        File apk = new File(check.getFilesDir(), "gomi-1.apk");
        byte[] part = new byte[100000];
        // A .seg file with 100000 zero bytes, plus an .info file holding the total 262144 as a
        // big-endian long written by DataOutputStream.
        Files.write(new File(apk.getPath() + ".seg").toPath(), part);
        try (DataOutputStream info = new DataOutputStream(new FileOutputStream(apk.getPath() + ".info"))) {
            info.writeLong(262144);
        }
        // Opens the downloader directly with the package URL.
        Intent intent = new Intent(check, ActivitySoftwareUpdateDownloader.class).putExtra("url", server.baseUrl() + "/download/gomi-1.apk");
        ActivitySoftwareUpdateDownloader downloader = Robolectric.buildActivity(ActivitySoftwareUpdateDownloader.class, intent).setup().get();
        waitFor(() -> "下载完成".equals(dialogTitle()));
        byte[] got = Files.readAllBytes(apk.toPath());
        assertEquals(262144, got.length);
        // The first 100000 bytes are still zeros, so they were kept rather than fetched again.
        assertTrue(Arrays.equals(part, Arrays.copyOf(got, 100000)));
        byte[] whole = new URL(server.baseUrl() + "/download/gomi-1.apk").openStream().readAllBytes();
        // The rest of the file matches the server's bytes from offset 100000 to the end.
        assertTrue(Arrays.equals(Arrays.copyOfRange(whole, 100000, 262144), Arrays.copyOfRange(got, 100000, 262144)));
    }

    /** A download whose notice cannot be built (its text id names no string) still tells its caller it ended. */
    @Test
    public void downloadEndReachesTheCallerWhenItsNoticeFails() {
        // A one-slot array lets the anonymous callback record the code; -1 means it has not been
        // called yet.
        int[] result = {-1};
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notice.apk");
        FileDownloader download = new FileDownloader(new FileDownloaderCallback() {
            public Context getAppContext() { return RuntimeEnvironment.getApplication(); }
            public void downloadProgress(long length, long total) { }
            public void downloadComplete(int code) { result[0] = code; }
            public Intent getNotificationIntent(Context context, NoteType type) { return new Intent(); }
        }, server.baseUrl() + "/download/gomi-1.apk", apk.getPath());
        download.setNoteRes(1, 0, 0x7f08ffff, 0, 0);
        // Queuing the download must succeed.
        assertTrue(download.nqDownload());
        waitFor(() -> result[0] != -1);
        // The callback receives 0, and all 262144 bytes are on disk.
        assertEquals(0, result[0]);
        assertEquals(262144, apk.length());
    }

    // ---- helpers ----

    /** The main screen of a user who has picked a city (so that the featured list loads). */
    private static MainActivity mainScreen() {
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name", "北京");
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name_code", "110100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets queued work run for 1000 ms before returning.
        idleFor(1000);
        return main;
    }

    /** The update check that 检查更新 on the settings screen opens. */
    private static ActivitySoftwareUpdate checkForUpdate() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        click(setting.findViewById(R.id.rl_checkversion));
        return next(setting, ActivitySoftwareUpdate.class);
    }

    /** The main screen with the commission tab chosen. */
    private static MainActivity openCommissionTab() {
        MainActivity main = mainScreen();
        click(main.findViewById(R.id.tab_commission));
        return main;
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.commom_top_title_center_tv)).getText().toString();
    }

    private static String loaded(View web) {
        // The URL most recently loaded into the web view.
        return shadowOf((WebView) web).getLastLoadedUrl();
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it is closed, or when it has no title view.
        View title = d == null || !d.isShowing() ? null : d.findViewById(R.id.title);
        return title == null ? null : ((TextView) title).getText().toString();
    }

    private static Object captchaImage(ActivityLogin login) {
        Object d = ((ImageView) login.findViewById(R.id.image_login_code)).getDrawable();
        // Returns the Bitmap rather than the drawable, so results can be compared by identity;
        // anything other than a BitmapDrawable gives null.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** "name=value" of the app's cookie. */
    private static String cookieOf(String name) {
        String c = GCookie.getInstance(RuntimeEnvironment.getApplication()).getCookieInfo(name);
        // Removes every ';' from the stored cookie text.
        return c.replace(";", "");
    }

    /** BROADCAST_TO_MEIXIN_BYTE of the last IM process broadcast. */
    private static int imBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from newest to oldest, so the last matching broadcast wins; no match, or a missing
        // extra, gives -1.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.cyroza.android.intent.ACTION_IM_PROCESS".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("BROADCAST_TO_MEIXIN_BYTE", -1);
            }
        }
        return -1;
    }
}
