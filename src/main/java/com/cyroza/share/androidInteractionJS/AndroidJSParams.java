package com.cyroza.share.androidInteractionJS;

/**
 * Android与js交互时，传递的一些常用具体的值
 */
public class AndroidJSParams {

    /***自定义的标题-左侧显示位置***/
    public static String POSITION_LEFT="L";
    /***自定义的标题-右侧显示位置***/
    public static String POSITION_RIGHT="R";
    /***自定义的标题-中间显示位置***/
    public static String POSITION_CENTER="C";
}
