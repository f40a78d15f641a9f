/*
 * Wraps one real-time value as a tagged union. dataType is a detailed code, type is a coarse
 * category (1 integer, 2 floating, 3 string, 4 binary) that setDataType derives from that code,
 * and the value sits in longData, doubleData, stringData or byteData. The constructors call
 * setDataType before setDataLength, because setDataLength stores a length only when the code is
 * already 1 or 9. getData, toString and getDetail cast the stored value back according to
 * dataType. compareTo and equals compare only within one category.
 */
package com.selbelix.hmi.service.common;

import com.selbelix.hmi.utility.PinYinTool;

import java.io.Serializable;

/**
 * <p>
 * 实时数据单元类
 * </p>
 * 每个数据的实体，每个数据类型包含 数据类型，和数据本身及数据长度，
 */
public class DataUnit implements Cloneable, Comparable<DataUnit>,
		Serializable {

	private static final long serialVersionUID = 991010029339333L;
	/*
	 * 变量定义
	 */
	private int dataLength = -1;// 数据长度
	private short dataType = -1;// 数据类型
	private byte type = -1;// 数据大类型，数字1，2，3，4。整型，浮点型，字符串型，二进制型
	private String stringData = null;// 字符串型
	private long longData = -1;// 长整型
	private double doubleData = -1d;// 浮点型
	private byte[] byteData = null;
	/**
	 * Only the constructors assign this. The setters leave it as it is, and getData builds its
	 * result from the typed fields instead.
	 */
	private Object data;

	/**
	 * 生成一个字符串数据点
	 * 
	 * @param stringData
	 *            string value
	 */
	public DataUnit(String stringData) {
		// 设置数据类型为字符串
		this.setDataType((short) 1);
		this.stringData = stringData;
		// The length is the byte count in the platform default charset, cast to short, so 40000
		// bytes are stored as -25536. A null argument throws NullPointerException at getBytes.
		this.data = stringData;
		// 返回字节数
		this.setDataLength((short) stringData.getBytes().length);

	}

	/**
	 * 生成一个整型数据点
	 * 
	 * @param type
	 *            数据类型id
	 * @param longData
	 *            整型数据
	 * @see StaticFinals
	 */
	public DataUnit(short type, long longData) {
		// 设置数据类型
		this.setDataType(type);
		// 设置长整型返回值
		this.longData = longData;
		// The caller's code decides the category. With a floating code such as 6, type becomes 2,
		// and getData then returns doubleData (-1) and ignores this value.
		this.data = longData;
	}

	/**
	 * 生成一个浮点型数据
	 * 
	 * @param type
	 *            数据类型
	 * @param doubleData
	 *            数据值
	 * @see StaticFinals
	 */
	public DataUnit(short type, double doubleData) {
		// 设置数据类型
		this.setDataType(type);
		// 设置浮点型返回值
		this.doubleData = doubleData;
		// With an integer code such as 4, type becomes 1, and getData then returns longData (-1)
		// instead of this value.
		this.data = doubleData;
	}

	/**
	 * 生成一个二进制数据类型
	 * 
	 * @param byteData
	 *            待存放的数据
	 */
	public DataUnit(byte[] byteData) {
		// 设置数据类型
		this.setDataType((short) 9);
		// 设置二进制值
		this.byteData = byteData;
		// A null array throws NullPointerException in the following length step.
		this.data = byteData;
		// 设置数据长度
		this.setDataLength(byteData.length);
	}

	/*
	 * (non-Javadoc)对象转字串符
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Binary units and codes that no branch matches produce an empty string.
		String string = "";
		if (this.type == 1) {

			// Code 5 is printed here but is absent from getDetail, which adds nothing for it.
			if (this.dataType == 4) {
				string += (int) getLongData();
			} else if (this.dataType == 3) {
				// The value is truncated twice: longData 70000 becomes int 70000 and then short
				// 4464.
				string += (short) ((int) getLongData());
			} else if (this.dataType == 15) {
				string += getLongData();
			} else if (this.dataType == 2) {
				string += getLongData();
			} else if (this.dataType == 5) {
				string += getLongData();
			}
		} else if (this.type == 2) {
			if (this.dataType == 6) {
				// Code 6 narrows to float before printing, so precision is lost in the text.
				string += (float) getDoubleData();
			} else if (this.dataType == 7) {
				string += getDoubleData();
			}
		} else if (this.type == 3) {
			string += getStringData();
		}

		return string;
	}

	/**
	 * 内存克隆
	 * 
	 * @see Cloneable
	 */
	public Object clone() {
		DataUnit dataUnit = null;
		try {
			// Object.clone copies fields shallowly, so the clone and the original share the same
			// byteData array.
			dataUnit = (DataUnit) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return dataUnit;
	}

	/**
	 * 获得总数据长度
	 * 
	 * @return 获得数据长度
	 */
	public int getDataLength() {
		return dataLength;
	}

	/**
	 * 设置总数据长度，仅对字符串和二进制类型生效
	 * 
	 * @param dataLength
	 *            数据长度
	 */
	public void setDataLength(int dataLength) {
		// For fixed-width codes the length is set by setDataType instead. Before any code is set
		// (dataType -1) this call is ignored.
		if ((dataType == 1) || (dataType == 9)) {
			this.dataLength = dataLength;
		}
	}

	/**
	 * 获得长整型数据
	 * 
	 * @return 长整型数据值
	 */
	public long getLongData() {
		return longData;
	}

	/**
	 * 设置长整型数据
	 * 
	 * @param longData
	 *            长整型数据值
	 */
	public void setLongData(long longData) {
		this.longData = longData;
		// Only type changes and dataType is kept. A unit built with code 6 that then gets
		// setLongData(5) has type 1 with code 6, so getData returns null.
		this.setType((byte) 1);
	}

	/**
	 * 返回数据类型
	 * 
	 * @see StaticFinals
	 */
	public short getDataType() {
		return dataType;
	}

	/**
	 * 获得浮点型数据
	 * 
	 * @return 浮点型数据值
	 */
	public double getDoubleData() {
		return doubleData;
	}

	/**
	 * 设置浮点型数据
	 * 
	 * @param doubleData
	 *            浮点型数据值
	 */
	public void setDoubleData(double doubleData) {
		this.doubleData = doubleData;
		this.setType((byte) 2);
	}

	/**
	 * 返回字符串
	 * 
	 * @return 返回字符串值
	 */
	public String getStringData() {
		return stringData;
	}

	/**
	 * 设置字符串数据
	 * 
	 * @param stringData
	 *            字符串数据值
	 */
	public void setStringData(String stringData) {
		this.stringData = stringData;
		this.setType((byte) 3);
		// The length is recorded only if dataType is already 1. A null argument throws
		// NullPointerException.
		this.setDataLength((short) stringData.getBytes().length);
	}

	/**
	 * 获得二进制数据
	 * 
	 * @return 二进制数据
	 */
	public byte[] getByteData() {
		return byteData;
	}

	/**
	 * 设置二进制数据
	 * 
	 * @param byteData
	 *            二进制数据
	 */
	public void setByteData(byte[] byteData) {
		// type and dataLength are not touched, so a unit that is not binary keeps its category.
		this.byteData = byteData;
	}

	/**
	 * 返回大类型，数字1，2，3，4。整型，浮点型，字符串型，二进制型
	 * 
	 * @return the type
	 */
	public byte getType() {
		return type;
	}

	/**
	 * type
	 * 
	 * @param type
	 *            设置类型
	 */
	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * 设置数据点类型
	 */
	public void setDataType(short dataType) {
		this.dataType = dataType;
		// Codes that no case matches store only dataType and leave type and dataLength as they
		// were. Codes 1 and 9 do not reset the length either.
		switch (dataType) {
		case 1: { // char_t
			this.type = 3;
			break;
		}
		case 2: { // int8_t
			this.dataLength = 1;
			this.type = 1;
			break;
		}
		case 3: { // int16_t
			this.dataLength = 2;
			this.type = 1;
			break;
		}
		case 4: { // int32_t
			this.dataLength = 4;
			this.type = 1;
			break;
		}
		case 5: { // int64_t
			this.dataLength = 8;
			this.type = 1;
			break;
		}
		case 6: { // float32_t
			this.dataLength = 4;
			this.type = 2;
			break;
		}
		case 7: { // float64_t
			this.dataLength = 8;
			this.type = 2;
			break;
		}
		case 15: {
			this.dataLength = 8;
			this.type = 1;
			break;
		}
		case 9: { // 二进制
			this.type = 4;
			break;
		}
		}
	}

	/**
	 * 获得普通数据类型
	 * 
	 * @return Object 根据数据类型，也可以变长度数组类型，数据则动态处理
	 */
	public Object getData() {
		// Returns an Integer for code 4, Short for 3, Long for 2, 5 and 15, Float for 6 and Double
		// for 7. Any other pairing of code and category gives null.
		Object data = null;
		if (type == 1) {
			if (dataType == 4) {
				data = (int) getLongData();
			} else if (dataType == 3) {
				data = (short) ((int) getLongData());
			} else if (dataType == 15) {
				data = getLongData();
			} else if (dataType == 2) {
				data = getLongData();
			} else if (dataType == 5) {
				data = getLongData();
			}
		} else if (type == 2) {
			if (dataType == 6) {
				data = (float) getDoubleData();
			} else if (dataType == 7) {
				data = getDoubleData();
			}
		} else if (type == 3) {
			data = getStringData();
		} else if (type == 4) {
			// Type 4 returns the byte array.
			data = getByteData();
		}
		return data;
	}

	/**
	 * 获得数据点参数值
	 * 
	 * @return 数据类型、长度及数值的描述字符串
	 */
	public String getDetail() {
		// Integer and floating values are added after "--data:". String and binary units end at
		// that label.
		String string = "dataType:" + StaticFinals.dataTypeToString(dataType)
				+ "--length:" + dataLength + "--data:";
		if (type == 1) {
			if (dataType == 4) {
				string += (int) getLongData();
			} else if (dataType == 3) {
				string += (short) ((int) getLongData());
			} else if (dataType == 15) {
				string += getLongData();
			} else if (dataType == 2) {
				string += getLongData();
			}
		} else if (type == 2) {
			if (dataType == 6) {
				string += (float) getDoubleData();
			} else if (dataType == 7) {
				string += getDoubleData();
			}
		}

		return string;
	}

	/**
	 * 比较两个数据点的数值
	 * 
	 * @param dataUnit
	 *            数据点
	 * @return 1,0,-1 若大于，相等，小于
	 */
	@Override
	public int compareTo(DataUnit dataUnit) {
		// Only units with the same category and code are ordered by value. Any other pair returns
		// 1, in either order.
		if (this.type == dataUnit.getType() && this.dataType == dataUnit.getDataType()) {
			switch (this.type) {
			case 1:
				if (this.longData < dataUnit.getLongData()) {
					return -1;
				} else if (this.longData > dataUnit.getLongData()) {
					return 1;
				} else {
					return 0;
				}
			case 2:
				if (this.doubleData < dataUnit.getDoubleData()) {
					return -1;
				} else if (this.doubleData > dataUnit.getDoubleData()) {
					return 1;
				} else {
					return 0;
				}
			case 3:
				// If either string is null or empty, the result is 1 regardless of the other side.
				if (this.stringData == null || this.stringData.equals("")
						|| dataUnit.getStringData() == null
						|| dataUnit.getStringData().equals("")) {
					return 1;
				} else {
					// 按拼音比较
					String first = PinYinTool.getPinYin(this.stringData)[0];
					String second = PinYinTool.getPinYin(dataUnit.getStringData())[0];
					// Compares the first pinyin form of each value and returns String.compareTo's
					// difference unclamped, so "c" against "a" gives 2.
					return first.compareTo(second);
				}
			default:
				return 1;
			}
		} else {
			return 1;
		}
	}

	/**
	 * The argument is cast without a check, so an object that is not a DataUnit throws
	 * ClassCastException. dataType is not compared, so code 2 and code 4 units that both hold 7
	 * are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		DataUnit dataUnit = (DataUnit) obj;
		if (this.getType() == dataUnit.getType()) {
			if (this.getType() == 1) {
				if (this.getLongData() == dataUnit.getLongData()) {
					return true;
				} else {
					return false;
				}
			} else if (this.getType() == 2) {
				// With ==, NaN never equals itself, and 0.0 equals -0.0.
				if (this.getDoubleData() == dataUnit.getDoubleData()) {
					return true;
				} else {
					return false;
				}
			} else if (this.getType() == 3) {
				// A null stringData on this unit throws NullPointerException.
				return this.getStringData().equals(dataUnit.getStringData());
			} else if (this.getType() == 4) {
				// Null arrays on either side throw NullPointerException. After that the bytes are
				// compared one by one.
				if (this.getByteData().length != dataUnit.getByteData().length) {
					return false;
				}
				for (int i = 0; i < this.getByteData().length; i++) {
					if (this.getByteData()[i] != dataUnit.getByteData()[i]) {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
