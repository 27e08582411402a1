/*
 * Holds one administrative region's level, code, name and pinyin as public fields, with accessors
 * for name, pinyin and first letter.
 */
package com.cyroza.share.bean;

import java.io.Serializable;

public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 行政地区编码级别 */
	public String RegionLevel = ""; 
	/** 行政地区编码 */
	public String Code = ""; 
	/** 行政地区名称 */
	public String Name = ""; 
	/** 行政地区名称对应拼音 */
	public String NamePinyin = "";

	/** 城市名称 */
	public String getCityName() {
		return Name;
	}
	/** 城市名称对应拼音 */
	public String getPinyin() {
		return NamePinyin;
	}
	/** 首字母  */
	public String getFirstLetter() {
		String res="";
		// Takes the first letter only when pinyin has at least two characters; a one-letter pinyin
		// such as A gives an empty string.
		if(NamePinyin.length()>1) res+=NamePinyin.charAt(0);
		return res;
	}

}
