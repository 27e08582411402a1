/*
 * Request task for /Api/SelectStoreContainsTopic, typed to SelectStoreContainsTopicResponse. Its
 * setters keep the store, product and SKU ids in private fields, and buildParams passes all three
 * to addParam, so they must be set first.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.SelectStoreContainsTopicResponse;
import com.loopj.android.http.RequestParams;

public class SelectStoreContainsTopicTask extends BaseGTask<SelectStoreContainsTopicResponse>{

    public SelectStoreContainsTopicTask(Context context) {
        super(context);
    }

    @Override
    public Class<SelectStoreContainsTopicResponse> getTClass() {
        return SelectStoreContainsTopicResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectStoreContainsTopic";
    }

    @Override
    protected void buildParams(RequestParams params) {
        // Unlike SelectAllCategoryListTask, this override does not call super.buildParams, so no
        // base parameters are added from here. Any id left unset goes to addParam as null.
        addParam("StoreId",StoreId);
        addParam("ProductId",ProductId);
        addParam("SkuId",SkuId);
    }

    private String StoreId;
    private String ProductId;
    private String SkuId;

    public String getProductId() {
        return ProductId;
    }

    public String getSkuId() {
        return SkuId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setProductId(String ProductId){
        this.ProductId=ProductId;
    }

    public void setSkuId(String SkuId){
        this.SkuId=SkuId;
    }

    public void setStoreId(String StoreId){
        this.StoreId=StoreId;
    }
}
