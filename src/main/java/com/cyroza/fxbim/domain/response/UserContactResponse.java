/*
 * A list of server user records; ResultData may be null, and callers check for that before using
 * it.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.share.base.response.BaseResponse;

import java.util.List;

/**
 * 用户列表：好友列表（/Api/SelectFriendsList）与搜索结果（/Api/SearchManagerList）
 */
public class UserContactResponse extends BaseResponse {
	public List<UserResponse> ResultData;
}
