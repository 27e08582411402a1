/*
 * Request task for /Api/UpdateStoreName, typed to UpdateStoreNameResponse. The three setters pass
 * the manager id, store id and store name to addParam when called.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.UpdateStoreNameResponse;
import com.loopj.android.http.RequestParams;

public class UpdateStoreNameTask extends BaseGTask<UpdateStoreNameResponse>{

    public UpdateStoreNameTask(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateStoreNameResponse> getTClass() {
        return UpdateStoreNameResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/UpdateStoreName";
    }
    
    public void setManagerID(String _managerID){
    	addParam("ManagerId", _managerID);
    }
    public void setStoreID(String _storeID){
    	addParam("StoreId", _storeID);
    }
    public void setStoreName(String _storeName){
    	addParam("StoreName", _storeName);
    }

	/**
	 * Overridden with an empty body, so the base buildParams is not run from here and only the
	 * values added by the setters are contributed.
	 */
	@Override
	protected void buildParams(RequestParams params) {
	}

}
