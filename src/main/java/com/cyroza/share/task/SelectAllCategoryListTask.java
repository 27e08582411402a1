/*
 * Request task for /Api/SelectAllCategoryList, typed to SelectAllCategoryListResponse, which sends
 * a store id after whatever the base buildParams adds.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.SelectAllCategoryListResponse;
import com.loopj.android.http.RequestParams;

public class SelectAllCategoryListTask extends BaseGTask<SelectAllCategoryListResponse> {

    public SelectAllCategoryListTask(Context context) {
        super(context);
        // Set after super(context) so it overrides the value the base constructor leaves in
        // mShowProgress.
        mShowProgress = false;
    }

    private String StoreId;

    @Override
    protected void buildParams(RequestParams params) {
        // Keeps the base class's parameters ahead of StoreId.
        super.buildParams(params);
        addParam("StoreId", StoreId);
    }

    @Override
    public Class<SelectAllCategoryListResponse> getTClass() {
        return SelectAllCategoryListResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectAllCategoryList";
    }

    public void setStoreId(String StoreId){
        this.StoreId=StoreId;
    }
}
