// Stands in for the shop's login service (AppURI.BASE_LOGIN_URL = <server>/mobile): key, login, auto login, captcha, logout, fast register.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import stubserver.State.Account;
import stubserver.State.Session;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;

import static stubserver.StubServer.*;

/**
 * Replies are JSON objects with isSuccess "Y"/"N"; an "N" always has failReason and failCode.
 * The session is the JSESSIONID cookie; a call that needs one and has none gets a new one.
 *
 * POST /mobile/supplement/encryptKey.jsp -> {isSuccess:Y, key}: a fresh random key for the session.
 * POST /mobile/profile/userLogin.jsp (also over HTTPS), form field body = JSON {loginName, passWord
 *   (both DESede/ECB/PKCS5Padding with the key "gome3des" repeated to 24 bytes, Base64), captcha,
 *   sign = md5hex(user + password + "mobile_gome" + first 3 chars of the session key), autoLoginMode}.
 *   Y: the profile (profileID, loginName, mobile, nikeName, ...) and the cookies JSESSIONID,
 *   DYN_USER_CONFIRM, DYN_USER_ID (= profileID) and SCN. A captcha is demanded (isNeedCaptcha "Y")
 *   after 3 wrong passwords in a row or always for an account the seed marks; each captcha is good
 *   for one try. When this session is already logged in as this account the reply is N with
 *   failReason ALREADY_LOGGED plus the profile, which the app takes as a success.
 * POST /mobile/profile/userAutoLogin.jsp: cookies of a live logged-in session -> same as login Y.
 * GET  /mobile/profile/pictureCheckCode.jsp -> {isSuccess:Y, photoUrl, jsessionId}: a new code for the
 *   session; GET /mobile + photoUrl (with the session cookie) is its PNG.
 * GET  /mobile/profile/userLogout.jsp -> {isSuccess:Y}: ends the session, clears the cookies.
 *
 * Fast register (form field body = JSON of the fields, as the login sends):
 * POST /mobile/profile/fastregister/mobileFastRegisterGetPwd.jsp  mobile=<11 digits starting 1>
 *   -> {isSuccess:Y, successMessage}: a 6-digit login password is "sent by SMS" (State.sms, and
 *   printed as "[sms] <mobile> ..."). N: failCode E0001 bad mobile, E0002 mobile already registered.
 * POST /mobile/profile/fastregister/mobileFastRegister.jsp  mobile, passWord (the SMS one),
 *   optional nickName (default "用户" + last 4 digits), optional sex "1" male / "2" female (default "1")
 *   -> the account is made (login name = mobile, that password) and logged in: same reply and
 *   cookies as a login Y. N: E0001 bad mobile, E0002 already registered, E0004 no password was
 *   requested for this mobile, E0003 wrong password.
 */
class LoginService {
    static final String ALREADY_LOGGED = "用户已登录";
    static final String WRONG_PASSWORD = "用户名或密码错误";
    static final String NEED_CAPTCHA = "请输入验证码";
    static final String WRONG_CAPTCHA = "验证码错误";
    static final String NO_KEY = "会话已过期，请重新登录";
    static final String BAD_REQUEST = "登录参数错误";
    static final String BAD_SIGN = "登录签名错误";
    static final String AUTO_LOGIN_FAILED = "自动登录失败，请重新登录";
    static final String DES_KEY = "gome3des";

    private final State state;

    LoginService(State state) { this.state = state; }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/mobile".length());
        Map<String, String> p = params(ex);
        if (path.startsWith("/profile/fastregister/") && p.containsKey("body")) {
            JSON.parseObject(p.get("body")).forEach((k, v) -> p.put(k, String.valueOf(v)));
        }
        if (path.equals(CAPTCHA_PATH)) {
            String code;
            synchronized (state) {
                Session s = session(state, ex);
                code = s == null ? null : s.captcha;
            }
            sendCaptcha(ex, code);
            return;
        }
        JSONObject reply;
        synchronized (state) {
            switch (path) {
                case "/supplement/encryptKey.jsp":
                    reply = obj("isSuccess", "Y", "key", (ensure(state, ex).key = random("0123456789abcdefghijklmnopqrstuvwxyz", 16)));
                    break;
                case "/profile/userLogin.jsp":
                    reply = login(ex, p.get("body"));
                    break;
                case "/profile/userAutoLogin.jsp": {
                    Session s = session(state, ex);
                    reply = loggedIn(s, ex) ? profile(state.account(s.profile), "Y") : fail("E0005", AUTO_LOGIN_FAILED).fluentPut("isSessionExpired", "Y");
                    break;
                }
                case "/profile/pictureCheckCode.jsp": {
                    Session s = newCaptcha(state, ex);
                    reply = obj("isSuccess", "Y", "photoUrl", CAPTCHA_PATH + "?r=" + random("0123456789", 8), "jsessionId", s.id);
                    break;
                }
                case "/profile/userLogout.jsp":
                    logOut(state, ex, "JSESSIONID", "DYN_USER_CONFIRM", "DYN_USER_ID", "SCN");
                    reply = obj("isSuccess", "Y");
                    break;
                case "/profile/fastregister/mobileFastRegisterGetPwd.jsp":
                    reply = registerPassword(p.getOrDefault("mobile", ""));
                    break;
                case "/profile/fastregister/mobileFastRegister.jsp":
                    reply = register(ex, p);
                    break;
                default:
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
            }
        }
        json(ex, 200, reply);
    }

    private JSONObject login(HttpExchange ex, String body) {
        Session s = session(state, ex);
        if (s == null || s.key == null) return fail("E0010", NO_KEY).fluentPut("isSessionExpired", "Y");
        String user, password;
        JSONObject b;
        try {
            b = JSON.parseObject(body);
            user = decrypt(b.getString("loginName"));
            password = decrypt(b.getString("passWord"));
        } catch (Exception e) {
            return fail("E0011", BAD_REQUEST);
        }
        if (!md5(user + password + "mobile_gome" + s.key.substring(0, 3)).equalsIgnoreCase(String.valueOf(b.get("sign")))) {
            return fail("E0012", BAD_SIGN);
        }
        Account a = state.accountByMobile(user);
        if (a == null) return fail("E0013", WRONG_PASSWORD);
        if (a.captcha || a.fails >= 3) {
            String expected = s.captcha, given = b.getString("captcha");
            s.captcha = null;
            if (given == null || given.trim().isEmpty()) return fail("E0014", NEED_CAPTCHA).fluentPut("isNeedCaptcha", "Y");
            if (expected == null || !expected.equalsIgnoreCase(given.trim())) return fail("E0015", WRONG_CAPTCHA).fluentPut("isNeedCaptcha", "Y");
        }
        if (!a.password.equals(password)) {
            a.fails++;
            return fail("E0013", WRONG_PASSWORD).fluentPut("isNeedCaptcha", a.captcha || a.fails >= 3 ? "Y" : "N");
        }
        a.fails = 0;
        boolean again = s.profile == a.id;
        logIn(ex, s, a);
        return again ? profile(a, "N").fluentPut("failCode", "E0016").fluentPut("failReason", ALREADY_LOGGED) : profile(a, "Y");
    }

    private JSONObject registerPassword(String mobile) {
        if (!mobile.matches("1\\d{10}")) return fail("E0001", "手机号格式不正确");
        if (state.accountByMobile(mobile) != null) return fail("E0002", "该手机号已注册");
        String password = random("0123456789", 6);
        state.registerPasswords.put(mobile, password);
        String text = "您的登录密码是" + password + "，请妥善保管。";
        state.sms.add(mobile + " " + text);
        System.out.println("[sms] " + mobile + " " + text);
        return obj("isSuccess", "Y", "successMessage", "登录密码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    private JSONObject register(HttpExchange ex, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) return fail("E0001", "手机号格式不正确");
        if (state.accountByMobile(mobile) != null) return fail("E0002", "该手机号已注册");
        String sent = state.registerPasswords.get(mobile);
        if (sent == null) return fail("E0004", "请先获取登录密码");
        if (!sent.equals(p.get("passWord"))) return fail("E0003", "登录密码错误");
        state.registerPasswords.remove(mobile);
        Account a = state.newAccount(mobile, sent, p.getOrDefault("nickName", "用户" + mobile.substring(7)));
        a.sex = "2".equals(p.get("sex")) ? "2" : "1";
        logIn(ex, ensure(state, ex), a);
        return profile(a, "Y");
    }

    /** A login here also gives the session the SCN cookie that the app hands its web pages. */
    private void logIn(HttpExchange ex, Session s, Account a) {
        StubServer.logIn(ex, s, a);
        s.scn = token();
        setCookie(ex, "SCN", s.scn);
    }

    private static JSONObject profile(Account a, String isSuccess) {
        return obj("isSuccess", isSuccess, "failReason", "", "failCode", "", "isSessionExpired", "N", "isNeedCaptcha", "N",
                "profileID", String.valueOf(a.id), "loginName", a.mobile, "mobile", a.mobile, "nikeName", a.nick,
                "points", "0", "balance", a.balance, "isActivated", "Y");
    }

    /** The protocol's credential encoding, with key "gome3des". */
    static String decrypt(String base64) {
        return des(Objects.requireNonNull(base64), DES_KEY);
    }
}
