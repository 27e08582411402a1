package com.cyroza.share.login.bean;

public class BaseStyle implements IStyle {
	/**
	 * Stays -1 until setStyle is called.
	 */
	private int paInt = -1;
	@Override
	public int getStyle() {
		return paInt;
	}

	@Override
	public IStyle setStyle(int style) {
		paInt = style;
		return this;
	}

}
