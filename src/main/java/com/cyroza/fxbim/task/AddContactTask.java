/*
 * Request task for the add-friends endpoint, whose reply is parsed as a plain BaseResponse;
 * callers add the parameters and handle the result.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.base.response.BaseResponse;

public class AddContactTask extends BaseGTask<BaseResponse> {


    public AddContactTask(Context context) {
        super(context);
    }
    @Override
    public String getURL_Suffix() {
        return "/Api/AddFriends";
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
