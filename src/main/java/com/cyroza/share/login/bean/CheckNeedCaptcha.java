/*
 * Response extending BaseResponse with a single string flag for whether a captcha must be entered.
 */
package com.cyroza.share.login.bean;

import com.cyroza.gomi.core.response.BaseResponse;

public class CheckNeedCaptcha extends BaseResponse {
	/*
	 * isNeedCaptcha:是否需要输入验证码? Y:需要 N:不需要
	 */
	public String isNeedCaptcha;
}
