/*
 * Login reply with no fields beyond those of BaseResponse.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class LoginResponse extends BaseResponse {
	/*
	 * {
			code:"200",
			message:"成功"
		}
	 * 
	 */
}
