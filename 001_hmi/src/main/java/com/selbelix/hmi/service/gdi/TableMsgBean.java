/*
 * Groups a target database name, table name, insert type and list of TableRecordBean rows into one
 * value, which the GDI send messages carry for each table in a request.
 */
package com.selbelix.hmi.service.gdi;

import com.selbelix.hmi.service.common.protos.GdiProtos;

import java.util.List;

/**
 * 访问GDI服务器时使用的表信息，用于将不同类型的参数封装成一个类，以方便访问gdi服务
 * 
 * tableRecordBeans是一个TableRecordBean集合的参数
 */
public class TableMsgBean{
	private String dbname=null;
	private String tablename=null;
	/**
	 * The getter and setter for this list use the singular name TableRecordBean but hold the whole
	 * list; it stays null until set.
	 */
	private List<TableRecordBean> tableRecordBeans;	
	private GdiProtos.InsertType insertType;
	
	public GdiProtos.InsertType getInsertType() {
		return insertType;
	}
	public void setInsertType(GdiProtos.InsertType insertType) {
		this.insertType = insertType;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public String getDbname() {
		return dbname;
	}
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	public List<TableRecordBean> getTableRecordBean() {
		return tableRecordBeans;
	}
	public void setTableRecordBean(List<TableRecordBean> tableRecordBean) {
		this.tableRecordBeans = tableRecordBean;
	}
	@Override
	public String toString() {
		// toString prints dbname, tablename and the record list one per line, showing null for
		// fields that were never set.
		StringBuffer buffer = new StringBuffer();
		buffer.append("dbname:").append(dbname).append("\n");
		buffer.append("tablename:").append(tablename).append("\n");
		buffer.append("tableRecordBeans:").append(tableRecordBeans).append("\n");
		return buffer.toString();
	}	
}
