package com.selbelix.hmi.service.gdimodel.beans;

import java.util.ArrayList;

/**
 * 获取表结构
 * 
 * @ClassName: ModelListBean
 * @Description: 获取表结构
 */
public class ModelListBean {
	/**
	 * Never set by the receiver, so it stays null for beans built from a received table structure.
	 */
	private String appName;
	
	private String dbName;
	
	private String tableName;
	
	/**
	 * Holds one entry per protobuf ModelItem, in the order received.
	 */
	private ArrayList<ModelItemBean> modelItemList;

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * @return the modelItemList
	 */
	public ArrayList<ModelItemBean> getModelItemList() {
		return modelItemList;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * 
	 * @Title: setAppName
	 * @Description: 设置应用包名称
	 * @param appName
	 *            应用包名称
	 */
	public void setAppName(String appName) {
		this.appName = appName;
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
	 * 
	 * @Title: setModelItemList
	 * @Description: 设置模型项集合
	 * @param modelItemList
	 *            模型项集合
	 */
	public void setModelItemList(ArrayList<ModelItemBean> modelItemList) {
		// Stored by reference without copying.
		this.modelItemList = modelItemList;
	}

	/**
	 * 
	 * @Title: setTableName
	 * @Description: 设置表名称
	 * @param tablename
	 *            表名称
	 */
	public void setTableName(String tablename) {
		this.tableName = tablename;
	}

}
