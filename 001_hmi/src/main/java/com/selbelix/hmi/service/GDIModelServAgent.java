package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.gdimodel.GDIModelService;
import com.selbelix.hmi.service.gdimodel.beans.DBInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.GlobalConfBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelListBean;
import com.selbelix.hmi.service.gdimodel.beans.TreeInfoBean;

import java.util.ArrayList;

/**
 * Static facade over GDIModelService. Each query comes as a callback form that returns at once,
 * and as blocking forms that wait on the calling thread until the SyncProxy holds the result.
 */
public class GDIModelServAgent implements IAgent {

	/**
	 * 获取数据库表名信息、表属性信息
	 * 
	 * @param callBack
	 *            回调接口事件类
	 * @param appNames
	 *            请求应用程序名称集合
	 * @param timeOut
	 *            超时时间设置
	 */
	public static void queryDBInfo(IServerProxy callBack, String oodbPath,
			String oodbOwnerType, ArrayList<String> appNames, int timeOut) {
		// Split the OODB path into its parts here, so callers pass one path string instead of five
		// separate arguments.
		DBID dbid = DBID.oodbAnalysisId(oodbPath);
		String domain = dbid.getDomain();
		String server = dbid.getServerName();
		String app = dbid.getAppName();
		String database = dbid.getDbName();

		// The context name comes straight from the DBID, and the other parts from the locals
		// above. The argument order (domain, ctx, app, server, database) must match
		// GDIModelService.queryDBInfo.
		GDIModelService.queryDBInfo(callBack, domain, dbid.getCtxName(), app,
				server, database, oodbOwnerType, appNames, timeOut);
	}

	/**
	 * 获取数据库表名信息、表属性信息
	 * 
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @param oodbOwnerType
	 *            OODB的所属信息标示
	 * @param appNames
	 *            请求应用程序名称集合
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static DBInfoBean queryDBInfo(String oodbPath, String oodbOwnerType,
			ArrayList<String> appNames) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		// Uses the same default timeout of 6000 as every other short overload in this class.
		return queryDBInfo(oodbPath, oodbOwnerType, appNames, 6000);
	}

	/**
	 * 获取数据库表名信息、表属性信息
	 * 
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @param oodbOwnerType
	 *            OODB的所属信息标示
	 * @param appNames
	 *            请求应用程序名称集合
	 * @param timeOut
	 *            超时时间
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static DBInfoBean queryDBInfo(String oodbPath, String oodbOwnerType,
			ArrayList<String> appNames, int timeOut)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		
		// The SyncProxy is bound to the caller's thread object. That same object is the monitor
		// that waitCurrentThread waits on, so both must be the same Thread.
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		// Sends the asynchronous request with the SyncProxy as its callback. The result is read
		// back from it below.
		queryDBInfo(syncHelper, oodbPath, oodbOwnerType, appNames, timeOut);
		
		// Blocks only when the proxy flag is set. When it is not set, getData is read at once
		// without waiting.
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		// The cast assumes the proxy holds a DBInfoBean for this request. Any other type throws
		// ClassCastException, and a null from the proxy is returned as null.
		DBInfoBean dbInfoBean = (DBInfoBean)syncHelper.getData();
		return dbInfoBean;
	}

	/**
	 * 获取树信息版本对象
	 * 
	 * @param callBack
	 *            回调接口事件类
	 * @param dbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @param timeOut
	 *            超时时间
	 */
	public static void queryTreeInfo(IServerProxy callBack, String dbPath,
			int timeOut) {
		// Same path split as queryDBInfo. The timeout is passed on unchanged.
		DBID dbid = DBID.oodbAnalysisId(dbPath);
		String domain = dbid.getDomain();
		String server = dbid.getServerName();
		String app = dbid.getAppName();
		String database = dbid.getDbName();

		GDIModelService.queryTreeInfo(callBack, domain, dbid.getCtxName(), app,
				server, database, timeOut);
	}

	/**
	 * 获取树信息版本对象
	 * 
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static TreeInfoBean queryTreeInfo(String oodbPath)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		return queryTreeInfo(oodbPath, 6000);
	}

	/**
	 * 获取树信息版本对象
	 * 
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @param timeOut
	 *            超时时间
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static TreeInfoBean queryTreeInfo(String oodbPath, int timeOut)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		
		// Blocking form: it follows the same pattern as queryDBInfo, bound to the caller's thread
		// object.
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		queryTreeInfo(syncHelper, oodbPath, timeOut);
		
		// Waits only while the proxy flag says a reply is still pending.
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		TreeInfoBean treeInfoBean = (TreeInfoBean)syncHelper.getData();
		return treeInfoBean;
	}

	/**
	 * 获取树全局配置信息对象
	 * 
	 * @param callBack
	 *            回调接口事件类
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @param timeOut
	 *            超时时间
	 */
	public static void queryGlobalConf(IServerProxy callBack, String oodbPath,
			int timeOut) {
		// The path is parsed with oodbAnalysisId, the same as the other queries in this class.
		DBID dbid = DBID.oodbAnalysisId(oodbPath);
		String domain = dbid.getDomain();
		String server = dbid.getServerName();
		String app = dbid.getAppName();
		String database = dbid.getDbName();

		GDIModelService.queryGlobalConf(callBack, domain, dbid.getCtxName(), app,
				server, database, timeOut);
	}

	/**
	 * 获取树全局配置信息对象
	 * 
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static GlobalConfBean queryGlobalConf(String oodbPath)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		return queryGlobalConf(oodbPath, 6000);
	}

	/**
	 * 获取树全局配置信息对象
	 * 
	 * @param oodbPath
	 *            OODB格式数据库信息路径，如Domain('Domainname').App('AppName').Server('epm').DB('dbname')
	 * @param timeOut
	 *            超时时间
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static GlobalConfBean queryGlobalConf(String oodbPath, int timeOut)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		
		// Blocking form: the caller's thread object serves as both the SyncProxy owner and the
		// wait monitor.
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		queryGlobalConf(syncHelper, oodbPath, timeOut);
		
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		// The local name is reused, but the value here is the GlobalConfBean from the proxy.
		GlobalConfBean treeInfoBean = (GlobalConfBean)syncHelper.getData();
		return treeInfoBean;
	}

	/**
	 * 获取设备模型对象信息
	 * 
	 * @param callBack
	 *            回调接口事件类
	 * @param oodbPath
	 *            OODB格式路径名，如Domain('MMS').App('TM').Server('epm').DB('MMS').T('通道')
	 * @param oodbOwnerType
	 *            OODB的所属信息标示
	 * @param appNames
	 *            请求应用程序名称集合
	 * @param timeOut
	 *            超时时间设置
	 */
	public static void queryModelList(IServerProxy callBack, String oodbPath,
			String oodbOwnerType, ArrayList<String> appNames, int timeOut) {
		// The path may end in a table part, for example T('通道'). Only domain, ctx, app, server and
		// database are taken from it.
		DBID dbid = DBID.oodbAnalysisId(oodbPath);
		String domain = dbid.getDomain();
		String server = dbid.getServerName();
		String app = dbid.getAppName();
		String database = dbid.getDbName();

		
		GDIModelService.queryModelList(callBack, domain, dbid.getCtxName(), app,
				server, database, oodbOwnerType, appNames, timeOut);
	}

	/**
	 * 获取设备模型对象信息
	 * 
	 * @param oodbPath
	 *            OODB格式路径名，如Domain('MMS').App('TM').Server('epm').DB('MMS').T('通道')
	 * @param oodbOwnerType
	 *            OODB的所属信息标示
	 * @param appNames
	 *            请求应用程序名称集合
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static ModelListBean queryModelList(String oodbPath,
			String oodbOwnerType, ArrayList<String> appNames)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		return queryModelList(oodbPath, oodbOwnerType, appNames, 6000);
	}

	/**
	 * 获取设备模型对象信息
	 * 
	 * @param oodbPath
	 *            OODB格式路径名，如Domain('MMS').App('TM').Server('epm').DB('MMS').T('通道')
	 * @param oodbOwnerType
	 *            OODB的所属信息标示
	 * @param appNames
	 *            请求应用程序名称集合
	 * @param timeOut
	 *            超时时间设置
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static ModelListBean queryModelList(String oodbPath,
			String oodbOwnerType, ArrayList<String> appNames, int timeOut)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		
		// Blocking form: it follows the same pattern as the other queries, waiting on the caller's
		// thread object.
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		queryModelList(syncHelper, oodbPath, oodbOwnerType, appNames, timeOut);
		
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		// The proxy is expected to hold a ModelListBean here.
		ModelListBean treeInfoBean = (ModelListBean)syncHelper.getData();
		return treeInfoBean;
	}

	/**
	 * Waits on the given thread's monitor until something calls notify on that thread object. If
	 * the wait is interrupted, the stack trace is printed and the method returns normally. The
	 * caller then reads whatever data the proxy holds at that moment.
	 */
	private static void waitCurrentThread(Thread th) {
		synchronized (th) {
			try {
				th.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
