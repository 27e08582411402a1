/*
 * Turns login-service replies into values and turns any parse error into null or "". Fields come
 * through optString, so a missing key becomes "" rather than null.
 */
package com.cyroza.share.base.utils;

import org.json.JSONObject;

/**
 * 登录服务返回数据的解析
 */
public class LoginParse {

	/**
	 * 解析图片验证码接口：{"isSuccess","photoUrl","jsessionId"}，无法解析时返回null
	 */
	public static AuthenticCode parseAuthenticCode(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// A parsed reply always yields a code object, even "{}", whose three fields are then
			// all "".
			AuthenticCode code = new AuthenticCode();
			code.setIsSuccess(jsonObj.optString("isSuccess"));
			code.setPhotoUrl(jsonObj.optString("photoUrl"));
			code.setJsessionId(jsonObj.optString("jsessionId"));
			return code;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 解析注销接口，返回isSuccess（成功为"Y"），无法解析时返回""
	 */
	public static String parseJsonLoginOut(String json) {
		try {
			// "{}" and unparseable text both give "", so callers cannot tell them apart.
			return new JSONObject(json).optString("isSuccess");
		} catch (Exception e) {
			return "";
		}
	}
}
