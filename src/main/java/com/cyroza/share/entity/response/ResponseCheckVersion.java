/*
 * Request task that holds client and device details in public fields and sends them as named
 * parameters. Callers fill the fields through the setters. buildParams then reads ten of them and
 * passes each to the inherited addParam, so the fields must be set before it runs. The reply is
 * typed as a plain String.
 */
package com.cyroza.share.entity.response;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.loopj.android.http.RequestParams;

public class ResponseCheckVersion extends BaseGTask<String>  {
	
	public String client_bigVersion;
	public String client_chameLName;
	public String client_isUserCheck;
	public String client_phoneImei;
	public String client_phoneMac;
	public String client_phoneNum;
	public String client_platform;
	public String client_screenResolution;
	public String client_token;
	public String client_verison;
	public String client_UUID;

	
	public String getClient_bigVersion() {
		return client_bigVersion;
	}
	public String getClient_chameLName() {
		return client_chameLName;
	}
	public String getClient_isUserCheck() {
		return client_isUserCheck;
	}
	public String getClient_phoneImei() {
		return client_phoneImei;
	}
	public String getClient_phoneMac() {
		return client_phoneMac;
	}
	public String getClient_phoneNum() {
		return client_phoneNum;
	}
	public String getClient_platform() {
		return client_platform;
	}
	public String getClient_screenResolution() {
		return client_screenResolution;
	}
	public String getClient_token() {
		return client_token;
	}
	public String getClient_verison() {
		return client_verison;
	}
	public String getClient_UUID() {
		return client_UUID;
	}
	public void setClient_bigVersion(String client_bigVersion) {
		this.client_bigVersion = client_bigVersion;
	}
	public void setClient_chameLName(String client_chameLName) {
		this.client_chameLName = client_chameLName;
	}
	public void setClient_isUserCheck(String client_isUserCheck) {
		this.client_isUserCheck = client_isUserCheck;
	}
	public void setClient_phoneImei(String client_phoneImei) {
		this.client_phoneImei = client_phoneImei;
	}
	public void setClient_phoneMac(String client_phoneMac) {
		this.client_phoneMac = client_phoneMac;
	}
	public void setClient_phoneNum(String client_phoneNum) {
		this.client_phoneNum = client_phoneNum;
	}
	public void setClient_platform(String client_platform) {
		this.client_platform = client_platform;
	}
	public void setClient_screenResolution(String client_screenResolution) {
		this.client_screenResolution = client_screenResolution;
	}
	public void setClient_token(String client_token) {
		this.client_token = client_token;
	}
	public void setClient_verison(String client_verison) {
		this.client_verison = client_verison;
	}
	public void setClient_UUID(String cLIENT_UUID) {
		client_UUID = cLIENT_UUID;
	}
	/**
	 * Some wire names differ from the field names: client_UUID is sent as clientUUID and
	 * client_verison as version. The params argument is not used here; every value goes through
	 * addParam.
	 */
	@Override
	protected void buildParams(RequestParams params) {
		addParam("bigVersion", getClient_bigVersion());
		addParam("chameLName", getClient_chameLName());
		addParam("isUserCheck", getClient_isUserCheck());
		addParam("phoneImei", getClient_phoneImei());
		addParam("phoneMac", getClient_phoneMac());
		addParam("phoneNum", getClient_phoneNum());
		addParam("platform", getClient_platform());
		addParam("screenResolution", getClient_screenResolution());
		addParam("clientUUID", getClient_UUID());
		addParam("version", getClient_verison());
	}
	/**
	 * Tells the base task to read the reply as a String.
	 */
	@Override
	public Class<String> getTClass() {
		return String.class;
	}
	/**
	 * Fixed path suffix this task reports to the base task for its request.
	 */
	@Override
	public String getURL_Suffix() {
		return "/Api/AndroidPhoneInfo";
	}
	
	
	  /**
	   * Hands the context to the base task; every client field starts out null until set.
	   */
	  public ResponseCheckVersion(Context context) {
			super(context);
	    }

	

}
