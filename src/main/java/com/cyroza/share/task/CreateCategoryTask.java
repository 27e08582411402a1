/*
 * Request task for /Api/CreateCategory, typed to CreateCategoryResponse. setParames adds the
 * manager id, store id and category name through addParam when called. buildParams is not
 * overridden here, so whatever the base class does applies.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.CreateCategoryResponse;

public class CreateCategoryTask extends BaseGTask<CreateCategoryResponse>{

    public CreateCategoryTask(Context context) {
        super(context);
    }

    @Override
    public Class<CreateCategoryResponse> getTClass() {
        return CreateCategoryResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/CreateCategory";
    }

    public void setParames(String _manageId,String _storeId,String _CategoryName){
    	addParam("ManagerId",_manageId);
    	addParam("StoreId",_storeId);
    	addParam("CategoryName",_CategoryName);
    }
}
