package com.cyroza.gomi.core.response;

/**
 * A reply of the profile service: isSuccess "Y" or "N", and on "N" failReason and failCode.
 */
public class BaseResponse {

	public String isSuccess;
	public String failReason;
	public String failCode;
}
