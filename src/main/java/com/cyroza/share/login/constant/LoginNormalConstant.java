/*
 * Shared string constants for the login tasks. The JV_ values are flag values that the tasks
 * compare, ignoring case, against response fields such as isSuccess. The JK_ values are JSON keys
 * used both to build request bodies and to read responses.
 */
package com.cyroza.share.login.constant;

/**
 * 登录常量
 */
public class LoginNormalConstant {
    
    /**
     * Compared with equalsIgnoreCase, so a response value of "y" also counts as success.
     */
    public static final String JV_YES = "Y";

    public static final String JV_NO = "N";

    /**
     * LoginManager.createJson and FindBackPasswordTask both put the already encrypted password
     * under this key.
     */
    public static final String JK_PASSWORD = "passWord";

    public static final String JK_CONFIRM_WORD = "confirmWord";

    // 返回用户余额
    public static final String JK_BALANCE = "balance";

    // 登录名称
    public static final String JK_LOGIN_NAME = "loginName";

    // 动态验证码
    public static final String JK_CAPTCHA = "captcha";

    public static final String JK_AUTO_LOGIN_MODE = "autoLoginMode";

    // 签名
    public static final String JK_SIGN = "sign";

    // 错误码失败原因
    public static final String JK_FAIL_REASON = "failReason";

    // 失败标签码
    public static final String JK_FAIL_CODE = "failCode";

    // 是否成功
    public static final String JK_IS_SUCCESS = "isSuccess";

    // 保存用户积分信息
    public static final String JK_POINTS = "points";

    // 是否需要验证码
    public static final String JK_IS_NEED_CAPTCHA = "isNeedCaptcha";

    // 密钥
    public static final String JK_KEY = "key";

    // 添加的操作类型
    public static final String JK_OPERATETYPE = "operateType";

    // 手机号 requestJson key
    public static final String JK_MOBILE = "mobile";
}
