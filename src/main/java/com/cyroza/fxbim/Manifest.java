/*
 * Holds two custom permission name strings in a nested class mirroring Android's
 * Manifest.permission.
 */
package com.cyroza.fxbim;

/** 自定义Manifest
 */
public final class Manifest{

    public static final class permission{
    		public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    		public static final String MAPS_RECEIVE="com.easemob.qixin.permission.MAPS_RECEIVE";
    }
}
