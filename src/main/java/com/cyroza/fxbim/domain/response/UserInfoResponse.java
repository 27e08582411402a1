package com.cyroza.fxbim.domain.response;

/**
 * /Api/SelectManager 的返回，与登录时所用的相同
 */
public class UserInfoResponse extends com.cyroza.share.entity.response.UserInfoResponse {
}
