/*
 * Loads a captcha image into a Bitmap in doInBackground, and getServerUrl returns null. The image
 * is fetched from BASE_URL followed directly by the given path, so the path must carry any
 * separator itself.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.base.utils.BitmapUtil;

/**
 * 验证码
 */

public class DownProFileCheckodeTask extends AsyncRequestTask<Bitmap> {

    private String proFileCheckodePath;

    public DownProFileCheckodeTask(Context context, boolean isShowProgress, String proFileCheckodePath) {
        super(context, isShowProgress);
        this.proFileCheckodePath = proFileCheckodePath;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // mContext is the context held by the base task.
        return BitmapUtil.getBitmap(mContext, AppUrlConstants.BASE_URL + proFileCheckodePath, null, false);
    }
}
