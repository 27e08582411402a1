/*
 * Request task for the pass-friends-requests endpoint, whose reply is parsed as a plain
 * BaseResponse; callers supply the parameters and handle the result.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.base.response.BaseResponse;

public class AgreenFriendTask extends BaseGTask<BaseResponse> {


    public AgreenFriendTask(Context context) {
        super(context);
    }
    @Override
    public String getURL_Suffix() {
        return "/Api/PassFriendsRequests";
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
