package com.cyroza.share.base.utils;

/**
 * 公用常量
 */
public class Constant {

	/**
	 * 城市列表右侧字母索引
	 */
	public static final String[] CITY_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
