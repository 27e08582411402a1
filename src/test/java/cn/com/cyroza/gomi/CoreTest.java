/*
 * Runs AsyncRequestTask and SecureRequestTask directly from a plain Activity against the test
 * server's profile service. call builds an anonymous task that supplies the URL, body and response
 * class, runs it with exec, and blocks in waitFor until onPost has filled a Post. The session test
 * chains a captcha fetch, a secure login, a cookie wipe, an auto login and a logout. These steps
 * share the cookie map in AppState and the login info that AccountUtil reads. The failure test
 * checks the reason passed to onPost and whether exec(true) shows it as a toast.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.cyroza.Common.b.d;
import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.account.AccountUtil;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.task.SecureRequestTask;
import com.cyroza.share.app.AppUrlConstants;

/**
 * The other version's request framework against the stub's profile service: what its screens'
 * tests do not reach.
 */
public class CoreTest extends OtherVersionTest {

    /**
     * Response class for the captcha request; the test only checks that the request succeeds.
     */
    public static class Captcha extends BaseResponse {
        public String photoUrl;
    }

    /** What a task's onPost got. */
    static class Post<T> {
        /**
         * done is written last in done(), so once waitFor sees it the other fields are already
         * set.
         */
        boolean done, result;
        T t;
        String reason;
    }

    /**
     * secure chooses SecureRequestTask over AsyncRequestTask, and the two anonymous subclasses are
     * otherwise the same. Each onPost calls super first, so the task's own handling still runs
     * before the outcome is recorded.
     */
    private static <T> Post<T> call(Activity activity, final String url, final String body, final Class<T> type,
            boolean secure, boolean showError) {
        final Post<T> post = new Post<T>();
        AsyncRequestTask<T> task = secure ? new SecureRequestTask<T>(activity, true) {
            public String getServerUrl() { return url; }
            public String builder() { return body; }
            public Class<T> getTClass() { return type; }
            public void onPost(boolean result, T t, String reason) { super.onPost(result, t, reason); done(post, result, t, reason); }
        } : new AsyncRequestTask<T>(activity, false) {
            public String getServerUrl() { return url; }
            public String builder() { return body; }
            public Class<T> getTClass() { return type; }
            public void onPost(boolean result, T t, String reason) { super.onPost(result, t, reason); done(post, result, t, reason); }
        };
        task.exec(showError);
        // The task completes on its own schedule, so the caller blocks here until onPost has run.
        waitFor(() -> post.done);
        return post;
    }

    private static <T> void done(Post<T> post, boolean result, T t, String reason) {
        post.result = result;
        post.t = t;
        post.reason = reason;
        post.done = true;
    }

    /** A login over https (as LoginManager builds it) is kept, and auto login works after a restart. */
    @Test
    public void sessionOutlivesRestart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AccountUtil.hasLoginInfo(activity));
        assertTrue(call(activity, AppUrlConstants.URL_PROFILE_CHECKCODE, null, Captcha.class, false, false).result);
        // The server keys the captcha by session id, so its code is read with the JSESSIONID that
        // the captcha request left in AppState. The login must then go out in that same session.
        String code = server.captchaOf(AppState.getInstance().cookieMap.get("JSESSIONID"));
        String key = "YOUR_LOGIN_DES_KEY";
        // loginName and passWord are DES-encrypted with the key above. sign is an MD5, in UTF-8,
        // of the phone number, the password and a fixed suffix, all run together.
        String login = new JSONObject().put("loginName", DesUtils.encrypt("13800000001", key))
                .put("passWord", DesUtils.encrypt("gomi1234", key)).put("captcha", code)
                .put("sign", d.md5("13800000001gomi1234YOUR_SIGN_SALTfgi", "utf-8"))
                .put("autoLoginMode", "autoLoginWithinOneWeek").toString();
        assertTrue(call(activity, AppUrlConstants.URL_LOGIN, login, String.class, true, false).result);
        assertTrue(AccountUtil.hasLoginInfo(activity));

        // With the cookies cleared, auto login cannot reuse the old session and must rest on the
        // login info that AccountUtil saved.
        AppState.getInstance().cookieMap.clear();
        Post<String> auto = call(activity, AppUrlConstants.URL_AUTO_LOGIN, null, String.class, false, false);
        assertTrue(auto.result);
        // Account 10001 is the one behind phone number 13800000001.
        assertEquals("10001", new JSONObject(auto.t).getString("profileId"));

        // Logging out must also clear the saved login info.
        assertTrue(call(activity, AppUrlConstants.URL_LOGIN_OUT, null, String.class, false, false).result);
        assertFalse(AccountUtil.hasLoginInfo(activity));
    }

    /** A refusal hands on the server's reason, an unreachable server the network's; exec(true) shows it. */
    @Test
    public void failureReasons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no login, the server refuses auto login, and its own message becomes the reason.
        // showError is false, so no toast appears.
        Post<String> refused = call(activity, AppUrlConstants.URL_AUTO_LOGIN, null, String.class, false, false);
        assertFalse(refused.result);
        assertEquals("自动登录失败，请重新登录", refused.reason);
        assertNull(ShadowToast.getLatestToast());

        // Nothing answers on port 1, so the connection fails. onPost gets no object and the
        // network reason, and exec(true) shows that reason in the app's custom toast layout.
        Post<String> down = call(activity, "http://localhost:1/mall/x", null, String.class, false, true);
        assertFalse(down.result);
        assertNull(down.t);
        assertEquals("网络连接失败，请稍后重试", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.textview_toast)).getText().toString());
    }
}
