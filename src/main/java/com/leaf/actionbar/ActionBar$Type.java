package com.leaf.actionbar;

public enum ActionBar$Type {
	/**
	 * A common ActionBar with a home button and a title label.
	 */
	Normal,

	/**
	 * 用于仪表盘界面的ActionBar，带有一个logo。
	 */
	Dashboard,

	/**
	 * 只有标题的ActionBar
	 */
	Empty
}
