/*
 * Builds every service address once, when the class loads, from a single base. BASE_URL is public
 * and not final, but the URL_ constants are computed in the static block, so changing BASE_URL
 * afterwards leaves them unchanged. The property must therefore be set before the class is first
 * touched.
 */
package com.cyroza.share.app;

/**
 * Addresses of the other version's services: the profile service (login, register, captcha, SMS
 * codes, password), launch config, home data and update check. -Dgomi.server=http://host:port
 * points them all at <server>/mall, as AppURI does for the main version's services; without it
 * they keep their own host.
 */
public class AppUrlConstants {

    /**
     * Read by the static block below; assigning it later has no effect on the URL_ constants.
     */
    public static String BASE_URL = "http://app.mall.example";

    public static final String URL_LOGIN;
    public static final String URL_AUTO_LOGIN;
    public static final String URL_LOGIN_OUT;
    public static final String URL_PROFILE_CHECKCODE;
    public static final String URL_RESET_KEY;
    public static final String URL_BURYING_POINT;
    public static final String URL_CHECK_NEED_CAPTCHA;
    public static final String URL_GET_MOBILE_CODE;
    public static final String URL_CONFIRM_REGISTER_CODE;
    public static final String URL_CONFIRM_BIND_MOBILE_CODE;
    public static final String URL_CONFIRM_LOGIN_CODE;
    public static final String URL_CONFIRM_FORGET_PASSWORD_CODE;
    public static final String URL_CONFIRM_MODIFY_PASSWORD_CODE;
    public static final String URL_REGISTER;
    public static final String URL_CHECK_USER_NAME;
    public static final String URL_FIND_BACK_PASSWORD;
    public static final String URL_LAUNCH_CONFIG;
    public static final String URL_HOME_DATA;
    public static final String URL_CHECK_UPDATE;

    static {
        String server = System.getProperty("gomi.server");
        if (server != null) {
            BASE_URL = server + "/mall";
        }
        URL_LOGIN = BASE_URL + "/profile/userLogin.jsp";
        URL_AUTO_LOGIN = BASE_URL + "/profile/userAutoLogin.jsp";
        URL_LOGIN_OUT = BASE_URL + "/profile/userLogout.jsp";
        URL_PROFILE_CHECKCODE = BASE_URL + "/profile/pictureCheckCode.jsp";
        // The key-reset and burying-point services live under /supplement, not /profile.
        URL_RESET_KEY = BASE_URL + "/supplement/encryptKey.jsp";
        URL_BURYING_POINT = BASE_URL + "/supplement/buryingPoint.jsp";
        URL_CHECK_NEED_CAPTCHA = BASE_URL + "/profile/isNeedCaptcha.jsp";
        // The SMS code sender and the five code confirmations share the /profile/mobile path.
        URL_GET_MOBILE_CODE = BASE_URL + "/profile/mobile/sendMobileCode.jsp";
        URL_CONFIRM_REGISTER_CODE = BASE_URL + "/profile/mobile/confirmRegisterCode.jsp";
        URL_CONFIRM_BIND_MOBILE_CODE = BASE_URL + "/profile/mobile/confirmBindMobileCode.jsp";
        URL_CONFIRM_LOGIN_CODE = BASE_URL + "/profile/mobile/confirmLoginCode.jsp";
        URL_CONFIRM_FORGET_PASSWORD_CODE = BASE_URL + "/profile/mobile/confirmForgetPasswordCode.jsp";
        URL_CONFIRM_MODIFY_PASSWORD_CODE = BASE_URL + "/profile/mobile/confirmModifyPasswordCode.jsp";
        URL_REGISTER = BASE_URL + "/profile/register.jsp";
        // Password recovery is two steps under /profile/findpassword: first check the user name,
        // then reset.
        URL_CHECK_USER_NAME = BASE_URL + "/profile/findpassword/checkUserName.jsp";
        URL_FIND_BACK_PASSWORD = BASE_URL + "/profile/findpassword/resetPassword.jsp";
        // Launch config, home data and update check each have their own top-level path under the
        // base.
        URL_LAUNCH_CONFIG = BASE_URL + "/config/launchConfig.jsp";
        URL_HOME_DATA = BASE_URL + "/home/homeData.jsp";
        URL_CHECK_UPDATE = BASE_URL + "/update/checkUpdate.jsp";
    }
}
