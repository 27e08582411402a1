/*
 * Request task for the /Api/AddTopicByProduct endpoint, typed to AddTopicByProductResponse.
 * Callers fill it through setComments and setIDS, and each passes its values to addParam as soon
 * as it is called, since buildParams adds nothing.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.AddTopicByProductResponse;
import com.loopj.android.http.RequestParams;

public class AddTopicByProductTask extends BaseGTask<AddTopicByProductResponse>{

    public AddTopicByProductTask(Context context) {
        super(context);
    }

    @Override
    public Class<AddTopicByProductResponse> getTClass() {
        return AddTopicByProductResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/AddTopicByProduct";
    }

    @Override
    protected void buildParams(RequestParams params) {

    }
    
    public void setComments(String comments){
    	addParam("Comments", comments);
    }

    /**
     * All five ids are strings here and are added under their own names in this fixed order.
     */
    public void setIDS(String ManagerId,String StoreId,String CategoryId,String ProductId,String SkuId){
    	addParam("ManagerId", ManagerId);
    	addParam("StoreId", StoreId);
    	addParam("CategoryId", CategoryId);
    	addParam("ProductId", ProductId);
    	addParam("SkuId", SkuId);
    }
}
