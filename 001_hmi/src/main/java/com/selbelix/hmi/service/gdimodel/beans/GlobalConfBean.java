package com.selbelix.hmi.service.gdimodel.beans;

import java.util.ArrayList;

/**
 * 初始数据
 * @ClassName: GlobalConfBean
 * @Description: 初始数据
 */
public class GlobalConfBean {
    /**
     * dbName is filled by the receiver from a GB2312-decoded string; the list stays null until
     * setGlobalItemList is called.
     */
    private String dbName;//表名或数据库名
    private ArrayList<GlobalItemBean> globalItemList;
/**
 * 
 * @Title: setDbName 
 * @Description: 设置数据库名称
 */
public void setDbName(String dbName) {
		this.dbName = dbName;
	}
/**
 * 
 * @Title: getDbName 
 * @Description: 获取数据库名称
 */
public String getDbName() {
		return dbName;
	}
/**
 * 
 * @Title: setGlobalItemList 
 * @Description: 设置初始数据项
 */
public void setGlobalItemList(ArrayList<GlobalItemBean> globalItemList) {
		// The list is stored by reference, not copied, so later changes by the caller show through
		// this bean.
		this.globalItemList = globalItemList;
	}
/**
 * 
 * @Title: getGlobalItemList 
 * @Description: 获取初始数据项
 */
public ArrayList<GlobalItemBean> getGlobalItemList() {
		return globalItemList;
	}
@Override
public String toString(){
	// A null list prints as "null" here rather than failing.
	StringBuffer sb = new StringBuffer();
	sb.append("dbName:").append(this.dbName).append("\n");
	sb.append("globalItemList:").append(globalItemList).append("\n");
	return sb.toString();
} 

    
}
