/*
 * Process-wide bitmap cache keyed by file path, capped at one eighth of the VM's maximum heap,
 * dropping least recently used entries first.
 */
package com.cyroza.fxbim.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 聊天图片缓存，以文件路径为键
 */
public class ImageCache {
	private static ImageCache imageCache;
	private final LruCache<String, Bitmap> cache;

	private ImageCache() {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Measured in bytes to match the byte budget above; a 100x100 ARGB_8888 bitmap
				// counts 400 row bytes times 100 rows, which is 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	public Bitmap put(String key, Bitmap value) {
		return cache.put(key, value);
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}
}
