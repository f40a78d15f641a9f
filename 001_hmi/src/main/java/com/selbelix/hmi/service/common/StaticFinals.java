/*
 * Maps a numeric data type code to a C-style type name for display; codes 5 and 15 both give
 * int64_t, and an unlisted code comes back as its decimal digits.
 */
package com.selbelix.hmi.service.common;

/**
 * 数据类型常量说明
 */
public class StaticFinals {

	/**
	 * 数据类型编号转为类型名称
	 */
	public static String dataTypeToString(short dataType) {
		switch (dataType) {
		case 1:
			return "char_t";
		case 2:
			return "int8_t";
		case 3:
			return "int16_t";
		case 4:
			return "int32_t";
		case 5:
		case 15:
			return "int64_t";
		case 6:
			return "float32_t";
		case 7:
			return "float64_t";
		case 9:
			return "binary";
		}
		return String.valueOf(dataType);
	}
}
