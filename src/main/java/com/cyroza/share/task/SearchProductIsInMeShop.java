/*
 * Request task for /Api/SelectStoreContainsTopicWithProduct that sends a store id, product id and
 * SKU id. These are set through the public fields or the setters and added in buildParams.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.MeShopProductResponse;
import com.loopj.android.http.RequestParams;

/**
 * BaseGTask is used as a raw type here, so only getTClass ties the reply to MeShopProductResponse,
 * and nothing checks that type at compile time.
 */
public class SearchProductIsInMeShop extends BaseGTask{

    public String StoreId;
    public String ProductId;
    public String SkuId;

    public SearchProductIsInMeShop(Context context) {
        super(context);
    }

    @Override
    protected void buildParams(RequestParams params) {
        addParam("StoreId",StoreId);
        addParam("ProductId",ProductId);
        addParam("SkuId",SkuId);

    }

    @Override
    public Class getTClass() {
        return MeShopProductResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectStoreContainsTopicWithProduct";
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
