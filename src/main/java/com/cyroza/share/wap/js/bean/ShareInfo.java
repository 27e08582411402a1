/*
 * Public-field holder for the share data a page sends; every field, flags included, is a String.
 */
package com.cyroza.share.wap.js.bean;

/**
 * 页面传来的分享信息
 */
public class ShareInfo {
    public String type;
    public String title;
    public String isShow;
    public String shareDesc;
    public String imageUrl;
    public String link;
    public String position;
    public String method;
}
