/*
 * Requests the home floor data from URL_HOME_DATA and has the reply parsed as HomeResponse. It
 * adds no result handling, so subclasses such as HomeDataLoadTask override onPost to use the
 * response.
 */
package com.cyroza.share.home.task;

import android.content.Context;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.home.bean.HomeResponse;

/**
 * 获取首页楼层数据
 */
public class HomeDataTask extends AsyncRequestTask<HomeResponse> {

    public HomeDataTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_HOME_DATA;
    }

    @Override
    public Class<HomeResponse> getTClass() {
        return HomeResponse.class;
    }
}
