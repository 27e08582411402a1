/*
 * Parses the reply once, in the constructor. When the text cannot be parsed, jsContent stays null
 * and every accessor falls back: isSuccess gives false, the string getters give "", and
 * getJsContent gives null.
 */
package com.cyroza.share.base.utils;

import org.json.JSONObject;

/**
 * 登录服务的返回：{"isSuccess":"Y"|"N","failReason","failCode","isSessionExpired", 其余为内容}
 */
public class JsonResult {

	private JSONObject jsContent;

	public JsonResult(String json) {
		try {
			jsContent = new JSONObject(json);
		} catch (Exception e) {
			jsContent = null;
		}
	}

	public boolean isSuccess() {
		// Success means exactly "Y"; "N", "y", a missing key or a null jsContent all give false.
		return jsContent != null && "Y".equals(jsContent.optString("isSuccess"));
	}

	public String getFailReason() {
		// optString gives "" for a missing key, so a parsed reply without failReason looks the
		// same as an unparseable one.
		return jsContent == null ? "" : jsContent.optString("failReason");
	}

	public String getFailCode() {
		return jsContent == null ? "" : jsContent.optString("failCode");
	}

	public String getIsSessionExpired() {
		return jsContent == null ? "" : jsContent.optString("isSessionExpired");
	}

	public JSONObject getJsContent() {
		return jsContent;
	}
}
