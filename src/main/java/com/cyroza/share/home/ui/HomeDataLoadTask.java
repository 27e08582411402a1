/*
 * Loads home data without a progress dialog. In onPost it stops the scroll view's refresh and
 * stores a successful response both in HomeDataCache and on the activity. It then binds the
 * activity's current response, whatever the result.
 */
package com.cyroza.share.home.ui;

import android.content.Context;

import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.share.home.bean.HomeResponse;
import com.cyroza.share.home.cache.HomeDataCache;
import com.cyroza.share.home.task.HomeDataTask;

/**
 * 首页数据加载：成功则缓存并显示，失败则显示缓存的数据
 */
public class HomeDataLoadTask extends HomeDataTask {

    private final ChoicenessActivity activity;
    private final boolean showErrorDialog;

    public HomeDataLoadTask(Context context, ChoicenessActivity activity, boolean showErrorDialog) {
        super(context, false);
        this.activity = activity;
        this.showErrorDialog = showErrorDialog;
    }

    @Override
    public void onPost(boolean result, HomeResponse response, String failReason) {
        super.onPost(result, response, failReason);
        activity.scrollView.stopRefresh();
        if (result) {
            HomeDataCache.save(activity, response);
            activity.homeResponse = response;
        } else if (showErrorDialog) {
            MessageDialogUtils.showMessage(activity, "", failReason);
        }
        // On failure activity.homeResponse is left as it was, so the response it held before, or
        // null if it held none, is bound again.
        activity.bindHomeData(activity.homeResponse);
    }
}
