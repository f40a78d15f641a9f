package com.selbelix.hmi.service.gdimodel.beans;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ModelItemBean
 * @Description: 模型数据项
 */
public class ModelItemBean {
	/**
	 * All string fields are filled from GB2312-decoded protobuf bytes by the receiver, so an
	 * absent field arrives as an empty string, not null.
	 */
	private String columName;
	
	private String descr;

	private int dataType;

	private int realData; //实时数据类型 

	private int length;

	private int referenceFlag;

	private String referencedescr;
	
	// mask
	private ArrayList<ModelMaskBean> mask;
	
	// reference
	private ArrayList<ReferenceBean> reference;

	private int displayFlag;

	private int nullFlag;

	private String defaultValue;

	private String expend;

	/**
	 * Copied as-is from the message; nothing here checks its range or uniqueness among items.
	 */
	private int pos;

	/**
	 * @return the referencedescr
	 */
	public String getReferencedescr() {
		return referencedescr;
	}

	/**
	 * @param referencedescr
	 *            the referencedescr to set
	 */
	public void setReferencedescr(String referencedescr) {
		this.referencedescr = referencedescr;
	}

	/**
	 * 
	 * @Title: getColumName
	 * @Description: 获取列名
	 * @return 列名
	 */
	public String getColumName() {
		return columName;
	}

	/**
	 * 
	 * @Title: setColumName
	 * @Description 设置列名
	 * @param columName
	 *            列名
	 */
	public void setColumName(String columName) {
		this.columName = columName;
	}

	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * @param descr
	 *            the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * 
	 * @Title: getDataType
	 * @Description: 获取数据类型
	 * @return 数据类型
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * 
	 * @Title: setDataType
	 * @Description: 设置数据类型
	 * @param dataType
	 *            int
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * @return the realData
	 */
	public int getRealData() {
		return realData;
	}

	/**
	 * @param realData
	 *            the realData to set
	 */
	public void setRealData(int realData) {
		this.realData = realData;
	}

	/**
	 * 
	 * @Title: getLength
	 * @Description: 获取长度
	 * @return 长度
	 */
	public int getLength() {
		return length;
	}

	/**
	 * 
	 * @Title: setLength
	 * @Description: 设置长度
	 * @param length
	 *            int
	 */
	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * 
	 * @Title: getReferenceFlag
	 * @Description: 获取取值范围类型
	 * @return 取值范围类型
	 */
	public int getReferenceFlag() {
		return referenceFlag;
	}

	/**
	 * 
	 * @Title: setReferenceFlag
	 * @Description: 设置取值范围类型
	 * @param referenceFlag
	 */
	public void setReferenceFlag(int referenceFlag) {
		this.referenceFlag = referenceFlag;
	}

	/**
	 * 
	 * @Title: getMask
	 * @Description: 获取掩码集合
	 * @return 掩码集合
	 */
	public ArrayList<ModelMaskBean> getMask() {
		return mask;
	}

	/**
	 * 
	 * @Title: setMask
	 * @Description: 设置掩码集合
	 * @param mask
	 *            掩码集合
	 */
	public void setMask(ArrayList<ModelMaskBean> mask) {
		// The list is kept by reference, so the caller must not reuse it for another item.
		this.mask = mask;
	}

	/**
	 * @return the reference
	 */
	public ArrayList<ReferenceBean> getReference() {
		return reference;
	}

	/**
	 * @param reference
	 *            the reference to set
	 */
	public void setReference(ArrayList<ReferenceBean> reference) {
		this.reference = reference;
	}

	/**
	 * @return the displayFlag
	 */
	public int getDisplayFlag() {
		return displayFlag;
	}

	/**
	 * @param displayFlag
	 *            the displayFlag to set
	 */
	public void setDisplayFlag(int displayFlag) {
		this.displayFlag = displayFlag;
	}

	/**
	 * @return the nullFlag
	 */
	public int getNullFlag() {
		return nullFlag;
	}

	/**
	 * @param nullFlag
	 *            the nullFlag to set
	 */
	public void setNullFlag(int nullFlag) {
		this.nullFlag = nullFlag;
	}

	/**
	 * 
	 * @Title: getDefaultValue
	 * @Description: 获取默认值
	 * @return 默认值
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * 
	 * @Title: setDefaultValue
	 * @Description: 设置 默认值
	 * @param defaultValue
	 *            默认值
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * 
	 * @Title: getExpend
	 * @Description: 获取扩展数据
	 * @return 扩展数据
	 */
	public String getExpend() {
		return expend;
	}

	/**
	 * 
	 * @Title: setExpend
	 * @Description: 设置扩展数据
	 * @param expend
	 *            扩展数据
	 */
	public void setExpend(String expend) {
		this.expend = expend;
	}

	/**
	 * 
	 * @Title: getPos
	 * @Description: 获取位置
	 * @return 位置
	 */
	public int getPos() {
		return pos;
	}

	/**
	 * 
	 * @Title: setPos
	 * @Description: 设置位置
	 * @param pos
	 *            位置
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}

	@Override
	public String toString() {
		// Lists print through their own toString, so a null list appears as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("columName:").append(this.columName).append("\n");
		sb.append("descr:").append(this.descr).append("\n");
		sb.append("dataType:").append(this.dataType).append("\n");
		sb.append("realData:").append(this.realData).append("\n");
		sb.append("length:").append(this.length).append("\n");
		sb.append("referenceFlag:").append(this.referenceFlag).append("\n");
		sb.append("mask:").append(this.mask).append("\n");
		sb.append("reference:").append(this.reference).append("\n");
		sb.append("displayFlag:").append(this.displayFlag).append("\n");
		sb.append("nullFlag:").append(this.nullFlag).append("\n");
		sb.append("defaultValue:").append(this.defaultValue).append("\n");
		sb.append("expend:").append(this.expend).append("\n");
		sb.append("pos:").append(this.pos).append("\n");
		return sb.toString();
	}

}
