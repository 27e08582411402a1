/*
 * Puts a white border on a circular image view, with its width from f.dpToPxInt applied to 2.
 */
package com.cyroza.share.base.utils;

import android.graphics.Color;
import android.widget.ImageView;

import com.cyroza.Common.c.f;
import com.cyroza.share.base.view.ImageViewCircle;

/**
 * 图片显示辅助
 */
public class PictureHelper {

    /**
     * 给圆形头像加 2dp 白色边框
     */
    public static void setImageViewCircleBorder(ImageView imageView) {
        // Any other ImageView is skipped, so callers may pass any ImageView.
        if (imageView instanceof ImageViewCircle) {
            ((ImageViewCircle) imageView).setBorder(f.dpToPxInt(imageView.getContext(), 2), Color.WHITE);
        }
    }
}
