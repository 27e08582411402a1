/*
 * Request task for the select-manager-info endpoint, whose reply is parsed into a
 * UserDetailResponse; callers add the parameters and handle the result in onPost.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.fxbim.domain.response.UserDetailResponse;
import com.cyroza.share.base.http.BaseGTask;

public class UserDetailTask extends BaseGTask<UserDetailResponse> {

    public UserDetailTask(Context context) {
        super(context);
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectManagerInfo";
    }

    @Override
    public Class<UserDetailResponse> getTClass() {
        return UserDetailResponse.class;
    }
}
