/*
 * Request task for /Api/UpdateStoreInfo, typed to UpdateStoreInfoResponse. setParams, setImageURL
 * and setDescription each pass their values to addParam when called, so the image URL and
 * description are passed only when those setters are called.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.UpdateStoreInfoResponse;

public class UpdateStoreInfoTask extends BaseGTask<UpdateStoreInfoResponse>{

    public UpdateStoreInfoTask(Context context) {
        super(context);
    }

    @Override
    public Class<UpdateStoreInfoResponse> getTClass() {
        return UpdateStoreInfoResponse.class;
    }


    @Override
    public String getURL_Suffix() {
        return "/Api/UpdateStoreInfo";
    }

    public void setParams(String _managerId,String _storeId,String _storeName,String _nickName){
    	addParam("ManagerId", _managerId);
    	addParam("StoreId", _storeId);
    	// The arguments arrive as manager, store, store name, nick name, but NickName is added
    	// before StoreName.
    	addParam("NickName", _nickName);
    	addParam("StoreName", _storeName);
    }
    public void setImageURL(String imageURL){
    	addParam("FaceImageUrl", imageURL);
    }
    public void setDescription(String Description){
        addParam("Description", Description);
    }
}
