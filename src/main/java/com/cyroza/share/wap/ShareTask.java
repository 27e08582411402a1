/*
 * Overrides doInBackground to load the share image from imageUrl through BitmapUtil, and
 * getServerUrl returns that same URL. When the task ends, onPost opens the share dialog with the
 * activity's shareDesc, shareTitle and link fields, so these must be set before the task runs.
 */
package com.cyroza.share.wap;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.base.utils.BitmapUtil;
import com.cyroza.share.ui.dialog.DialogShare;

/**
 * 分享页面：先取分享图片，再弹出分享框（微信好友、朋友圈、微博）
 */
public class ShareTask extends AsyncRequestTask<Bitmap> {

    private final WapSalesActivity activity;
    private final String imageUrl;

    public ShareTask(Context context, WapSalesActivity activity, boolean isShowProgress, String imageUrl) {
        super(context, isShowProgress);
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getServerUrl() {
        return imageUrl;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return BitmapUtil.getBitmap(mContext, imageUrl, null, false);
    }

    @Override
    public void onPost(boolean result, Bitmap bitmap, String failReason) {
        super.onPost(result, bitmap, failReason);
        // The dialog opens after every completed task, whatever result says, with whatever bitmap
        // the task delivered.
        DialogShare.getDialogText(activity, true, activity.shareDesc, activity.shareTitle, activity.link, bitmap, DialogShare.ShareProduct).show();
    }
}
