/*
 * A field that is never set holds 0, Java's default for an int.
 */
package com.cyroza.share.bean;

/**
 * pageDepth 的一项：网页当前的页面深度
 */
public class BeanJSObj$PageDepth {
	public int pageDepth;
}
