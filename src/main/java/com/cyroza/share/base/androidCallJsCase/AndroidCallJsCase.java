/*
 * Holds javascript: URL strings naming functions in the loaded page; ShopCaseBridge.alert runs the
 * one it is given through WebView.loadUrl once the user confirms.
 */
package com.cyroza.share.base.androidCallJsCase;

public class AndroidCallJsCase {
    public static final String JS_DELETECONFIRM       = "javascript:DeleteTopic()";//app与js交互的方法名称,删除主题
    public static final String JS_SHELVECONFIRM       = "javascript:RemoveTopic()";//app与js交互的方法名称,上架主题
    /**
     * Same script as JS_SHELVECONFIRM, so both shelve and unshelve call RemoveTopic in the page.
     */
    public static final String JS_UNSHELVECONFIRM     = "javascript:RemoveTopic()";//app与js交互的方法名称,下架主题
    public static final String JS_ADDSHOPCASE_SUCCESS_TELL_JS = "javascript:AddedFinish()";//app与js交互的方法名称,通知添加成功
    public static final String JS_ADDMESHOP           = "javascript:addMeShop()";//app与js交互的方法名称,通知添加成功
    public static final String JS_GOBACK              = "javascript:goBack()";//app与js交互的方法名称,返回
    public static final String JS_SHARE               = "";//app与js交互的方法名称,分享码
}
