/*
 * Contract for title bar template views that build their children in initView.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

public interface BaseTemplate {

	public void initView();
}
