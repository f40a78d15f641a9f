/*
 * Offers static getters for the eleven protobuf value types used to describe history-SQL
 * parameters and columns. Each getter returns the enum constant its field was given when the class
 * loaded.
 */
package com.selbelix.hmi.service.hissql;

import com.selbelix.hmi.service.common.protos.HisSqlProtos;

/*
 * 常用的参数类型
 */
public class HisSqlDataType {

	/**
	 * The fields are static but not final. No code in this class reassigns them, so the getters
	 * always yield the same constants, shared by every caller.
	 */
	private static HisSqlProtos.ValType int8Type = HisSqlProtos.ValType.INT8_VAL ;
	private static  HisSqlProtos.ValType int16Type =HisSqlProtos.ValType.INT16_VAL;
	private static  HisSqlProtos.ValType intType = HisSqlProtos.ValType.INT32_VAL;
	private static  HisSqlProtos.ValType longType = HisSqlProtos.ValType.INT64_VAL;
	private static  HisSqlProtos.ValType floatType = HisSqlProtos.ValType.FLOAT_VAL;
	private static  HisSqlProtos.ValType doubleType = HisSqlProtos.ValType.DOUB_VAL;
	private static  HisSqlProtos.ValType dateType = HisSqlProtos.ValType.DATE_VAL;
	private static  HisSqlProtos.ValType timeType = HisSqlProtos.ValType.TIME_VAL;
	private static  HisSqlProtos.ValType stringType = HisSqlProtos.ValType.STR_VAL;
	private static  HisSqlProtos.ValType charType = HisSqlProtos.ValType.CHAR_VAL;
	private static  HisSqlProtos.ValType bytesType = HisSqlProtos.ValType.BYTES_VAL;

	/**
	 * Each getter returns an enum constant directly, so its result can be compared with == against
	 * HisSqlProtos.ValType values.
	 */
	public static HisSqlProtos.ValType getInt8Type()
	{
		return int8Type;
	}
	public static HisSqlProtos.ValType getInt16Type()
	{
		return int16Type;
	}
	public static HisSqlProtos.ValType getIntType()
	{
		return intType;
	}
	public static HisSqlProtos.ValType getLongType()
	{
		return longType;
	}
	public static HisSqlProtos.ValType getFloatType()
	{
		return floatType;
	}
	public static HisSqlProtos.ValType getDoubleType()
	{
		return doubleType;
	}
	public static HisSqlProtos.ValType getDateType()
	{
		return dateType;
	}
	public static HisSqlProtos.ValType getTimeType()
	{
		return timeType;
	}
	public static HisSqlProtos.ValType getStringType()
	{
		return stringType;
	}
	public static HisSqlProtos.ValType getCharType()
	{
		return charType;
	}
	public static HisSqlProtos.ValType getBytesType()
	{
		return bytesType;
	}
}
