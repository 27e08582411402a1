/*
 * Server-side user profile that EMUserManager.convertToUser maps field by field into a User.
 */
package com.cyroza.fxbim.domain.response;

import java.util.List;

/**
 * 美信用户资料：搜索结果、好友列表，以及好友申请/同意透传消息的userInfo属性
 */
public class UserResponse {
	public String ManagerId;
	public String NickName;
	public String FaceImageUrl;
	public int Sex;
	public boolean IsFriends;
	/** 备注名 */
	public String Note;
	/** 1为星标好友 */
	public String Level;
	public List<StoreWithTopicResponse> StoreList;
}
