package com.cyroza.share.bean;

/**
 * docObject 的一项
 */
public class BeanJSObj$BeanWebviewWidgetObj extends BeanWebviewWidget {
}
