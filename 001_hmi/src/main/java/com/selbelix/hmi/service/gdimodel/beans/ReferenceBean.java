package com.selbelix.hmi.service.gdimodel.beans;

/**
 * 取值范围
 * 
 * @ClassName: ReferenceBean
 * @Description: 取值范围
 */
public class ReferenceBean {

	/**
	 * One allowed value of a field and its description.
	 */
	private String value; //值

	private String descr; //描述

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 
	 * @Title: setValue
	 * @Description: 设置值
	 * @param value
	 *            值
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * 
	 * @Title: setDescr
	 * @Description: 设置描述
	 * @param descr
	 *            描述
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("value:").append(this.value).append("\n");
		sb.append("descr:").append(this.descr).append("\n");
		return sb.toString();
	}
}
