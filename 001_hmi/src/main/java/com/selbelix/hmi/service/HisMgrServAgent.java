package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.hismgr.HisMgrService;

/**
 * @description 
 *              <li>针对类HisMgrService的高级封装类。
 * 
 */
public class HisMgrServAgent implements IAgent {
	/**
	 * <li>归档文件
	 * @param proxy
	 * @param dbid
	 * @param startTime
	 * @param endTime
	 * @param directory
	 * @param tableName
	 * @param timeKeyWord
	 * @param cleanFlag
	 * @param dbSid
	 * @param timeOut
	 */
	public static void archiveRequest(IServerProxy proxy, String dbid, int startTime, int endTime, String directory,
			String tableName, String timeKeyWord, int cleanFlag, String dbSid, int timeOut){
		// The dbid string is split into four parts: domain, context name, application name and
		// server name. These are passed on in that order as serverCtx, serverID, serverInstance
		// and serverType.
		DBID dbIDInfo = DBID.oodbAnalysisId(dbid);
		String serverCtx = dbIDInfo.getDomain();
		String serverID = dbIDInfo.getCtxName();
		String serverInstance = dbIDInfo.getAppName();
		String serverType = dbIDInfo.getServerName();		
		// Times here are int values, unlike the long times in the history data queries.
		HisMgrService.archiveRequest(proxy,serverCtx,serverID,serverInstance,serverType,startTime, endTime, directory, tableName, timeKeyWord, cleanFlag, dbSid,timeOut);
	}
	/**
	 * <li>归档文件
	 * @param dbid
	 * @param startTime
	 * @param endTime
	 * @param directory
	 * @param tableName
	 * @param timeKeyWord
	 * @param cleanFlag
	 * @param dbSid
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int archiveRequest(String dbid, int startTime, int endTime, String directory,
			String tableName, String timeKeyWord, int cleanFlag, String dbSid) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// The overload without timeOut uses 6000 for management requests, not the 10000 used by
		// the history data wrappers.
		return HisMgrServAgent.archiveRequest(dbid,startTime,endTime,directory,tableName,timeKeyWord,cleanFlag,dbSid,6000);
	}
	/**
	 * <li>归档文件
	 * @param dbid
	 * @param startTime
	 * @param endTime
	 * @param directory
	 * @param tableName
	 * @param timeKeyWord
	 * @param cleanFlag
	 * @param dbSid
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int archiveRequest(String dbid, int startTime, int endTime, String directory,
			String tableName, String timeKeyWord, int cleanFlag, String dbSid, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// The current thread is captured so that the wait below is made on its monitor.
		Thread timeThread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy();
		synchronized(timeThread){
			HisMgrServAgent.archiveRequest(proxy,dbid,startTime,endTime,directory,tableName,timeKeyWord,cleanFlag,dbSid,timeOut);
			// Waits only when the proxy reports a pending answer.
			if(proxy.getFlag()){
				waitCurrentThread(timeThread);
			}
		}
		// The result is unboxed from Integer. A null result raises NullPointerException, and a
		// result of another type raises ClassCastException.
		return (Integer)proxy.getData();
	}
	/**
	 * <li>移动文件
	 * @param proxy
	 * @param dbid
	 * @param srcDirectory
	 * @param dstDirectory
	 * @param fileName
	 * @param devType
	 * @param timeOut
	 */
	public static void moveFileRequest(IServerProxy proxy, String dbid, String srcDirectory, String dstDirectory,
			String fileName, int devType,int timeOut){
		// Same four-part dbid split as archiveRequest, passed in the same order.
		DBID dbIDInfo = DBID.oodbAnalysisId(dbid);
		String serverCtx = dbIDInfo.getDomain();
		String serverID = dbIDInfo.getCtxName();
		String serverInstance = dbIDInfo.getAppName();
		String serverType = dbIDInfo.getServerName();
		// The proxy receives the result; this overload never blocks.
		HisMgrService.moveFileRequest(proxy,serverCtx,serverID,serverInstance,serverType,srcDirectory, dstDirectory,fileName,devType,timeOut);
	}
	/**
	 * <li>移动文件
	 * @param dbid
	 * @param srcDirectory
	 * @param dstDirectory
	 * @param fileName
	 * @param devType
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int moveFileRequest(String dbid, String srcDirectory, String dstDirectory,
			String fileName, int devType)
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 6000.
		return HisMgrServAgent.moveFileRequest(dbid,srcDirectory,dstDirectory,fileName,devType,6000);
	}
	/**
	 * <li>移动文件
	 * @param dbid
	 * @param srcDirectory
	 * @param dstDirectory
	 * @param fileName
	 * @param devType
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int moveFileRequest(String dbid, String srcDirectory, String dstDirectory,
			String fileName, int devType, int timeOut)
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// The calling thread is captured for the wait on its monitor.
		Thread timeThread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy();
		HisMgrServAgent.moveFileRequest(proxy,dbid,srcDirectory,dstDirectory,fileName,devType,timeOut);
		// Waits only when an answer is still pending.
		synchronized(timeThread){
			if(proxy.getFlag()){
				waitCurrentThread(timeThread);
			}
		}
		// The result is unboxed to int, so a null or non-Integer result throws here.
		return (Integer)proxy.getData();
	}
	/**
	 * <li>恢复文件
	 * @param proxy
	 * @param dbid
	 * @param tableName
	 * @param targetSchema
	 * @param tableAction
	 * @param directory
	 * @param fileName
	 * @param srcDirectory
	 * @param devType
	 * @param dbSid
	 * @param timeOut
	 */
	public static void recoveryFileRequest(IServerProxy proxy,String dbid, String tableName, String targetSchema, String tableAction,String directory,
			String fileName, String srcDirectory, int devType,String dbSid,int timeOut){
		// Same dbid split into the four server fields.
		DBID dbIDInfo = DBID.oodbAnalysisId(dbid);
		String serverCtx = dbIDInfo.getDomain();
		String serverID = dbIDInfo.getCtxName();
		String serverInstance = dbIDInfo.getAppName();
		String serverType = dbIDInfo.getServerName();	
		// targetSchema and tableAction are passed through unchanged to the service along with the
		// file location.
		HisMgrService.recoveryFileRequest(proxy, serverCtx, serverID, serverInstance, serverType,tableName,targetSchema,tableAction,directory,fileName,srcDirectory,devType,dbSid,timeOut);
	}
	/**
	 * <li>恢复文件
	 * @param dbid
	 * @param tableName
	 * @param targetSchema
	 * @param tableAction
	 * @param directory
	 * @param fileName
	 * @param srcDirectory
	 * @param devType
	 * @param dbSid
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int recoveryFileRequest(String dbid, String tableName, String targetSchema, String tableAction,String directory,
			String fileName, String srcDirectory, int devType,String dbSid)
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 6000.
		return HisMgrServAgent.recoveryFileRequest(dbid, tableName, targetSchema, tableAction, directory, fileName, srcDirectory, devType, dbSid, 6000);
	}
	/**
	 * <li>恢复文件
	 * @param dbid
	 * @param tableName
	 * @param targetSchema
	 * @param tableAction
	 * @param directory
	 * @param fileName
	 * @param srcDirectory
	 * @param devType
	 * @param dbSid
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int recoveryFileRequest(String dbid, String tableName, String targetSchema, String tableAction,String directory,
			String fileName, String srcDirectory, int devType,String dbSid,int timeOut)
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// The calling thread is captured so the wait below uses its monitor.
		Thread timeThread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy();
		HisMgrServAgent.recoveryFileRequest(proxy,dbid,tableName,targetSchema,tableAction,directory,fileName,srcDirectory,devType,dbSid,timeOut);
		// Waits only when the proxy flags an outstanding answer.
		synchronized(timeThread){
			if(proxy.getFlag()){
				waitCurrentThread(timeThread);
			}
		}
		// The result is unboxed to int; null throws NullPointerException.
		return (Integer)proxy.getData();
	}

	/**
	 * Blocks on the thread's own monitor until that Thread object is notified. An interruption is
	 * printed and swallowed, so the caller then reads whatever the proxy holds.
	 */
	private static void waitCurrentThread(Thread thread){
		synchronized(thread){
			try{
				thread.wait();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
}
