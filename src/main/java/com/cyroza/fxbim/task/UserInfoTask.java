/*
 * Request task for the select-manager endpoint, whose reply is parsed into a UserInfoResponse; it
 * adds no parameters of its own.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.fxbim.domain.response.UserInfoResponse;
import com.cyroza.share.base.http.BaseGTask;

public class UserInfoTask extends BaseGTask<UserInfoResponse> {

    public UserInfoTask(Context context) {
        super(context);
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectManager";
    }

    @Override
    public Class<UserInfoResponse> getTClass() {
        return UserInfoResponse.class;
    }
}
