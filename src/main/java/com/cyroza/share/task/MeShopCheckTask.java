/*
 * Request task for /Api/SelectStore, typed to MeShopCheckResponse. setStoreID stores the store id
 * and buildParams passes it to addParam, so the id must be set before the request is built.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.MeShopCheckResponse;
import com.loopj.android.http.RequestParams;

public class MeShopCheckTask extends BaseGTask<MeShopCheckResponse> {

	String storeID;

	public MeShopCheckTask(Context context) {
		super(context);

	}

	@Override
	public Class<MeShopCheckResponse> getTClass() {
		return MeShopCheckResponse.class;
	}

	@Override
	public String getURL_Suffix() {
		return "/Api/SelectStore";
	}

	@Override
	protected void buildParams(RequestParams params) {
		addParam("StoreId", storeID);
	}

	public void setStoreID(String _storeID) {
		this.storeID = _storeID;
	}
}
