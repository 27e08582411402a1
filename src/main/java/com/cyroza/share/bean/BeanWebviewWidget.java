/*
 * Public fields with getters only; nothing checks type, position or method, so values are kept
 * exactly as given.
 */
package com.cyroza.share.bean;

/**
 * 网页标题栏的一个控件：type "label" 为文字，其它为按钮；position 为 L/C/R；method 为 goBack 或 close
 */
public class BeanWebviewWidget {
	public String type;
	public String title;
	public String imageUrl;
	public String position;
	public String method;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPosition() {
		return position;
	}

	public String getMethod() {
		return method;
	}
}
