package com.cyroza.share.wap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.ui.dialog.DialogShare;

import java.io.InputStream;
import java.net.URL;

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
        try {
            InputStream in = new URL(imageUrl).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPost(boolean result, Bitmap bitmap, String failReason) {
        super.onPost(result, bitmap, failReason);
        DialogShare.getDialogText(activity, true, activity.shareDesc, activity.shareTitle, activity.link, bitmap, DialogShare.ShareProduct).show();
    }
}
