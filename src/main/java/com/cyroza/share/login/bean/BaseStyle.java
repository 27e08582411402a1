package com.cyroza.share.login.bean;

/**
 * Holds one int style, -1 until set; setStyle returns this for chaining.
 */
public class BaseStyle implements IStyle {
	private int style = -1;
	@Override
	public int getStyle() {
		return style;
	}

	@Override
	public IStyle setStyle(int style) {
		this.style = style;
		return this;
	}

}
