/*
 * Response extending BaseResponse with the complete address of an image captcha.
 */
package com.cyroza.share.login.bean;

import com.cyroza.gomi.core.response.BaseResponse;

public class ProFileCheckodeResponse extends BaseResponse {

	/**
	 * photoUrl :图片验证码完整url
	 */
	public String photoUrl;
}
