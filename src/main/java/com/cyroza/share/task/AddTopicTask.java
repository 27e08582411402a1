/*
 * Request task for /Api/AddTopic, typed to AddTopicResponse. setComments and setIDS push values
 * through addParam when they are called, and buildParams adds nothing of its own.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.AddTopicResponse;
import com.loopj.android.http.RequestParams;

public class AddTopicTask extends BaseGTask<AddTopicResponse>{

    public AddTopicTask(Context context) {
        super(context);
    }

    @Override
    public Class<AddTopicResponse> getTClass() {
        return AddTopicResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/AddTopic";
    }

    @Override
    protected void buildParams(RequestParams params) {

    }
    
    public void setComments(String comments){
    	addParam("Comments", comments);
    }

    /**
     * Unlike AddTopicByProductTask, the manager and store ids are longs while the category and
     * topic ids stay strings.
     */
    public void setIDS(long ManagerId,long StoreId, String CategoryId, String TopicId){
    	addParam("ManagerId", ManagerId);
    	addParam("StoreId", StoreId);
    	addParam("CategoryId", CategoryId);
    	addParam("TopicId", TopicId);
    }
}
