/*
 * User info reply whose ResultData holds the profile and stores.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class UserInfoResponse extends BaseResponse {
	public UserInfoResponse$ResultData ResultData;
}
