package com.selbelix.hmi.service.gdimodel.beans;

import java.util.ArrayList;

/**
 * 机构关系图
 * 
 * @ClassName: TreeInfoBean
 * @Description: 机构关系图
 */
public class TreeInfoBean {
	/**
	 * Filled from the GB2312-decoded database name of the tree message.
	 */
	private String dbName;

	/**
	 * Built in wire order, one entry per protobuf TreeItem; null until set.
	 */
	private ArrayList<TreeInfoItemBean> treeInfoItemList;

	/**
	 * 
	 * @Title: getDbName
	 * @Description: 获取数据库名称
	 * @return 数据库名称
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
	 * 
	 * @Title: getTreeInfoItemList
	 * @Description: 获取树信息项
	 * @return 树信息项
	 */
	public ArrayList<TreeInfoItemBean> getTreeInfoItemList() {
		return treeInfoItemList;
	}

	/**
	 * 
	 * @Title: setTreeInfoItemList
	 * @Description: 设置树信息
	 * @param treeInfoItemList
	 *            树信息项
	 */
	public void setTreeInfoItemList(
			ArrayList<TreeInfoItemBean> treeInfoItemList) {
		this.treeInfoItemList = treeInfoItemList;
	}
}
