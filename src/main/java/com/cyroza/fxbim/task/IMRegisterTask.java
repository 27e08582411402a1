/*
 * Request task for the chat-account registration endpoint; the broadcast receiver subclasses it
 * inline, adds ManagerId, and logs into chat from onPost on success.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.base.response.BaseResponse;

public class IMRegisterTask  extends BaseGTask<BaseResponse> {
    public IMRegisterTask(Context context) {
        super(context);
    }
    @Override
    public String getURL_Suffix() {
        return "/Api/EasemobRegister";
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }


}
