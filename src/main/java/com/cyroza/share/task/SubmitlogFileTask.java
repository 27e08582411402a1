/*
 * Request task that posts a log to /Api/AndroidPhoneLog with a client id, a log key taken from the
 * file name and the log content, reading the reply as BaseResponse.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.base.response.BaseResponse;
import com.loopj.android.http.RequestParams;

public class SubmitlogFileTask extends BaseGTask<BaseResponse>{

	public SubmitlogFileTask(Context context) {
		super(context);
	}

	@Override
	protected void buildParams(RequestParams params) {
		// Base parameters come first, then the three fields. Those fields must be set through
		// their setters beforehand, or they go to addParam as null.
		super.buildParams(params);
		addParam("ClientId", logFileClientId);
		addParam("LogKey", fileName);
		addParam("LogContent", fileContent);
	}

	@Override
	public Class<BaseResponse> getTClass() {
		return BaseResponse.class;
	}

	@Override
	public String getURL_Suffix() {
		return "/Api/AndroidPhoneLog";
	}
	
	private String logFileClientId;
	private String fileName; //log文件名字
	private String fileContent; //log内容
	
	public void setLOGFILECLIENTID(String mClientId){
		logFileClientId = mClientId;
	}
	
	public void setFileName(String mFileName){
		fileName = mFileName;
	}
	
	public void setFileContent(String content){
		fileContent =content;

	}
}
