/*
 * Wipes locally held user data in doInBackground and then reports true. It clears the user id and
 * cookie map held in AppState, the preferences through PreferenceHelper.clear, and the database
 * records through DatabaseUtils.clearAll.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.ecmall.frame.db.DatabaseUtils;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.PreferenceHelper;

import java.util.HashMap;

/**
 * 清除临时缓存Task
 */

public class CleanCacheTask extends AsyncRequestTask<Boolean> {

    private Context context;

    public CleanCacheTask(Context mContext, boolean isShowProgress) {
        super(mContext, isShowProgress);
        this.context = mContext;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        PreferenceHelper.init(context);
        // 清除内存缓存的用户信息
        AppState.getInstance().userId = "";
        // The cookie map is replaced with a new map rather than cleared, so any code still holding
        // the old map keeps its entries.
        AppState.getInstance().cookieMap = new HashMap<>();
        // 清除首选项内的配置
        PreferenceHelper.clear();
        // 清除数据库记录
        DatabaseUtils.clearAll();
        return true;
    }
}
