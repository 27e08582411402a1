/*
 * Configures an asynchronous request for a profile check code by giving the base task its response
 * type and the server URL to call.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.ProFileCheckodeResponse;

/**
 * 验证码
 */

public class GetProFileCheckodeTask extends AsyncRequestTask<ProFileCheckodeResponse> {

    /**
     * Passes the context and progress-display flag straight to the base task unchanged.
     */
    public GetProFileCheckodeTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public Class<ProFileCheckodeResponse> getTClass() {
        return ProFileCheckodeResponse.class;
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_PROFILE_CHECKCODE;
    }
}
