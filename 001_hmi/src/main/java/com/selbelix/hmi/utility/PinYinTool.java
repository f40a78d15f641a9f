/*
 * Turns a string into lowercase, toneless pinyin with pinyin4j, one character at a time, and every
 * call shares one output format that the static block sets up before first use.
 */
package com.selbelix.hmi.utility;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具
 */
public class PinYinTool {

	/**
	 * Shared by all calls; WITH_V writes ü as v.
	 */
	private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	static {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 取字符串的拼音，汉字取第一个读音，其他字符保持不变
	 */
	public static String[] getPinYin(String s) {
		StringBuilder pinYin = new StringBuilder();
		for (char c : s.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A character with several readings gives only its first. One with no reading, or
			// whose conversion threw, is copied unchanged, so "A中" becomes "Azhong".
			if (readings != null && readings.length > 0) {
				pinYin.append(readings[0]);
			} else {
				pinYin.append(c);
			}
		}
		// Always a one-element array; a null input fails earlier at toCharArray.
		return new String[] { pinYin.toString() };
	}
}
