/*
 * Request task for /Api/UpdateCategoryNameAndSort, typed to UpdateCategoryNameResponse. Each
 * setter passes its value to addParam when called, so this class never passes a field whose setter
 * was not called.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.UpdateCategoryNameResponse;

public class UpdateCategoryNameTask extends BaseGTask<UpdateCategoryNameResponse>{

    public UpdateCategoryNameTask(Context context) {
        super(context);
        // Set after super(context) so it replaces the base constructor's value of mShowProgress.
        mShowProgress = false;
    }

    @Override
    public Class<UpdateCategoryNameResponse> getTClass() {
        return UpdateCategoryNameResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/UpdateCategoryNameAndSort";
    }

    public void setManagerId(String ManagerId){
    	addParam("ManagerId", ManagerId);
    }
    
    public void setStoreId(String StoreId){
    	addParam("StoreId", StoreId);
    }
    
    public void setCategoryId(String CategoryId){
    	addParam("CategoryId", CategoryId);
    }
    
    public void setCategoryName(String CategoryName){
    	addParam("CategoryName", CategoryName);
    }
    
    public void setSort(int Sort){
    	addParam("Sort", Sort);
    }
    
}
