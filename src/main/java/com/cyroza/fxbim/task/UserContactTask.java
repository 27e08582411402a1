/*
 * Request task for the friends-list endpoint, whose reply is parsed into a UserContactResponse,
 * the same type the user query task uses for search results.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.fxbim.domain.response.UserContactResponse;
import com.cyroza.share.base.http.BaseGTask;

public class UserContactTask extends BaseGTask<UserContactResponse> {

    public UserContactTask(Context context) {
        super(context);
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectFriendsList";
    }

    @Override
    public Class<UserContactResponse> getTClass() {
        return UserContactResponse.class;
    }
}
