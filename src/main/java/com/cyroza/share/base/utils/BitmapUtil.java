package com.cyroza.share.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyroza.Common.b.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image on the calling thread.
 */
public class BitmapUtil {

    /**
     * Returns the image at url, or null. The cookie, when given, is sent with the request. With
     * useCache the bytes are kept in the app's cache folder and read from there next time.
     */
    public static Bitmap getBitmap(Context context, String url, String cookie, boolean useCache) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File cached = new File(context.getCacheDir(), "img_" + d.md5(url, "utf-8"));
        if (useCache && cached.exists()) {
            return BitmapFactory.decodeFile(cached.getAbsolutePath());
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
            try (InputStream in = conn.getInputStream()) {
                if (!useCache) {
                    return BitmapFactory.decodeStream(in);
                }
                try (FileOutputStream out = new FileOutputStream(cached)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                conn.disconnect();
            }
            return BitmapFactory.decodeFile(cached.getAbsolutePath());
        } catch (Exception e) {
            return null;
        }
    }
}
