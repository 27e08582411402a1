/*
 * Request task for the delete-friends endpoint, whose reply is parsed as a plain BaseResponse;
 * callers add the parameters and handle the outcome.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.base.response.BaseResponse;

public class DelContactTask extends BaseGTask<BaseResponse> {


    public DelContactTask(Context context) {
        super(context);
    }
    @Override
    public String getURL_Suffix() {
        return "/Api/DeleteFriends";
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
