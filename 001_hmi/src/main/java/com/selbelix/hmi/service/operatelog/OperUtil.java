/*
 * Shared constants for the operation log: target table, SQL prefix, timestamp pattern and failure
 * code. It also holds a comma-joined database id built from the local domain when the class loads.
 */
package com.selbelix.hmi.service.operatelog;

import com.selbelix.hmi.contextmanager.DomainManager;

public class OperUtil {

	/** 根据本地节点的域id，获得dbid */
	public static final String DBID = DomainManager.LOCAL_DOMAIN+","+"null"+","+"realtime"+","+"data_srv"+","+"null"+","+"null";
	public static final String SID = "hisdb";
	public static final String TABNAME = "scadadb.operrecord"; //表名
	public static final String SQL_INSERT_STRING = "insert into "; //sql插入命令
	public static final String DATAFORMATE = "yyyy-MM-dd HH:mm:ss";
	public static final int INSERT_RESULT = -10; //返回插入数据的结果中数据插入错误的返回值
}
