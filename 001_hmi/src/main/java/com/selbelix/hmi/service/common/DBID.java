/*
 * Holds the six parts that locate a database (domain, system, context, application, database and
 * server) and moves between that object and comma-separated text. The one-string constructor
 * accepts only six segments. oodbAnalysisId also accepts two to five segments, each count with its
 * own layout, and for two or three it takes the domain from DomainManager. RTDBOpen goes the other
 * way and joins four parts with commas. Any field that is not given stays null.
 */
package com.selbelix.hmi.service.common;

import com.selbelix.hmi.contextmanager.DomainManager;

/**
 * 一个用于对数据库类型ID进行控制的类
 */
public class DBID {

	/**
	 * 构造函数，解析以逗号分隔的六段标识
	 */
	public DBID(String dbid) {
		if (dbid != null) {
			// split drops trailing empty segments, so "d,s,c,a,db," yields five pieces and every
			// field stays null.
			String[] dbids = dbid.split(",");
			// Any other segment count is ignored without an exception, leaving all six fields
			// null.
			if (dbids.length == 6) {
				domain = dbids[0];
				sysName = dbids[1];
				ctxName = dbids[2];
				appName = dbids[3];
				dbName = dbids[4];
				serverName = dbids[5];
			}
		}
	}

	/**
	 * dbName comes before serverName in the argument list, matching their order in the six-segment
	 * string.
	 */
	public DBID(String domain, String sysName, String ctxName, String appName,
			String dbName, String serverName) {
		this.domain = domain;
		this.sysName = sysName;
		this.ctxName = ctxName;
		this.appName = appName;
		this.serverName = serverName;
		this.dbName = dbName;
	}

	/**
	 * ctxName and dbName stay null here.
	 */
	public DBID(String domain, String sysName, String appName, String serverName) {
		this.domain = domain;
		this.sysName = sysName;
		this.appName = appName;
		this.serverName = serverName;
	}

	/**
	 * The domain is filled from DomainManager.getLocalDomain(), and ctxName, dbName and serverName
	 * stay null.
	 */
	public DBID(String sysName, String appName) {
		this.domain = DomainManager.getLocalDomain();
		this.sysName = sysName;
		this.appName = appName;
	}

	private String domain = null;
	private String sysName = null;
	private String ctxName = null;
	private String appName = null;
	private String dbName = null;
	private String serverName = null;

	/**
	 * 获取域名
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * 设置域名
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * 返回工作区名
	 */
	public String getCtxName() {
		return ctxName;
	}

	/**
	 * 获取系统名
	 */
	public String getSysName() {
		return sysName;
	}

	/**
	 * 设置系统名
	 */
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	/**
	 * 获取应用名
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * 设置应用名
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 获取服务名
	 */
	public String getServerName() {
		return serverName;
	}

	public String getDbName() {
		return dbName;
	}

	/**
	 * 设置数据库名
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * 设置服务名
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * 返回一个打开子系统数据库的标识
	 * 
	 * @param domain
	 *            域名
	 * @param contextName
	 *            数据库所在工作区名
	 * @param appName
	 *            应用名
	 * @param serverName
	 *            服务名
	 * @return 返回数据库名称标识
	 */
	public static String RTDBOpen(String domain, String contextName,
			String appName, String serverName) {
		// Gives for example "d1,rt,app1,srv1". If that string is passed to oodbAnalysisId, its
		// four-segment branch stores the second segment in sysName, not ctxName.
		String DBid = domain + "," + contextName + "," + appName + ","
				+ serverName;
		return DBid;
	}

	/**
	 * 解析以逗号分隔的DBID字符串，段数不符合时相应字段为null
	 * 
	 * @param dbidStr
	 *            解析字符串
	 * @return 解析得到的DBID
	 */
	public static DBID oodbAnalysisId(String dbidStr) {
		String domain = null;
		String sysName = null;
		String ctxName = null;
		String appName = null;
		String serverName = null;
		String dbName = null;

		// A null argument throws NullPointerException here, unlike the string constructor, which
		// checks for null.
		String temp[] = dbidStr.split(",");
		if (temp.length == 6) {
			domain = temp[0];
			sysName = temp[1];
			ctxName = temp[2];
			appName = temp[3];
			dbName = temp[4];
			serverName = temp[5];
		} else if (temp.length == 5) {
			domain = temp[0];
			sysName = temp[1];
			appName = temp[2];
			dbName = temp[4];
			serverName = temp[3];
		} else if (temp.length == 4) {
			domain = temp[0];
			sysName = temp[1];
			appName = temp[2];
			serverName = temp[3];
		} else if (temp.length == 2) {
			domain = DomainManager.getDomainName();
			sysName = temp[0];
			appName = temp[1];
		} else if (temp.length == 3) {
			domain = DomainManager.getDomainName();
			sysName = temp[0];
			appName = temp[1];
			serverName = temp[2];
		}

		// One segment, or more than six, still returns a DBID, but every field in it is null.
		DBID dbid = new DBID(domain, sysName, ctxName, appName, dbName,
				serverName);
		return dbid;
	}

}
