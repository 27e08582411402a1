/*
 * Request task for /Api/DeleteStoreTopic, typed to DeleteStoreTopicResponse. The three setters
 * only store ids, and buildParams copies them into RequestParams, so the setters must be called
 * before the request is built.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.DeleteStoreTopicResponse;
import com.loopj.android.http.RequestParams;

public class DeleteStoreTopicTask extends BaseGTask<DeleteStoreTopicResponse>{

    public DeleteStoreTopicTask(Context context) {
        super(context);
    }

    @Override
    public Class<DeleteStoreTopicResponse> getTClass() {
        return DeleteStoreTopicResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/DeleteStoreTopic";
    }
    
    /**
     * Long ids default to 0, and that value is sent for any setter that was not called.
     */
    private long mManageID;
    private long mStoreId;
    private long mTopicId;

    public void setManageID(long manageID) {
        mManageID = manageID;
    }

    public void setStoreId(long storeId) {
        mStoreId = storeId;
    }

    public void setTopicId(long topicId) {
        mTopicId = topicId;
    }

    @Override
    protected void buildParams(RequestParams params) {
    	params.put("ManagerId", mManageID);
    	params.put("StoreId", mStoreId);
    	params.put("TopicId", mTopicId);
    }
    
}
