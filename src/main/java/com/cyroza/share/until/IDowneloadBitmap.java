/*
 * Callback that receives the bitmap when DownloadBimtapTask finishes.
 */
package com.cyroza.share.until;

import android.graphics.Bitmap;

/**
 * Description : 下载图片完成之后代理
 */
public interface IDowneloadBitmap {
    void success(Bitmap bitmap);
}
