/*
 * Request task that fetches the group list from its endpoint and parses the reply into an
 * IMGroupResponse; it adds no parameters of its own.
 */
package com.cyroza.fxbim.task;

import android.content.Context;

import com.cyroza.fxbim.domain.response.IMGroupResponse;
import com.cyroza.share.base.http.BaseGTask;

public class IMGroupTask extends BaseGTask<IMGroupResponse> {

    public IMGroupTask(Context context) {
        super(context);
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectGroupList";
    }

    @Override
    public Class<IMGroupResponse> getTClass() {
        return IMGroupResponse.class;
    }
}
