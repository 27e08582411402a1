/*
 * Reply type that carries user and pass as public strings.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class UserResponse extends BaseResponse {
	
	public String pass;
	public String user;
	
}
