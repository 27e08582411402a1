/*
 * Loads a bitmap off the main thread with BitmapUtil.getBitmap from the first string passed to
 * execute, and hands the result to the IDowneloadBitmap callback on the main thread.
 */
package com.cyroza.share.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyroza.share.base.utils.BitmapUtil;

/**
 * Description : 公共下载图片异步任务
 */
public class DownloadBimtapTask extends AsyncTask<String, Void, Bitmap> {

    public DownloadBimtapTask(Context context, IDowneloadBitmap downeloadBitmap) {
        this.downeloadBitmap = downeloadBitmap;
        this.context = context;
    }

    public Context context;
    //下载图片完成调用的代理
    public IDowneloadBitmap downeloadBitmap;


    @Override
    protected Bitmap doInBackground(String... params) {
        String url = params[0];
        return BitmapUtil.getBitmap(context, url, null, true);
    }


    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The callback is optional; without one the bitmap is dropped.
        if (downeloadBitmap != null) {
            downeloadBitmap.success(result);
        }
    }

}
