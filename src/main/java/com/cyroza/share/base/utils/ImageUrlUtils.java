/*
 * Rewrites an image URL to ask for another size variant by swapping the size token in its last
 * path segment; the constants are size strings for callers to pass.
 */
package com.cyroza.share.base.utils;

import android.text.TextUtils;

public class ImageUrlUtils {
  public static final String SIZE_30 = "30";
  public static final String SIZE_50 = "50";
  public static final String SIZE_60 = "60";
  public static final String SIZE_100 = "100";
  public static final String SIZE_120 = "120";
  public static final String SIZE_130 = "130";
  public static final String SIZE_140 = "140";
  public static final String SIZE_160 = "160";
  public static final String SIZE_210 = "210";
  public static final String SIZE_260 = "260";
  public static final String SIZE_360 = "360";
  public static final String SIZE_400 = "400";
  public static final String SIZE_800 = "800";

  public ImageUrlUtils() {
  }

  public static String handlerImageURL(String strURL, String size) {
    if(!TextUtils.isEmpty(strURL) && !TextUtils.isEmpty(size)) {
      String suffix = strURL.substring(strURL.lastIndexOf("/"));
      int start = suffix.lastIndexOf("_") + 1;
      int end = suffix.lastIndexOf(".");
      if(start > 1 && end > start) {
        // Only the token between the last "_" and the last "." is replaced, not the same digits
        // in the stem.
        String newSuffix = suffix.substring(0, start) + size + suffix.substring(end);
        return strURL.replace(suffix, newSuffix);
      }
    }

    return strURL;
  }
}
