/*
 * Runs SQL against the operation-record table through DataClient, always with the fixed OperUtil
 * database ID and SID. Each method catches any exception, prints it and returns a fallback:
 * OperUtil.INSERT_RESULT for inserts and null for queries and attribute reads, so callers must
 * check for these.
 */
package com.selbelix.hmi.service.operatelog;

import com.selbelix.hmi.service.DataClient;
import com.selbelix.hmi.service.hissql.RDBAttributeBean;

import java.util.List;

/**
 * 通过历史库SQL服务读写操作记录表
 */
public class OperService {
	/**
	 * 执行插入语句
	 * @param sql
	 * @return 成功为0，失败为OperUtil.INSERT_RESULT
	 */
	public static int insertData(String sql){
		try {
			return DataClient.RDBCommand(OperUtil.DBID, OperUtil.SID, sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return OperUtil.INSERT_RESULT;
	}
	
	/**
	 * 执行查询语句
	 * @param sql
	 * @return 每行一个字符串列表，出错时为null
	 */
	public static List<Object> readData(String sql){
		try {
			return DataClient.RDBQueryDataBySql(OperUtil.DBID, OperUtil.SID, sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 读取操作记录表的字段属性
	 * @return 出错时为null
	 */
	public static List<RDBAttributeBean> readAttr(){
		try {
			return DataClient.RDBQueryAttributeByTable(OperUtil.DBID, OperUtil.SID, OperUtil.TABNAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
