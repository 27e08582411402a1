package com.cyroza.Common.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading over Universal-Image-Loader, with memory and disk caches.
 */
public class GImage {

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void displayImage(String url, ImageView view, DisplayImagePackOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options.build());
    }

    public static void displayImage(String url, ImageView view, DisplayImagePackOptions options,
            ImageLoadingPackListener listener) {
        ImageLoader.getInstance().displayImage(url, view, options.build(), listener);
    }

    public static void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    public static void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static class DisplayImagePackOptions extends DisplayImageOptions.Builder {
    }

    public class ImageLoadingPackListener extends SimpleImageLoadingListener {
    }
}
