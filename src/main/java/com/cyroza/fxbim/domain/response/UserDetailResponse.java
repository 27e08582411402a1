/*
 * Detail response for one user; the nested result subclass adds no fields to UserResponse.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * 用户详情（/Api/SelectManagerInfo）
 */
public class UserDetailResponse extends BaseResponse {
	public UserDetailResult ResultData;

	public static class UserDetailResult extends UserResponse {
	}
}
