/*
 * Request task for /Api/CreateStoreWithUserInfo that sends a store name together with the
 * manager's profile fields and reads the reply as UserInfoResponse. The six public fields can be
 * set directly or through the getter and setter pairs. buildParams hands all of them to addParam,
 * so they must be set before the request is built.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.UserInfoResponse;
import com.loopj.android.http.RequestParams;

public class CreateStoreWithUserInfoTask extends BaseGTask<UserInfoResponse>{

	public CreateStoreWithUserInfoTask(Context context) {
		super(context);
	}

	@Override
	public Class<UserInfoResponse> getTClass() {
		return UserInfoResponse.class;
	}

	@Override
	public String getURL_Suffix() {
		return "/Api/CreateStoreWithUserInfo";
	}
	/**
	 * If left unset, ManagerId and ManagerSex stay 0 and the string fields stay null, and those
	 * values are still passed to addParam.
	 */
	public long ManagerId;
	public String ManagerNickName;
	public byte ManagerSex;
	public String FaceImageUrl;
	public String Description;

	public String StoreName;

	@Override
	protected void buildParams(RequestParams params) {

        // The fields are read at build time, so changes made through the setters reach the request
        // as long as they come before it is built.
        addParam("ManagerId", ManagerId);
        addParam("ManagerNickName", ManagerNickName);
        addParam("ManagerSex", ManagerSex);
        addParam("FaceImageUrl", FaceImageUrl);
        addParam("Description", Description);
        addParam("StoreName", StoreName);
	}
	/**
	 * 用户ID
	 *
	 * @return
	 */
	public long getManagerId() {
		return ManagerId;
	}

	/**
	 * 用户ID
	 */
	public void setManagerId(long ManagerId) {
		this.ManagerId = ManagerId;
	}

	/**
	 * 昵称
	 *
	 * @return
	 */
	public String getManagerNickName() {
		return ManagerNickName;
	}

	/**
	 * 昵称
	 */
	public void setManagerNickName(String ManagerNickName) {
		this.ManagerNickName = ManagerNickName;
	}

	/**
	 * 性别
	 *
	 * @return
	 */
	public byte getManagerSex() {
		return ManagerSex;
	}

	/**
	 * 性别
	 */
	public void setManagerSex(byte ManagerSex) {
		this.ManagerSex = ManagerSex;
	}

	/**
	 * 头像
	 *
	 * @return
	 */
	public String getFaceImageUrl() {
		return FaceImageUrl;
	}

	/**
	 * 头像
	 */
	public void setFaceImageUrl(String FaceImageUrl) {
		this.FaceImageUrl = FaceImageUrl;
	}

	/**
	 * 个人介绍
	 *
	 * @return
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * 个人介绍
	 */
	public void setDescription(String Description) {
		this.Description = Description;
	}

	/**
	 * 店铺名称
	 *
	 * @return
	 */
	public String getStoreName() {
		return StoreName;
	}

	/**
	 * 店铺名称
	 */
	public void setStoreName(String StoreName) {
		this.StoreName = StoreName;
	}
}
