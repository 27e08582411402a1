/*
 * Turns Chinese characters into lowercase pinyin without tones, one character at a time, and
 * copies every other character unchanged; null gives an empty string.
 */
package com.cyroza.fxbim.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调），其他字符原样保留
 */
public class Trans2PinYin {
	private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	static {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as the letter v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static String trans2PinYin(String str) {
		StringBuilder sb = new StringBuilder();
		if (str == null) {
			return "";
		}
		for (char c : str.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Only the first reading of a character with several is used; a character with no
			// reading, such as a Latin letter or digit, is copied as is, so "张a" gives "zhanga".
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
