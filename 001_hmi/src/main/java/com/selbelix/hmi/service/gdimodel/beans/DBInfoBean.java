package com.selbelix.hmi.service.gdimodel.beans;

import java.util.ArrayList;

/**
 * 数据库信息
 * 
 * @ClassName: DBInfoBean
 * @Description: 数据库信息
 */
public class DBInfoBean {

	private String dbName; //数据库名称

	private String appName; //应用名称

	private String dbDesc; //数据库描述

	/**
	 * Null until set. The getter returns the stored list itself, so callers edit it in place.
	 */
	private ArrayList<TableInfoBean> tableInfoList; //表信息集合

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * 
	 * @Title: setDbName
	 * @Description: 设置数据库名称
	 * @param dbName
	 *            数据库名称
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 
	 * @Title: setAppName
	 * @Description: 设置应用名称
	 * @param appName
	 *            应用名称
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the dbDesc
	 */
	public String getDbDesc() {
		return dbDesc;
	}

	/**
	 * 
	 * @Title: setDbDesc
	 * @Description: 设置数据库描述
	 * @param dbDesc
	 *            数据库描述
	 */
	public void setDbDesc(String dbDesc) {
		this.dbDesc = dbDesc;
	}

	/**
	 * @return the tableInfoList
	 */
	public ArrayList<TableInfoBean> getTableInfoList() {
		return tableInfoList;
	}

	/**
	 * 
	 * @Title: setTableInfoList
	 * @Description: 设置表信息集合
	 * @param tableInfoList
	 *            表信息集合
	 */
	public void setTableInfoList(ArrayList<TableInfoBean> tableInfoList) {
		this.tableInfoList = tableInfoList;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("dbName:").append(this.dbName).append("\n");
		sb.append("appName:").append(this.appName).append("\n");
		sb.append("dbDesc:").append(this.dbDesc).append("\n");
		// Each table prints through TableInfoBean.toString.
		sb.append("tableInfoList:").append(this.tableInfoList).append("\n");
		return sb.toString();
	}
}
