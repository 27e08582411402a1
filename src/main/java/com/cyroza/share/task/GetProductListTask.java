/*
 * Request task built on GTask, typed to ChoicenessResponse, whose getURL returns null and whose
 * buildParams adds no parameters.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.Common.http.GTask;
import com.cyroza.share.entity.response.ChoicenessResponse;
import com.loopj.android.http.RequestParams;

public class GetProductListTask extends GTask<ChoicenessResponse> {

	public GetProductListTask(Context context) {
		super(context);
	}

	@Override
	public String getURL() {
		return null;
	}

	@Override
	public Class<ChoicenessResponse> getTClass() {
		return ChoicenessResponse.class;
	}

	@Override
	protected void buildParams(RequestParams params) {
		
	}

}
