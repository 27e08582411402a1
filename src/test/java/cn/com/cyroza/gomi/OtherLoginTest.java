/*
 * Runs the login, registration, password recovery and settings screens under Robolectric against
 * the server reached through the inherited server field, checking both complete tasks and single
 * rules. Tests open screens with Robolectric and drive them through inherited helpers such as
 * click, next, type, waitFor, returnTo, toast and text. They then read the outcome from result
 * codes, AppState, GlobalConfig, preferences and the server's stored accounts, sessions and SMS
 * list. The private helpers open screens once their captcha picture has loaded, read the session's
 * captcha from the server, type into focused fields and look for open message dialogs.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.cyroza.gomi.core.account.AccountUtil;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.gomi.core.app.GlobalConfig;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.login.ui.LoginActivity;
import com.cyroza.share.login.ui.LoginAgreeActivity;
import com.cyroza.share.login.ui.NewRegisterActivity;
import com.cyroza.share.login.ui.RetrievePasswordStep2Activity;
import com.cyroza.share.login.ui.SettingActivity;
import com.cyroza.share.ui.activity.ActivityCommonWebivew;

import stubserver.State;

/** The other version's login and settings: log in with the captcha, register in three steps, clear the cache, about, update check, log out, and their rules. */
public class OtherLoginTest extends OtherVersionTest {

    // ---- jobs ----

    @Test
    public void logInWithCaptcha() {
        LoginActivity login = openLogin();
        // A normal build shows the captcha row from the start, and the login button stays disabled
        // until all three fields are filled.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_code_layout).getVisibility());
        type(login, R.id.login_username_edit, "13800000001");
        type(login, R.id.login_password_edit, "gomi1234");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        type(login, R.id.login_code_edit, captcha());
        click(login.findViewById(R.id.login_button));
        waitFor(login::isFinishing);

        // Result code 1 with LOGIN_ACTION is what the calling screen receives on success.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(LoginActivity.LOGIN_ACTION, shadowOf(login).getResultIntent().getAction());
        assertTrue(AppState.isLoggedIn);
        assertEquals("10001", GlobalConfig.profileId);
        // The session stored on the server under the app's JSESSIONID cookie must now belong to
        // the same profile the app recorded.
        assertEquals(10001, server.state().sessions.get(AppState.getInstance().cookieMap.get("JSESSIONID")).profile);
        // The first tracking entry must be the login event.
        assertTrue(server.other().buryingPoints.get(0).startsWith("l:"));
        // the next login screen offers the account, and logging in again in this session counts
        LoginActivity again = openLogin();
        // The second login screen fills in the stored account by itself, so only the password and
        // captcha are typed.
        assertEquals("13800000001", text(again, R.id.login_username_edit));
        type(again, R.id.login_password_edit, "gomi1234");
        type(again, R.id.login_code_edit, captcha());
        click(again.findViewById(R.id.login_button));
        waitFor(again::isFinishing);
        assertEquals(1, shadowOf(again).getResultCode());
    }

    @Test
    public void registerInThreeSteps() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.common_title_btn_right));
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        click(register.findViewById(R.id.new_register_agree_text));
        // The agreement screen opens from step one without closing the register screen.
        assertFalse(next(register, LoginAgreeActivity.class).isFinishing());
        throughTheSteps(register);
        waitFor(register::isFinishing);

        // The register screen ends with 102; handed back through returnTo, it makes the login
        // screen finish with 1 and a logged-in state.
        assertEquals(102, shadowOf(register).getResultCode());
        returnTo(login, register);
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(AppState.isLoggedIn);
        // The new account is the last one in the server's list, so its id must match the profile
        // the app now uses.
        State.Account made = server.state().accounts.get(server.state().accounts.size() - 1);
        assertEquals("13900000009", made.mobile);
        assertEquals("abc12345", made.password);
        assertEquals(String.valueOf(made.id), GlobalConfig.profileId);
    }

    @Test
    public void settingsClearCacheAboutUpdate() {
        SettingActivity setting = openSettings();
        assertEquals("V1.0", text(setting, R.id.tv_version));
        // A stored points value is planted so clearing the cache can be seen to remove it.
        PreferenceHelper.putString("points", "20");
        click(setting.findViewById(R.id.rl_shiyongbangzhu));
        assertTrue(shows("确定要清除缓存吗？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> shows("缓存清除成功!"));
        // Clearing the cache also empties stored preferences such as points.
        assertEquals("", PreferenceHelper.getString("points", ""));

        click(setting.findViewById(R.id.rl_zitibangzhu));
        ActivityCommonWebivew about = next(setting, ActivityCommonWebivew.class);
        assertEquals(AppURI.URL_ABOUT, shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());

        click(setting.findViewById(R.id.rl_jishida));
        // The update check opens a dialog whose message is the server's release notes.
        waitFor(() -> shows(server.state().version.Remarks));
    }

    @Test
    public void logOut() {
        // The whole captcha login runs first, so this test starts logged in.
        logInWithCaptcha();
        // The session is captured before logout so the server can be checked for its removal
        // afterwards.
        String session = AppState.getInstance().cookieMap.get("JSESSIONID");
        SettingActivity setting = openSettings();
        click(setting.findViewById(R.id.login_out_button));
        assertTrue(shows("确定要退出登录吗？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> shows("退出登录成功"));
        assertFalse(AppState.isLoggedIn);
        // After logout the logout button is hidden, the server session is gone and no stored login
        // info remains.
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.login_out_button).getVisibility());
        assertFalse(server.state().sessions.containsKey(session));
        assertFalse(AccountUtil.hasLoginInfo(setting));
    }

    @Test
    public void findPasswordBySms() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.login_find_password_text));
        RetrievePasswordStep2Activity find = next(login, RetrievePasswordStep2Activity.class);
        // The recovery screen loads its own captcha picture; the code is only asked for once it is
        // there so it belongs to the current session.
        waitFor(() -> find.findViewById(R.id.captcha_login_code).getBackground() instanceof BitmapDrawable);
        enter(find, R.id.retrieve_password_mobile_edit, "13800000001");
        enter(find, R.id.captcha_code_edit, captcha());
        click(find.findViewById(R.id.retrieve_password_get_code_button));
        waitFor(() -> "短信验证码已发送".equals(toast()));
        String sms = server.state().sms.get(0);
        // The code follows the four-character marker 验证码是, so the index plus 4 is where it starts
        // and six characters are taken.
        enter(find, R.id.retrieve_password_code_edit, sms.substring(sms.indexOf("验证码是") + 4).substring(0, 6));
        enter(find, R.id.retrieve_password_password_edit, "newpass99");
        enter(find, R.id.retrieve_password_again_password_edit, "newpass99");
        click(find.findViewById(R.id.retrieve_password_submit_button));
        waitFor(find::isFinishing);

        // Recovery changes the stored password on the server for the first account.
        assertEquals("newpass99", server.state().accounts.get(0).password);
        returnTo(login, find);
        // Returning from recovery fills the login screen's account field with the mobile used.
        assertEquals("13800000001", text(login, R.id.login_username_edit));
    }

    // ---- rules ----

    /** A refused login shows the server's reason and keeps the screen. */
    @Test
    public void wrongPasswordShowsTheReason() {
        LoginActivity login = openLogin();
        type(login, R.id.login_username_edit, "13800000001");
        type(login, R.id.login_password_edit, "wrong999");
        type(login, R.id.login_code_edit, captcha());
        click(login.findViewById(R.id.login_button));
        waitFor(() -> shows("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(AppState.isLoggedIn);
    }

    /** Without the captcha row (test builds), a server that asks for one gets the row and a picture. */
    @Test
    public void captchaRowWhenTheServerAsks() {
        // With the test flag set the login screen hides the captcha row until the server asks for
        // one.
        GlobalApplication.isTest = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View row = login.findViewById(R.id.login_code_layout);
        assertEquals(View.GONE, row.getVisibility());
        type(login, R.id.login_username_edit, "13800000004");
        type(login, R.id.login_password_edit, "gomi1234");
        click(login.findViewById(R.id.login_button));
        // Both the message dialog and a loaded picture are awaited, since the captcha typed next
        // must match the newly issued picture.
        waitFor(() -> shows("请输入验证码") && captchaShown(login));
        assertEquals(View.VISIBLE, row.getVisibility());
        // Once the row is shown the button stays disabled until the captcha is entered.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());

        type(login, R.id.login_code_edit, captcha());
        click(login.findViewById(R.id.login_button));
        waitFor(login::isFinishing);
        assertTrue(AppState.isLoggedIn);
    }

    /** A registered mobile leads back to the login screen with that mobile filled in. */
    @Test
    public void registeredMobileGoesBackToLogin() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.common_title_btn_right));
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        enter(register, R.id.new_register_mobile_edit, "13800000002");
        click(register.findViewById(R.id.new_register_get_code_button));
        waitFor(() -> shows("手机号码已注册，是否直接登录?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        // Accepting the dialog finishes register at once, and returnTo passes the mobile back to
        // the login screen.
        assertTrue(register.isFinishing());
        returnTo(login, register);
        assertEquals("13800000002", text(login, R.id.login_username_edit));
        assertFalse(login.isFinishing());
    }

    /** An account that the server reports as not activated is asked about activation first. */
    @Test
    public void registeredButNotActivatedIsAsked() {
        // The server marks new accounts as not activated, so registration logs in but then asks
        // before closing.
        server.state().newAccountsActivated = "N";
        NewRegisterActivity register = openRegister();
        throughTheSteps(register);
        waitFor(() -> AppState.isLoggedIn);
        // The extra idle gives the screen time to close by itself if it would, proving that only
        // the dialog's confirm closes it.
        idleFor(500);
        assertFalse(register.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertTrue(register.isFinishing());
    }

    /** Register's steps after the screen is re-created, and back from step three to step one and out. */
    @Test
    public void registerStepsRecreatedAndBack() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.common_title_btn_right));
        // The register screen is built from the Intent the login screen started, through a
        // controller so it can be re-created.
        ActivityController<NewRegisterActivity> controller =
                Robolectric.buildActivity(NewRegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        enter(controller.get(), R.id.new_register_mobile_edit, "13900000009");
        click(controller.get().findViewById(R.id.new_register_get_code_button));
        waitFor(() -> controller.get().findViewById(R.id.new_register_code_edit) != null);
        // After re-creation, Back returns from step two to step one instead of leaving.
        NewRegisterActivity register = controller.recreate().get();
        register.onBackPressed();
        assertFalse(register.isFinishing());
        assertTrue(register.findViewById(R.id.new_register_mobile_edit).isShown());

        click(register.findViewById(R.id.new_register_get_code_button));
        waitFor(() -> register.findViewById(R.id.new_register_code_edit) != null);
        // This is the second SMS in the server's list, because the first went out before the
        // re-creation.
        String sms = server.state().sms.get(1);
        enter(register, R.id.new_register_code_edit, sms.substring(sms.indexOf("验证码是") + 4).substring(0, 6));
        click(register.findViewById(R.id.new_register_submit_button));
        waitFor(() -> register.findViewById(R.id.new_register_password_edit) != null);
        // Each Back steps down one step, and the last one leaves the screen.
        register.onBackPressed();
        assertTrue(register.findViewById(R.id.new_register_code_edit).isShown());
        register.onBackPressed();
        register.getWindow().getDecorView().clearFocus();
        register.onBackPressed();
        assertTrue(register.isFinishing());
    }

    /** From a device's fourth SMS code on, step one asks for the picture captcha first. */
    @Test
    public void pictureCaptchaAfterThreeCodes() {
        NewRegisterActivity register = openRegister();
        // Three codes are requested for different mobiles, going back to step one after each.
        for (String mobile : new String[] {"13900000001", "13900000002", "13900000003"}) {
            enter(register, R.id.new_register_mobile_edit, mobile);
            click(register.findViewById(R.id.new_register_get_code_button));
            waitFor(() -> register.findViewById(R.id.new_register_code_edit) != null);
            register.onBackPressed();
        }
        View captcha = register.findViewById(R.id.new_register_code);
        // The picture captcha row appears and its picture is loaded before the fourth number is
        // entered.
        waitFor(() -> captcha.getVisibility() == View.VISIBLE
                && register.findViewById(R.id.captcha_login_code).getBackground() instanceof BitmapDrawable);
        enter(register, R.id.new_register_mobile_edit, "13900000004");
        // With the captcha row shown, the code button stays disabled until the picture's code is
        // typed.
        assertFalse(register.findViewById(R.id.new_register_get_code_button).isEnabled());
        enter(register, R.id.captcha_code_edit, captcha());
        click(register.findViewById(R.id.new_register_get_code_button));
        waitFor(() -> register.findViewById(R.id.new_register_code_edit) != null);
        // The fourth SMS is the fourth entry in the list and starts with its mobile and a space.
        assertTrue(server.state().sms.get(3).startsWith("13900000004 "));
    }

    /** A mobile with no account gets the server's reason and a new picture captcha, and no SMS code; a wrong SMS code changes no password. */
    @Test
    public void findPasswordRefusals() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.login_find_password_text));
        RetrievePasswordStep2Activity find = next(login, RetrievePasswordStep2Activity.class);
        waitFor(() -> find.findViewById(R.id.captcha_login_code).getBackground() instanceof BitmapDrawable);
        // The first captcha is kept so the wait below can tell that a new one was issued after the
        // refusal.
        String first = captcha();
        enter(find, R.id.retrieve_password_mobile_edit, "13700000000");
        enter(find, R.id.captcha_code_edit, first);
        click(find.findViewById(R.id.retrieve_password_get_code_button));
        waitFor(() -> "该用户不存在".equals(toast()) && captcha() != null && !captcha().equals(first));
        // An unknown mobile must trigger no SMS at all.
        assertTrue(server.state().sms.isEmpty());

        enter(find, R.id.retrieve_password_mobile_edit, "13800000001");
        enter(find, R.id.captcha_code_edit, captcha());
        click(find.findViewById(R.id.retrieve_password_get_code_button));
        waitFor(() -> "短信验证码已发送".equals(toast()));
        // A wrong SMS code keeps the screen open and leaves the first account's password
        // unchanged.
        enter(find, R.id.retrieve_password_code_edit, "000000");
        enter(find, R.id.retrieve_password_password_edit, "newpass99");
        enter(find, R.id.retrieve_password_again_password_edit, "newpass99");
        click(find.findViewById(R.id.retrieve_password_submit_button));
        waitFor(() -> "短信验证码错误".equals(toast()));
        assertFalse(find.isFinishing());
        assertEquals("gomi1234", server.state().accounts.get(0).password);
    }

    // ---- helpers ----

    /** Mobile 13900000009, its SMS code, password abc12345: the three steps up to the last submit. */
    private static void throughTheSteps(NewRegisterActivity register) {
        enter(register, R.id.new_register_mobile_edit, "13900000009");
        click(register.findViewById(R.id.new_register_get_code_button));
        // Step two is ready once its code field exists; it shows the mobile entered in step one.
        waitFor(() -> register.findViewById(R.id.new_register_code_edit) != null);
        assertEquals("13900000009", text(register, R.id.new_register_mobile_text));
        String sms = server.state().sms.get(0);
        enter(register, R.id.new_register_code_edit, sms.substring(sms.indexOf("验证码是") + 4).substring(0, 6));
        click(register.findViewById(R.id.new_register_submit_button));
        waitFor(() -> register.findViewById(R.id.new_register_password_edit) != null);
        enter(register, R.id.new_register_password_edit, "abc12345");
        enter(register, R.id.new_register_again_password_edit, "abc12345");
        // Only the last submit is clicked; callers wait for the outcome they expect.
        click(register.findViewById(R.id.new_register_submit_password_button));
    }

    private static NewRegisterActivity openRegister() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.common_title_btn_right));
        return next(login, NewRegisterActivity.class);
    }

    /** The login screen as the other version's screens open it, once its captcha picture is there. */
    private static LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(() -> captchaShown(login));
        return login;
    }

    private static boolean captchaShown(Activity login) {
        // The picture counts as loaded once the image view's background is a BitmapDrawable.
        return login.findViewById(R.id.image_login_code).getBackground() instanceof BitmapDrawable;
    }

    /** The captcha of this session, as the user reads it off the picture. */
    private static String captcha() {
        // The code is the server's captcha for the session named by the app's JSESSIONID cookie;
        // it is null if the server has none for it.
        return server.captchaOf(AppState.getInstance().cookieMap.get("JSESSIONID"));
    }

    /** Types into a field the user has tapped (the screens only follow the focused field). */
    private static void enter(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        // Focus is taken before setting text, since the screens only react to the focused field.
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** The settings screen as the other version's shop page opens it. */
    private static SettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Whether a message dialog with this text is open. */
    private static boolean shows(String text) {
        // Dialogs that were shown and then closed stay in the list, so only those still showing
        // are checked, and a dialog without a message view is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View message = d.isShowing() ? d.findViewById(R.id.message) : null;
            if (message != null && text.equals(((TextView) message).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
