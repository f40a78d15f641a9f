/*
 * Holds the inputs of one history-SQL request. A caller fills it, then a HisSqlService request
 * method copies into its outgoing message only the fields that its operation needs. No field is
 * checked or given a value beyond Java's own defaults.
 */
package com.selbelix.hmi.service.hissql;

import com.selbelix.hmi.service.common.protos.HisSqlProtos;

import java.util.List;

public class HisSqlBean {

	private String sidString;
	private HisSqlProtos.ColQryType type;
	private String tableORsql;
	private String tableName;
	
	/**
	 * Stays 0 unless set; queryDataByTopNum forwards it unchanged.
	 */
	private int topNum;
	
	private String sqlString;
	/**
	 * Only executeSqlWithAttribute reads this, together with valueList; nothing here checks that
	 * the two lists line up.
	 */
	private List<HisSqlProtos.Attribute> attrList;
	private List<List<Object>> valueList;
	public List<List<Object>> getValueList() {
		return valueList;
	}
	public void setValueList(List<List<Object>> valueList) {
		this.valueList = valueList;
	}
	public List<HisSqlProtos.Attribute> getAttrList() {
		return attrList;
	}
	public void setAttrList(List<HisSqlProtos.Attribute> attrList) {
		this.attrList = attrList;
	}
	public String getSqlString() {
		return sqlString;
	}
	public void setSqlString(String sqlString) {
		this.sqlString = sqlString;
	}
	
	public int getTopNum() {
		return topNum;
	}
	public void setTopNum(int topNum) {
		this.topNum = topNum;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public String getSidString() {
		return sidString;
	}
	public void setSidString(String sidString) {
		this.sidString = sidString;
	}
	public HisSqlProtos.ColQryType getType() {
		return type;
	}
	public void setType(HisSqlProtos.ColQryType type) {
		this.type = type;
	}
	public String getTableORsql() {
		return tableORsql;
	}
	public void setTableORsql(String tableORsql) {
		this.tableORsql = tableORsql;
	}
	
	
}
