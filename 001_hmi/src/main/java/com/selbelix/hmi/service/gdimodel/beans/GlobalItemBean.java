package com.selbelix.hmi.service.gdimodel.beans;

/**
 * 初始数据项
 * 
 * @ClassName: GlobalItemBean
 * @Description: 初始数据项
 */
public class GlobalItemBean {

	/**
	 * Has the same fields as TableInfoBean.
	 */
	private String tableName; //表名称

	private String tableDesc; //表描述

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * 
	 * @Title: setTableName
	 * @Description: 设置表名称
	 * @param tableName
	 *            表名称
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @return the tableDesc
	 */
	public String getTableDesc() {
		return tableDesc;
	}

	/**
	 * 
	 * @Title: setTableDesc
	 * @Description: 设置表描述
	 * @param tableDesc
	 *            表描述
	 */
	public void setTableDesc(String tableDesc) {
		this.tableDesc = tableDesc;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("tableName:").append(this.tableName).append("\n");
		sb.append("tableDesc:").append(this.tableDesc).append("\n");
		return sb.toString();
	}
}
