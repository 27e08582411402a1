/*
 * Collects compile-time switches, key and identifier strings, the User-Agent header name and
 * values, keystore settings, and login-service URLs built by appending paths to
 * AppURI.BASE_LOGIN_URL.
 */
package com.cyroza.share.base.app;

public class AppConfig {
	// app调试模式
	public static final boolean OPEN_ACTIVITY_ANIMA = true;
	/**
	 * False, so any code gated on DEBUG takes its non-debug path.
	 */
	public static final boolean DEBUG = false;

	// 和md5相关的参数
	public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

	public static final String HTTP_USER_AGENT = "User-Agent";
	public static final String USER_AGENT_GOMESHOP = "android GomeShopApp 43.0.1;";

	/**
	 * Unlike the final *_PRODUCT and *_DEBUG constants below, these two are not final, so they can
	 * be reassigned at run time.
	 */
	public static String CLIENT_SIGNATUREKEY = "YOUR_CLIENT_SIGNATURE_KEY";
	public static String CLIENT_SIGNATUREKEY_UPLOAD_IMAGE = "YOUR_UPLOAD_IMAGE_SIGNATURE_KEY";

	public static final String CLIENT_SIGNATUREKEY_PRODUCT = "YOUR_CLIENT_SIGNATURE_KEY";
	public static final String CLIENT_SIGNATUREKEY_DEBUG = "YOUR_DEBUG_SIGNATURE_KEY";

	public static final String CLIENT_SIGNATUREKEY__UPLOAD_IMAGEPRODUCT = "YOUR_UPLOAD_IMAGE_SIGNATURE_KEY";
	public static final String CLIENT_SIGNATUREKEY__UPLOAD_IMAGEDEBUG = "YOUR_DEBUG_SIGNATURE_KEY";

	// 接口访问应用名称统一日志
	public static final String USERUPDATEVERSONCODE = "1.0.0";
	/**
	 * Built once at class load with String.format: the %s takes USERUPDATEVERSONCODE, so the value
	 * ends in "1.0.0;".
	 */
	public static final String HTTP_USER_AGENT_MESSAGE = String.format("android GomeGomi %s;", USERUPDATEVERSONCODE);
	// 接口加密解密
	public static final String LOGINDESKEY = "YOUR_DES_KEY";
	// 微信分享
	public static final String SHARE_WEICHAT_APPID = "YOUR_WECHAT_APP_ID";
	// 微博分享
	public static final String SHARE_WEIBO_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String SHARE_WEIBO_SECRET = "YOUR_WEIBO_APP_SECRET";
	public static final String SHARE_WEIBO_REDIRECTURI = "https://api.weibo.com/oauth2/default.html";
	public static final String SHARE_WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write";

	// 证书存放位置
	public static final String PATH = "mobileserver_android.keystore";
	// 证书库类型
	public static final String CLIENT_TRUST_KEYSTORE = "BKS";
	// 证书管理器
	public static final String CLIENT_TRUST_MANAGER = "X509";
	// 证书的密码
	public static final String CLIENT_TRUST_PASSWORD = "YOUR_KEYSTORE_PASSWORD";

	// 获取加密密钥
	public static final String URL_SUPPLEMENT_ENCRYPT_KEY = AppURI.BASE_LOGIN_URL + "/supplement/encryptKey.jsp";

	// 获取虚拟账号
	public static final String URL_PROFILE_USER_LOGIN = AppURI.BASE_LOGIN_URL + "/profile/userLogin.jsp";

	/**
	 * Like the two URLs above, built by appending a path to AppURI.BASE_LOGIN_URL, so changing
	 * that base moves all four endpoints together.
	 */
	public static final String URL_VACCOUNT_GET_LOGIN_PASSWORD = AppURI.BASE_LOGIN_URL
			+ "/profile/fastregister/mobileFastRegisterGetPwd.jsp";
	public static final String URL_VACCOUNT_FAST_REGISTER = AppURI.BASE_LOGIN_URL
			+ "/profile/fastregister/mobileFastRegister.jsp";
}
