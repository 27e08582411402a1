/*
 * Request task for the endpoint that updates a friend's note and level, with a plain BaseResponse
 * as the reply; callers add the values to change as parameters.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.base.response.BaseResponse;

public class EditFriendInfoTask extends BaseGTask<BaseResponse> {


    public EditFriendInfoTask(Context context) {
        super(context);
    }
    @Override
    public String getURL_Suffix() {
        return "/Api/UpdateFriendsManagerNoteAndLevel";
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
