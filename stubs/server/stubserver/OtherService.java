// Stands in for the other version's services (AppUrlConstants.BASE_URL = <server>/mall): the profile service (login, auto login, logout, captcha, SMS codes, register, find password), launch tracking, launch config, home data and update check.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import stubserver.State.Account;
import stubserver.State.Session;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.*;

/**
 * Every call is a POST (GET works too) whose form field "body" holds a JSON object, as the app's
 * AsyncRequestTask sends it, over HTTP or HTTPS alike. Replies are JSON objects with isSuccess
 * "Y"/"N"; an "N" has failReason and failCode. The session is the JSESSIONID cookie (the same
 * sessions as the main login service; a call that needs one and has none gets a new one); a login
 * also sets DYN_USER_CONFIRM and DYN_USER_ID. Accounts are the seed's (mobile + password).
 * Texts are Triple-DES (ECB, PKCS5 padding, key text repeated to 24 bytes, Base64) with the app's
 * keys.
 *
 * /profile/pictureCheckCode.jsp -> {photoUrl, jsessionId}: a new 4-character captcha for the
 *   session; GET <base>/mall + photoUrl is its PNG (the URL names the session itself).
 * /profile/userLogin.jsp  {loginName, passWord (DES "YOUR_LOGIN_DES_KEY"), captcha, sign =
 *   md5hex(user + password + "YOUR_SIGN_SALT" + first 3 chars of LoginManager.getKey()),
 *   autoLoginMode} -> the profile. A captcha the session was given must be typed right (E0015) and
 *   is good for one try; an account the seed marks, or after 3 wrong passwords, needs one (E0014).
 *   Both answer isNeedCaptcha "Y". Wrong password E0013, bad sign E0012; logging in again in the
 *   same session answers N with failReason "用户已登录" plus the profile.
 * /profile/userAutoLogin.jsp  (cookies of a logged-in session) -> the profile; else N E0005.
 * /profile/userLogout.jsp -> {isSuccess:Y}; ends the session and clears its cookies.
 * /supplement/encryptKey.jsp -> {key}: a new key for the session (the find-password sign).
 * /supplement/buryingPoint.jsp  {s|l: DES(device id, "YOUR_BURYING_POINT_DES_KEY")} -> Y; kept in
 *   buryingPoints as "page:device id".
 * /profile/isNeedCaptcha.jsp  {c: DES(device id, "YOUR_CAPTCHA_CHECK_DES_KEY")} -> {isNeedCaptcha}:
 *   "Y" once that device has asked for 3 SMS codes.
 * /profile/mobile/sendMobileCode.jsp  {mobile, operateType, captcha?, c?} -> Y: a 6-digit code
 *   "sent by SMS" (State.sms). N: E0001 bad mobile, E0002 registered already (operateType 0 or
 *   11), E0009 not registered (3), E003 captcha needed (the device's 4th code on), E000 wrong
 *   captcha.
 * /profile/mobile/confirm*Code.jsp (all five)  {mobile, verifyCode, operateType?} -> Y when the
 *   code is the last one sent to that mobile, which then counts as verified; N E0006.
 * /profile/register.jsp  {mobile, passWord, againPassword, phoneImei, phoneMac} (plain passwords)
 *   -> the new account (login name = mobile, nickName "用户" + last 4 digits) logged in, as a
 *   login Y. N: E0001, E0002, E0004 mobile not verified, E0007 password not 6-20 characters or
 *   all digits, E0008 the two passwords differ.
 * /profile/findpassword/checkUserName.jsp  {userType, loginName, captcha, c} -> {loginName,
 *   mobile, token}. N: E003/E000 captcha, E0009 no such user.
 * /profile/findpassword/resetPassword.jsp  {userType, loginName, passWord, confirmWord (both DES
 *   "YOUR_LOGIN_DES_KEY"), sign = md5hex(loginName + password + "YOUR_SIGN_SALT" + first 3 chars of
 *   the session's key), token} -> {successMessage}: the password is changed. N: E0010 no key,
 *   E0012 bad sign, E0014 not the token of that user's check, E0009, E0004 mobile not verified, E0007, E0008.
 * /config/launchConfig.jsp -> {config: {releaseFlag "Y", debugFlag "N"}}.
 * /home/homeData.jsp -> {data: {focusImg, promotionImg, thousandProm, discountProm: [{title,
 *   imageUrl, link}], product99Prom: [{title, imageUrl, link, price, saleNum, promText,
 *   productLink}]}} (HOME below).
 * /update/checkUpdate.jsp  {versionCode} -> {result "Y" when the published version (State.version)
 *   is newer, else "N", versionName, upgradeURL (<base>/download/gomi-<version>.apk, with Range),
 *   remarks, needForce, upgradeSwitch "Y", diffUpdate "N"}.
 * Pages (HTML) of the web sales screen, for the session's user: /my/index (wallet), /team/index,
 *   /my/info (its 设置 button sends the app "toSetting"), /wap/<name>.html (a home floor's link: its
 *   item, offered for sharing). Each tells the app through bridge.send(name, {docObject: [{...}]}).
 */
public class OtherService {
    static final String LOGIN_KEY = "YOUR_LOGIN_DES_KEY";
    static final String BURYING_KEY = "YOUR_BURYING_POINT_DES_KEY";
    static final String DEVICE_KEY = "YOUR_CAPTCHA_CHECK_DES_KEY";
    static final String SALT = "YOUR_SIGN_SALT";
    /** What LoginManager.getKey() gets: the app's GSecret stand-in hands the embedded text back undecoded. */
    static final String SIGN_KEY = "fgiEq6dLvCkc2/fJdNPaMtppnsnlfYPV";
    private static final String HOME = "{"
            + "'focusImg':[{'title':'春季上新','imageUrl':'/img/focus1_640.jpg','link':'/wap/focus1.html'},"
            + "{'title':'家电节','imageUrl':'/img/focus2_640.jpg','link':'/wap/focus2.html'}],"
            + "'promotionImg':[{'title':'手机专场','imageUrl':'/img/promo1_400.jpg','link':'/wap/promo1.html'},"
            + "{'title':'厨房电器','imageUrl':'/img/promo2_400.jpg','link':'/wap/promo2.html'},"
            + "{'title':'生活家居','imageUrl':'/img/promo3_400.jpg','link':'/wap/promo3.html'},"
            + "{'title':'数码配件','imageUrl':'/img/promo4_400.jpg','link':'/wap/promo4.html'}],"
            + "'thousandProm':[{'title':'空调','imageUrl':'/img/kilo1_400.jpg','link':'/wap/kilo1.html'},"
            + "{'title':'冰箱','imageUrl':'/img/kilo2_400.jpg','link':'/wap/kilo2.html'},"
            + "{'title':'洗衣机','imageUrl':'/img/kilo3_400.jpg','link':'/wap/kilo3.html'},"
            + "{'title':'电视','imageUrl':'/img/kilo4_400.jpg','link':'/wap/kilo4.html'}],"
            + "'discountProm':[{'title':'买一送一','imageUrl':'/img/buy1_400.jpg','link':'/wap/buy1.html'},"
            + "{'title':'满减','imageUrl':'/img/buy2_400.jpg','link':'/wap/buy2.html'},"
            + "{'title':'赠品','imageUrl':'/img/buy3_400.jpg','link':'/wap/buy3.html'},"
            + "{'title':'换购','imageUrl':'/img/buy4_400.jpg','link':'/wap/buy4.html'}],"
            + "'product99Prom':[{'title':'电饭煲','imageUrl':'/img/p99a_400.jpg','link':'/wap/p99a.html','price':'99.00','saleNum':'1203','promText':'限时特价','productLink':'/wap/p99a.html'},"
            + "{'title':'电水壶','imageUrl':'/img/p99b_400.jpg','link':'/wap/p99b.html','price':'59.00','saleNum':'862','promText':'包邮','productLink':'/wap/p99b.html'},"
            + "{'title':'吹风机','imageUrl':'/img/p99c_400.jpg','link':'/wap/p99c.html','price':'79.00','saleNum':'415','promText':'第二件半价','productLink':'/wap/p99c.html'}]}";

    private final State state;
    /** "page:device id" of each launch-tracking call, oldest first. */
    public final List<String> buryingPoints = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();      // mobile -> last SMS code
    private final Set<String> verified = new HashSet<>();           // mobiles whose code was confirmed
    private final Map<String, Integer> smsCounts = new HashMap<>();  // device id -> SMS codes asked for
    private final Map<String, String> resetTokens = new HashMap<>(); // mobile -> token of its last user name check

    OtherService(State state) { this.state = state; }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/mall".length());
        Map<String, String> p = params(ex);
        JSONObject b = p.containsKey("body") ? JSON.parseObject(p.get("body")) : new JSONObject();
        String base = base(ex) + "/mall";
        if (path.matches("/(my/index|my/info|team/index|wap/\\w+\\.html)")) {
            String html;
            synchronized (state) { html = wapPage(path, session(state, ex), base); }
            if (html == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals(CAPTCHA_PATH)) {
            String code;
            synchronized (state) {
                Session s = state.sessions.get(p.getOrDefault("jsessionid", ""));
                code = s == null ? null : s.captcha;
            }
            sendCaptcha(ex, code);
            return;
        }
        JSONObject reply;
        synchronized (state) {
            if (path.startsWith("/profile/mobile/confirm")) {
                reply = confirm(b);
            } else switch (path) {
                case "/profile/pictureCheckCode.jsp": {
                    Session s = newCaptcha(state, ex);
                    reply = yes("photoUrl", CAPTCHA_PATH + "?jsessionid=" + s.id + "&r=" + random("0123456789", 8), "jsessionId", s.id);
                    break;
                }
                case "/profile/userLogin.jsp":
                    reply = login(ex, b);
                    break;
                case "/profile/userAutoLogin.jsp": {
                    Session s = session(state, ex);
                    reply = loggedIn(s, ex) ? profile(state.account(s.profile), "Y") : fail("E0005", "自动登录失败，请重新登录").fluentPut("isSessionExpired", "Y");
                    break;
                }
                case "/profile/userLogout.jsp":
                    logOut(state, ex, "JSESSIONID", "DYN_USER_CONFIRM", "DYN_USER_ID");
                    reply = yes();
                    break;
                case "/supplement/encryptKey.jsp":
                    reply = yes("key", ensure(state, ex).key = random("0123456789abcdefghijklmnopqrstuvwxyz", 16));
                    break;
                case "/supplement/buryingPoint.jsp":
                    for (String page : b.keySet()) buryingPoints.add(page + ":" + des(b.getString(page), BURYING_KEY));
                    reply = yes();
                    break;
                case "/profile/isNeedCaptcha.jsp":
                    reply = yes("isNeedCaptcha", smsCounts.getOrDefault(des(b.getString("c"), DEVICE_KEY), 0) >= 3 ? "Y" : "N");
                    break;
                case "/profile/mobile/sendMobileCode.jsp":
                    reply = sendCode(ex, b);
                    break;
                case "/profile/register.jsp":
                    reply = register(ex, b);
                    break;
                case "/profile/findpassword/checkUserName.jsp": {
                    String name = b.getString("loginName");
                    reply = captcha(ex, b.getString("captcha"));
                    if (reply == null) reply = state.accountByMobile(String.valueOf(name)) == null ? fail("E0009", "该用户不存在")
                            : yes("loginName", name, "mobile", name, "token", token());
                    if ("Y".equals(reply.get("isSuccess"))) resetTokens.put(name, reply.getString("token"));
                    break;
                }
                case "/profile/findpassword/resetPassword.jsp":
                    reply = resetPassword(ex, b);
                    break;
                case "/config/launchConfig.jsp":
                    reply = yes("config", obj("releaseFlag", "Y", "debugFlag", "N"));
                    break;
                case "/home/homeData.jsp": {
                    JSONObject home = JSON.parseObject(HOME);
                    for (String floor : home.keySet()) {
                        for (Object o : home.getJSONArray(floor)) {
                            JSONObject item = (JSONObject) o;
                            for (String k : new String[] {"imageUrl", "link", "productLink"}) if (item.containsKey(k)) item.put(k, abs(k.equals("imageUrl") ? base(ex) : base, item.getString(k)));
                        }
                    }
                    reply = yes("data", home);
                    break;
                }
                case "/update/checkUpdate.jsp": {
                    State.Version v = state.version;
                    int installed;
                    try { installed = Integer.parseInt(String.valueOf(b.get("versionCode"))); } catch (NumberFormatException e) { installed = 0; }
                    reply = yes("result", Integer.parseInt(v.Version) > installed ? "Y" : "N", "versionName", v.Version,
                            "upgradeURL", base(ex) + "/download/gomi-" + v.Version + ".apk", "remarks", v.Remarks,
                            "needForce", v.IsForce, "upgradeSwitch", "Y", "diffUpdate", "N");
                    break;
                }
                default:
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
            }
        }
        json(ex, 200, reply);
    }

    /** A page of the web sales screen, or null for a floor link that HOME does not hold. */
    private String wapPage(String path, Session s, String base) {
        Account a = s == null || s.profile == 0 ? null : state.account(s.profile);
        String who = a == null ? "<p>您还没有登录</p>" : "<p>" + Pages.esc(a.nick) + "（" + a.mobile + "）</p>";
        JSONObject doc = obj("functionName", "", "is_show", "N");
        String title = "我的", body = who;
        if (path.equals("/my/index")) {
            title = "钱包";
            body = who + (a == null ? "" : "<p>余额 ¥" + a.balance + "</p>");
        } else if (path.equals("/team/index")) {
            title = "团队";
            body = who + (a == null ? "" : "<p>暂无团队成员</p>");
        } else if (path.equals("/my/info")) {
            body = who + "<button onclick=\"bridge.send('toSetting'," + JSON.toJSONString(JSON.toJSONString(obj("docObject",
                    List.of(obj("functionName", "toSetting"))))) .replace("\"", "&quot;") + ")\">设置</button>";
        } else {
            JSONObject item = null;
            JSONObject home = JSON.parseObject(HOME);
            for (String floor : home.keySet()) for (Object o : home.getJSONArray(floor)) if (path.equals(((JSONObject) o).getString("link"))) item = (JSONObject) o;
            if (item == null) return null;
            title = item.getString("title");
            String image = base.substring(0, base.length() - "/mall".length()) + item.getString("imageUrl");
            body = "<img src=\"" + image + "\" width=\"300\"><p>" + title + "，限时优惠</p>";
            doc = obj("functionName", "", "title", title, "share_desc", title + "，限时优惠", "image_url", image, "link", base + path, "is_show", "Y");
        }
        return Pages.page(title, body, "if(window.bridge)bridge.send('share'," + JSON.toJSONString(JSON.toJSONString(obj("docObject", List.of(doc)))) + ");");
    }

    private JSONObject login(HttpExchange ex, JSONObject b) {
        Session s = ensure(state, ex);
        String user, password;
        try {
            user = des(b.getString("loginName"), LOGIN_KEY);
            password = des(b.getString("passWord"), LOGIN_KEY);
        } catch (RuntimeException e) {
            return fail("E0011", "登录参数错误");
        }
        if (!md5(user + password + SALT + SIGN_KEY.substring(0, 3)).equalsIgnoreCase(String.valueOf(b.get("sign")))) {
            return fail("E0012", "登录签名错误");
        }
        Account a = state.accountByMobile(user);
        if (a == null) return fail("E0013", LoginService.WRONG_PASSWORD);
        String expected = s.captcha, given = b.getString("captcha");
        s.captcha = null;
        if (expected != null && given != null && !given.trim().isEmpty()) {
            if (!expected.equalsIgnoreCase(given.trim())) return fail("E0015", LoginService.WRONG_CAPTCHA).fluentPut("isNeedCaptcha", "Y");
        } else if (a.captcha || a.fails >= 3) {
            return fail("E0014", LoginService.NEED_CAPTCHA).fluentPut("isNeedCaptcha", "Y");
        }
        if (!a.password.equals(password)) {
            a.fails++;
            return fail("E0013", LoginService.WRONG_PASSWORD).fluentPut("isNeedCaptcha", a.captcha || a.fails >= 3 ? "Y" : "N");
        }
        a.fails = 0;
        boolean again = s.profile == a.id;
        logIn(ex, s, a);
        return again ? profile(a, "N").fluentPut("failCode", "E0016").fluentPut("failReason", LoginService.ALREADY_LOGGED) : profile(a, "Y");
    }

    private JSONObject sendCode(HttpExchange ex, JSONObject b) {
        String mobile = String.valueOf(b.get("mobile")), op = String.valueOf(b.get("operateType"));
        if (!mobile.matches("1\\d{10}")) return fail("E0001", "手机号格式不正确");
        boolean registered = state.accountByMobile(mobile) != null;
        if (registered && (op.equals("0") || op.equals("11"))) return fail("E0002", "该手机号已注册");
        if (!registered && op.equals("3")) return fail("E0009", "该手机号未注册");
        String device = b.containsKey("c") ? des(b.getString("c"), DEVICE_KEY) : "";
        int asked = smsCounts.getOrDefault(device, 0);
        if (asked >= 3) {
            JSONObject wrong = captcha(ex, b.getString("captcha"));
            if (wrong != null) return wrong;
        }
        smsCounts.put(device, asked + 1);
        String code = random("0123456789", 6);
        codes.put(mobile, code);
        String text = "您的验证码是" + code + "，10分钟内有效。";
        state.sms.add(mobile + " " + text);
        System.out.println("[sms] " + mobile + " " + text);
        return yes("successMessage", "短信验证码已发送");
    }

    private JSONObject confirm(JSONObject b) {
        String mobile = String.valueOf(b.get("mobile")), code = codes.get(mobile);
        if (code == null || !code.equals(String.valueOf(b.get("verifyCode")).trim())) return fail("E0006", "短信验证码错误");
        codes.remove(mobile);
        verified.add(mobile);
        return yes();
    }

    private JSONObject register(HttpExchange ex, JSONObject b) {
        String mobile = String.valueOf(b.get("mobile")), password = String.valueOf(b.get("passWord"));
        if (!mobile.matches("1\\d{10}")) return fail("E0001", "手机号格式不正确");
        if (state.accountByMobile(mobile) != null) return fail("E0002", "该手机号已注册");
        JSONObject bad = checkPasswords(mobile, password, String.valueOf(b.get("againPassword")));
        if (bad != null) return bad;
        verified.remove(mobile);
        Account a = state.newAccount(mobile, password, "用户" + mobile.substring(7));
        logIn(ex, ensure(state, ex), a);
        return profile(a, "Y");
    }

    private JSONObject resetPassword(HttpExchange ex, JSONObject b) {
        Session s = session(state, ex);
        if (s == null || s.key == null) return fail("E0010", "会话已过期，请重新获取");
        String name = String.valueOf(b.get("loginName")), password, again;
        try {
            password = des(b.getString("passWord"), LOGIN_KEY);
            again = des(b.getString("confirmWord"), LOGIN_KEY);
        } catch (RuntimeException e) {
            return fail("E0011", "参数错误");
        }
        if (!md5(name + password + SALT + s.key.substring(0, 3)).equalsIgnoreCase(String.valueOf(b.get("sign")))) return fail("E0012", "签名错误");
        Account a = state.accountByMobile(name);
        if (a == null) return fail("E0009", "该用户不存在");
        if (!String.valueOf(b.get("token")).equals(resetTokens.get(name))) return fail("E0014", "请重新验证账号");
        JSONObject bad = checkPasswords(name, password, again);
        if (bad != null) return bad;
        verified.remove(name);
        resetTokens.remove(name);
        a.password = password;
        a.fails = 0;
        return yes("successMessage", "密码重置成功");
    }

    private JSONObject checkPasswords(String mobile, String password, String again) {
        if (!verified.contains(mobile)) return fail("E0004", "请先验证手机号");
        if (password.length() < 6 || password.length() > 20 || password.matches("\\d+")) return fail("E0007", "密码须为6-20个字符，不能全是数字");
        if (!password.equals(again)) return fail("E0008", "两次密码输入不一致");
        return null;
    }

    /** Null when the session's captcha (good for one try) was typed right; else the N reply. */
    private JSONObject captcha(HttpExchange ex, String given) {
        if (given == null || given.trim().isEmpty()) return fail("E003", "请输入图片验证码");
        Session s = session(state, ex);
        String expected = s == null ? null : s.captcha;
        if (s != null) s.captcha = null;
        return expected != null && expected.equalsIgnoreCase(given.trim()) ? null : fail("E000", "图片验证码错误，请重新输入！");
    }

    private JSONObject profile(Account a, String isSuccess) {
        return obj("isSuccess", isSuccess, "failReason", "", "failCode", "", "isSessionExpired", "N", "isNeedCaptcha", "N",
                "profileId", String.valueOf(a.id), "loginName", a.mobile, "mobile", a.mobile, "nickName", a.nick,
                "points", "0", "balance", a.balance, "balanceAuthorized", "N", "isActivated", a.activated,
                "isStoreUser", !state.storesOf(a.id).isEmpty());
    }

    private static JSONObject yes(Object... kv) {
        JSONObject o = obj("isSuccess", "Y", "failReason", "", "failCode", "");
        o.putAll(obj(kv));
        return o;
    }

}
