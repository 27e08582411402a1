/*
 * Request task on GTask whose reply type is String. getURL returns null and buildParams adds
 * nothing, so no parameters are supplied here.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.Common.http.GTask;
import com.loopj.android.http.RequestParams;

public class LoginTask extends GTask<String> {

	public LoginTask(Context context) {
		super(context);
	}

	@Override
	public String getURL() {
		return null;
	}

	@Override
	public Class<String> getTClass() {
		return String.class;
	}

	@Override
	protected void buildParams(RequestParams params) {
		
	}

}
