/*
 * Contract for objects holding an int style, with a setter returning IStyle.
 */
package com.cyroza.share.login.bean;

public interface IStyle {
	public int getStyle();

	public IStyle setStyle(int style);
}
