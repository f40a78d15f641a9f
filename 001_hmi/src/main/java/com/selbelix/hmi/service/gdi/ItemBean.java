/*
 * Holds one field-value record item: column name, value, comparison operator, a type name, an
 * index flag and a list of MaskBean. toString prints each field on its own line, so an unset name,
 * type or mask list prints as "null".
 */
package com.selbelix.hmi.service.gdi;

import java.util.List;

/**
 * 访问GDI服务器时使用的一个数据记录项（field-value pair）
 * 各参数分别表示
 * name: 列名
 * value: 值，默认为""
 * operator: 比较操作符，默认为""
 * type: 数据类型，取GdiProtos.DataType的常量名
 * index: 是否为索引
 * mask: 掩码集合，详见MaskBean
 */
public class ItemBean {
	private String name;
	/**
	 * Starts as an empty string, so an item whose value and operator were never set reports ""
	 * rather than null.
	 */
	private String value = "";
	private String operator = "";
	private String type;
	private boolean index;
	private List<MaskBean> mask;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isIndex() {
		return index;
	}
	public void setIndex(boolean index) {
		this.index = index;
	}
	public List<MaskBean> getMask() {
		return mask;
	}
	public void setMask(List<MaskBean> mask) {
		this.mask = mask;
	}
	
	@Override
	public String toString() {
		// With a standard list, each mask prints through MaskBean.toString, so its own line breaks
		// appear inside the list's text.
		StringBuffer buffer = new StringBuffer();
		buffer.append("name:").append(name).append("\n");
		buffer.append("value:").append(value).append("\n");
		buffer.append("operator:").append(operator).append("\n");
		buffer.append("type:").append(type).append("\n");
		buffer.append("index:").append(index).append("\n");
		buffer.append("mask:").append(mask).append("\n");
		return buffer.toString();
	}
}
