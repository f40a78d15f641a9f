package com.selbelix.hmi.service.gdimodel.beans;

/**
 * 掩码
 * 
 * @ClassName: ModelMaskBean
 * @Description: 模型数据项的掩码
 */
public class ModelMaskBean {

	private int pos; //掩码位

	/**
	 * value is text here, unlike the int value in the GDI MaskBean.
	 */
	private String value; //值

	private String descr; //描述

	/**
	 * @return the pos
	 */
	public int getPos() {
		return pos;
	}

	/**
	 * 
	 * @Title: setPos
	 * @Description: 设置掩码位
	 * @param pos
	 *            掩码位
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}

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
		sb.append("pos:").append(this.pos).append("\n");
		sb.append("value:").append(this.value).append("\n");
		sb.append("descr:").append(this.descr).append("\n");
		return sb.toString();
	}
}
