/*
 * Request task on GTask that sends a single user parameter to AppURI.URL_MESSAGE_LIST and reads
 * the reply as UserResponse. The parameter is put into RequestParams directly in buildParams, so
 * the public user field must be set before the request is built.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.Common.http.GTask;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.entity.response.UserResponse;
import com.loopj.android.http.RequestParams;

public class UserTask extends GTask<UserResponse> {

	public UserTask(Context context) {
		super(context);
	}

	@Override
	public String getURL() {
		return AppURI.URL_MESSAGE_LIST;
	}

	@Override
	public Class<UserResponse> getTClass() {
		return UserResponse.class;
	}
	
	public String user;

	@Override
	protected void buildParams(RequestParams params) {
		params.put("user", user);
	}

}
