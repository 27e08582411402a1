/*
 * Request task that searches managers and returns the matches as a UserContactResponse, the same
 * type the friends list uses.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.fxbim.domain.response.UserContactResponse;
import com.cyroza.share.base.http.BaseGTask;
import com.loopj.android.http.RequestParams;

public class UserQueryTask extends BaseGTask<UserContactResponse> {
    public String queryStr;
    public String managerId;

    public UserQueryTask(Context context) {
        super(context);
    }

    @Override
    protected void buildParams(RequestParams params) {
        addParam("SearchValue",queryStr);
        addParam("ManagerId",managerId);
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SearchManagerList";
    }

    @Override
    public Class<UserContactResponse> getTClass() {
        return UserContactResponse.class;
    }
}
