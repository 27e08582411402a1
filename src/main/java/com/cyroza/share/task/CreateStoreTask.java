/*
 * Request task for /Api/CreateStore, typed to CreateStoreResponse, that copies its four fields
 * straight into RequestParams in buildParams rather than going through addParam.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.CreateStoreResponse;
import com.loopj.android.http.RequestParams;

public class CreateStoreTask extends BaseGTask<CreateStoreResponse>{
	
	/**
	 * These fields have package access and no setters, so only code in this package can fill them
	 * before the request is built. If left unset, managerId stays 0 and the strings stay null.
	 */
	long managerId;
	String avatarsUrl;
	String storeName;
	String description;

    public CreateStoreTask(Context context) {
        super(context);
    }

    @Override
    public Class<CreateStoreResponse> getTClass() {
        return CreateStoreResponse.class;
    }

	@Override
	protected void buildParams(RequestParams params) {
		params.put("ManagerId", managerId);
		params.put("AvatarsUrl", avatarsUrl);
		params.put("StoreName", storeName);
		params.put("Description", description);
	}

	@Override
	public String getURL_Suffix() {
		
		return "/Api/CreateStore";
	}
	
}
