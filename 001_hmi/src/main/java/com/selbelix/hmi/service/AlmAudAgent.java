package com.selbelix.hmi.service;

import com.selbelix.hmi.service.almaud.AlmAudBean;
import com.selbelix.hmi.service.almaud.AlmAudService;
import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;

/**
 * Each operation comes in two forms: an asynchronous one that takes an IServerProxy, and a
 * blocking one that supplies a SyncProxy and waits on the calling thread.
 */
public class AlmAudAgent  implements IAgent {
	/**
	 * 说明：该服务为异步回调模式
	 * @param proxy
	 * @param dbid 数据服务ID
	 * 			formate  context.domain_name.application_name.server_name.database_name
	 */
	public static void getUserlist(IServerProxy proxy, String dbid) {
		DBID dbID = DBID.oodbAnalysisId(dbid);
		AlmAudService.getUserlist(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(), dbID.getServerName(), dbID.getDbName());
	}
	
	/**
	* 说明：该服务为异步回调模式
	* @param proxy
	* @param dbid 数据服务ID
	* 				   formate  context.domain_name.application_name.server_name.database_name
	* @param user_name 登录用户名
	* @param address 登录主机
	* @param node_name 登录节点名称
	* @param password 登录密码
	 */
	public static void login(IServerProxy proxy, String dbid, String user_name, 
	String address, String node_name, String password) {
		DBID dbID = DBID.oodbAnalysisId(dbid);
		AlmAudService.login(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(), dbID.getServerName(), dbID.getDbName(), 
				user_name, address, node_name, password);
	}
	
	/**
	 * 说明：该服务为同步模式
	 * @param dbid 数据服务ID
	 * 			   formate  context.domain_name.application_name.server_name.database_name
	 * @return AlmAudBean
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static AlmAudBean getUserlist(String dbid) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// The calling thread itself is the monitor: SyncProxy is built on it and this method waits
		// on it, so the reply must arrive on another thread that notifies this same Thread object.
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		getUserlist(proxy, dbid);
		// Wait only when the proxy's flag is set; when it is clear the call is taken as already
		// finished and the data is read at once.
		synchronized (thread) {
			if(proxy.getFlag()){
				waitCurrentThread(thread);
			}
		}
		// The cast is unchecked; whatever the callback stored is returned, and if the wait ended
		// by interrupt it may still be null.
		AlmAudBean result = (AlmAudBean)proxy.getData();
		return result;
	}
	
	/**
	 * 说明：该服务为同步模式
	 * @param dbid 数据服务ID
	 * 			   formate  context.domain_name.application_name.server_name.database_name
	 * @param user_name 登录用户名
	 * @param address 登录主机
	 * @param node_name 登录节点名称
	 * @param password 登录密码
	 * @return AlmAudBean
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static AlmAudBean login(String dbid, String user_name, String address, String node_name, 
			String password) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// Same pattern as getUserlist: block the caller on its own Thread monitor until the
		// asynchronous login reply is stored in the proxy.
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		login(proxy, dbid, user_name, address, node_name, password);
		synchronized (thread) {
			if(proxy.getFlag()){
				waitCurrentThread(thread);
			}
		}
		AlmAudBean result = (AlmAudBean)proxy.getData();
		return result;
	}
	
	/**
	 * Interruption is swallowed and only printed, so a caller can return before the reply arrives;
	 * callers must tolerate a null or stale proxy value.
	 */
	private static void waitCurrentThread(Thread thread) {
		synchronized (thread) {
			try {
				// No loop around wait and no timeout: a spurious wakeup ends the wait early, and a
				// notify sent before this point is lost, so the thread waits forever.
				thread.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
