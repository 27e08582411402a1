package com.cyroza.share.login.bean;

/**
 * 获取激活码
 */
public class GetActivateCode {
	/*
	 * isSuccess 是否调用成功 Y表示成功，N表示失败。 failReason 失败原因。 failCode
	 * 失败代码。 successReason 成功原因
	 */
	public String isSuccess;
	/**
	 * A plain holder with no parsing; each field stays null until assigned.
	 */
	public String failReason;
	public String failCode;
	public String successReason;

}
