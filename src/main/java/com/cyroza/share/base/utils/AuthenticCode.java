/*
 * Holds one verification-code reply: a success flag kept as a string, the image address, and the
 * session id issued with it, plus getters, setters and a toString listing all three. isSuccess is
 * also public and can be set directly.
 */
package com.cyroza.share.base.utils;

public class AuthenticCode {

	 // 是否成功
	 public String isSuccess;
	// 验证码地址
	 private String photoUrl;
	// 每次请求验证码时系统分配的sessionId
	 private String jsessionId;
	public String getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getJsessionId() {
		return jsessionId;
	}
	public void setJsessionId(String jsessionId) {
		this.jsessionId = jsessionId;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	@Override
	public String toString() {
		return "AuthenticCode [isSuccess=" + isSuccess + ", photoUrl="
				+ photoUrl + ", jsessionId=" + jsessionId + "]";
	}
	


	
}
