/*
 * Request task that calls /Api/DeleteCategory, although the class and response names are spelled
 * Delect. Each setter passes its value to addParam when called, and buildParams is not overridden
 * here.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.DelectCategoryResponse;

public class DelectCategoryTask extends BaseGTask<DelectCategoryResponse>{

    public DelectCategoryTask(Context context) {
        super(context);
    }

    @Override
    public Class<DelectCategoryResponse> getTClass() {
        return DelectCategoryResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/DeleteCategory";
    }

    public void setManagerId(String ManagerId){
    	addParam("ManagerId", ManagerId);
    }
    
    public void setStoreId(String StoreId){
    	addParam("StoreId", StoreId);
    }
    
    /**
     * CategoryId is taken as a long, while the manager and store ids are strings.
     */
    public void setCategoryId(long CategoryId){
    	addParam("CategoryId", CategoryId);
    }
    
}
