/*
 * Request task that posts share details to /Api/AddSharedInfo. Seven string fields, set directly
 * or through the setters, are added in buildParams after the base class's parameters.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.loopj.android.http.RequestParams;

/**
 * Raw BaseGTask whose getTClass returns String.class, so the reply type is fixed only at runtime.
 */
public class ShareSuccessSeverAddOne extends BaseGTask{

    public ShareSuccessSeverAddOne(Context context) {
        super(context);
    }
    public String SharedManagerId;
    public String PlatFormId;
    public String SharedType;
    public String ItemId;
    public String StoreId;
    public String SharedUrl;
    public String SharedClientId;

    @Override
    protected void buildParams(RequestParams params) {
        // Base parameters go first. Each field is then passed to addParam whether or not it was
        // set, so unset ones go as null.
        super.buildParams(params);
        addParam("SharedManagerId",SharedManagerId);
        addParam("PlatFormId",PlatFormId);
        addParam("SharedType",SharedType);
        addParam("ItemId",ItemId);
        addParam("StoreId",StoreId);
        addParam("SharedUrl",SharedUrl);
        addParam("SharedClientId",SharedClientId);
    }

    @Override
    public Class getTClass() {
        return String.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/AddSharedInfo";
    }

    public void setItemId(String ItemId){
       this.ItemId=ItemId;
    }
    public void setPlatFormId(String PlatFormId){
        this.PlatFormId=PlatFormId;
    }
    public void setSharedClientId(String SharedClientId){
        this.SharedClientId=SharedClientId;
    }
    public void setSharedManagerId(String SharedManagerId){
        this.SharedManagerId=SharedManagerId;
    }
    public void setSharedType(String SharedType){
        this.SharedType=SharedType;
    }
    public void setSharedUrl(String SharedUrl){
        this.SharedUrl=SharedUrl;
    }
    public void setStoreId(String StoreId){
        this.StoreId=StoreId;
    }
}
