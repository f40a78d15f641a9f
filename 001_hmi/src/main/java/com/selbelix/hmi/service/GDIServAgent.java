/*
 * Wraps the insert, delete, update and select requests of GdiService in two calling styles. The
 * callback overloads split a DBID string into its domain, app name, ctx name and server name
 * parts, pass them with the table beans to GdiService and return at once, leaving the result to
 * the given IServerProxy. The blocking overloads pass a SyncProxy bound to the calling thread as
 * that callback, wait on the thread's monitor while the proxy's flag is set, then cast the proxy's
 * data to a Vector of TableMsgBean. Overloads without a timeout use 6000, and those without
 * appNames call the GdiService variant that takes none.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.gdi.GdiService;
import com.selbelix.hmi.service.gdi.TableMsgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Holds no fields and every method is static; each blocking call builds its own SyncProxy, so
 * callers on different threads never share one.
 */
public class GDIServAgent implements IAgent {

	/**
	 * The arguments go to GdiService by position as domain, app name, ctx name, server name, so
	 * the local names schema and database hold the ctx and server parts of the DBID.
	 */
	public static void GDIinsert(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.insert(callBack, domain, name, schema, database, tableMsgBeans, appNames,  timeOut);
	}
	
	/**
	 * Same split as the overload above, for callers with no appNames list; it reaches the
	 * GdiService.insert overload that takes none.
	 */
	public static void GDIinsert(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.insert(callBack, domain, name, schema, database, tableMsgBeans, timeOut);
	}
	
	
	/**
	 * 增加插入数据
	 * @param DBid     Domain('MMS').App('HMI').Schema('HMI').Server('epm')
	 * @param tableMsgBeans  表结构信息
	 * @param appNames	请求应用程序名称集合
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		// Fixes the timeout at 6000 and goes to the blocking overload that takes appNames.
		return GDIinsert(DBid,tableMsgBeans,appNames,6000);
	}
	
	/**
	 * 增加插入数据
	 * @param DBid
	 * @param tableMsgBeans
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid,List<TableMsgBean> tableMsgBeans) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		return GDIinsert(DBid,tableMsgBeans,6000);
	}
	
	/**
	 * Blocking form: sends the request through the callback overload above with a SyncProxy as the
	 * callback, then returns whatever data that proxy holds once the wait ends.
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames, int timeOut) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		
		Thread t = Thread.currentThread();
		// The proxy is given the calling thread, and that same Thread object is the lock waited on
		// below, so whatever completes the request must notify on this thread's monitor.
		IServerProxy syncHelper = new SyncProxy(t);
		GDIinsert(syncHelper, DBid, tableMsgBeans, appNames, timeOut);
		// The flag test and the wait both run under the thread's monitor, so a notify issued while
		// holding that monitor cannot fall between the test and the wait; if the flag is already
		// false, no wait happens.
		synchronized (t) {
			if (syncHelper.getFlag()) {
				// The wait itself has no time limit; timeOut is only passed along with the service
				// request.
				waitCurrentThread(t);
			}
		}
		// The cast checks only that the data is a Vector, or null, which passes; element types are
		// not checked until a TableMsgBean is read from it.
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}
	
	/**
	 * Same blocking steps as the appNames form, using the callback overload without appNames.
	 */
	public static Vector<TableMsgBean> GDIinsert(String DBid,List<TableMsgBean> tableMsgBeans, int timeOut) throws DataFaultException,
	ServiceConnectionException, LocatorException, ProxyException {

		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		GDIinsert(syncHelper, DBid, tableMsgBeans, timeOut);
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}
	
	/**
	 * Same DBID split as GDIinsert, sent to GdiService.delete with the appNames list.
	 */
	public static void GDIdelete(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.delete(callBack, domain, name, schema, database, tableMsgBeans, appNames,  timeOut);
	}
	
	/**
	 * Delete without appNames, sent to the matching GdiService.delete overload.
	 */
	public static void GDIdelete(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.delete(callBack, domain, name, schema, database, tableMsgBeans, timeOut);
	}
	/**
	 * 删除数据
	 * @param DBid
	 * @param tableMsgBeans  表结构信息
	 * @param appNames	请求应用程序名称集合
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		// Fixes the timeout at 6000 for the appNames form of delete.
		return GDIdelete(DBid,tableMsgBeans,appNames,6000);
	}
	
	/**
	 * 删除数据
	 * @param DBid
	 * @param tableMsgBeans
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid,List<TableMsgBean> tableMsgBeans) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		// Fixes the timeout at 6000 for the delete without appNames.
		return GDIdelete(DBid,tableMsgBeans,6000);
	}
	
	/**
	 * Blocking delete; same proxy, flag test and wait as the blocking GDIinsert.
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames, int timeOut) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		GDIdelete(syncHelper, DBid, tableMsgBeans, appNames, timeOut);
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}
	
	
	/**
	 * Blocking delete without appNames; the result is read from the proxy only after the wait
	 * ends.
	 */
	public static Vector<TableMsgBean> GDIdelete(String DBid,List<TableMsgBean> tableMsgBeans, int timeOut) throws DataFaultException,
	ServiceConnectionException, LocatorException, ProxyException {
		
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		GDIdelete(syncHelper, DBid, tableMsgBeans, timeOut);
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}

	/**
	 * Same DBID split as GDIinsert, sent to GdiService.update with the appNames list.
	 */
	public static void GDIupdate(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.update(callBack, domain, name, schema, database, tableMsgBeans, appNames,  timeOut);
	}

	/**
	 * Update without appNames, sent to the matching GdiService.update overload.
	 */
	public static void GDIupdate(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.update(callBack, domain, name, schema, database, tableMsgBeans, timeOut);
	}
	/**
	 * 更新数据
	 * @param DBid
	 * @param tableMsgBeans  表结构信息
	 * @param appNames	请求应用程序名称集合
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		// Fixes the timeout at 6000 for the appNames form of update.
		return GDIupdate(DBid,tableMsgBeans,appNames,6000);
	}
	
	/**
	 * 更新数据
	 * @param DBid
	 * @param tableMsgBeans
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid,List<TableMsgBean> tableMsgBeans) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		// Fixes the timeout at 6000 for the update without appNames.
		return GDIupdate(DBid,tableMsgBeans,6000);
	}
	
	/**
	 * Blocking update; same wait on the calling thread as the other blocking methods.
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid,List<TableMsgBean> tableMsgBeans,ArrayList<String> appNames, int timeOut) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		GDIupdate(syncHelper, DBid, tableMsgBeans, appNames, timeOut);
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}
	
	/**
	 * Blocking update without appNames.
	 */
	public static Vector<TableMsgBean> GDIupdate(String DBid,List<TableMsgBean> tableMsgBeans, int timeOut) throws DataFaultException,
	ServiceConnectionException, LocatorException, ProxyException {
		
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		GDIupdate(syncHelper, DBid, tableMsgBeans, timeOut);
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}

	/**
	 * Select has only this form without appNames; the same four DBID parts go to
	 * GdiService.select.
	 */
	public static void GDIselect(IServerProxy callBack, String DBid,List<TableMsgBean> tableMsgBeans,int timeOut) {
		DBID dbid = new DBID(DBid);
		String domain = dbid.getDomain();
		String name = dbid.getAppName();
		String schema = dbid.getCtxName();
		String database = dbid.getServerName();
		GdiService.select(callBack, domain, name, schema, database, tableMsgBeans, timeOut);
	}
	
	/**
	 * 查询数据
	 * @param DBid
	 * @param tableMsgBeans  表结构信息
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Vector<TableMsgBean> GDIselect(String DBid,List<TableMsgBean> tableMsgBeans) throws DataFaultException,ServiceConnectionException,
	LocatorException, ProxyException{
		// Fixes the timeout at 6000 and blocks for the select result.
		return GDIselect(DBid,tableMsgBeans,6000);
	}
	/**
	 * Blocking select; the returned Vector is whatever the proxy holds after the flag test and any
	 * wait.
	 */
	public static Vector<TableMsgBean> GDIselect(String DBid,List<TableMsgBean> tableMsgBeans, int timeOut) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		
		Thread t = Thread.currentThread();
		IServerProxy syncHelper = new SyncProxy(t);
		GDIselect(syncHelper, DBid, tableMsgBeans, timeOut);
		synchronized (t) {
			if (syncHelper.getFlag()) {
				waitCurrentThread(t);
			}
		}
		@SuppressWarnings("unchecked")
		Vector<TableMsgBean> content = (Vector<TableMsgBean>) syncHelper.getData();
		return content;
	}

	/**
	 * Locks the thread's monitor again, which Java allows because the caller already holds it, and
	 * wait releases it so the notifier can get in. An interrupt ends the wait early and clears the
	 * thread's interrupt status; the trace is printed and the caller goes on to read the proxy's
	 * data as it stands.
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
