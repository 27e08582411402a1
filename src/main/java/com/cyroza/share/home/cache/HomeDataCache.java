/*
 * Keeps the last home response in one static field and mirrors it as JSON in preferences under one
 * key. load fills the field from storage, and save replaces both the field and the stored copy.
 * getCachedResponse returns whatever the latest of those calls left.
 */
package com.cyroza.share.home.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.home.bean.HomeResponse;

/**
 * 首页数据缓存：最近一次取到的首页数据，保存在配置中，启动时预加载
 */
public class HomeDataCache {

    private static final String KEY = "home_data";
    private static HomeResponse cachedResponse;

    public static HomeResponse getCachedResponse() {
        return cachedResponse;
    }

    public static void load(Context context) {
        String json = PreferenceHelper.getPreferences(context).getString(KEY, null);
        try {
            // A missing key or a string that fastjson cannot parse leaves the cache null instead
            // of throwing.
            cachedResponse = json == null ? null : JSON.parseObject(json, HomeResponse.class);
        } catch (RuntimeException e) {
            cachedResponse = null;
        }
    }

    public static void save(Context context, HomeResponse response) {
        cachedResponse = response;
        PreferenceHelper.getPreferences(context).edit().putString(KEY, JSON.toJSONString(response)).commit();
    }
}
