package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.evtrecv.EvtRecvDispatcher;
import com.selbelix.hmi.service.evtrecv.EvtRecvListener;
import com.selbelix.hmi.service.evtrecv.EvtRecvService;

import java.io.IOException;

public class EvtRecvServAgent implements IAgent{

	/**
	 * 功能： 接收指定事件通道中的事件数据,用户可以在EvtRecvListener的evtRecv回调方法中得到所传输的数据。
	 * @param proxy
	 * @param dbid 数据服务ID
	 *         	   formate  context.domain_name.application_name.server_name.database_name
	 * @param channelId 事件通道标识
	 * @param listener 事件接收监听器 
	 * @throws DataFaultException
	 * @throws ProxyException
	 * @throws LocatorException
	 * @throws ServiceConnectionException
	 */
	public synchronized static void recvEvent(IServerProxy proxy, String dbid, int channelId,
			EvtRecvListener listener) throws DataFaultException, ProxyException,
			LocatorException, ServiceConnectionException{
		// The listener is registered before the receive request is sent, so that events arriving
		// right after recv are already routed to it.
		DBID dbID = DBID.oodbAnalysisId(dbid);
		// Listeners are keyed by context name and channel id; removeEvtRecvListener must be given
		// the same context name, which is the first segment of dbid.
		EvtRecvDispatcher.getInstance().addEvtRecvListener(dbID.getCtxName(), channelId, listener);
		EvtRecvService.recv(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(), dbID.getServerName(), channelId);
	}
	
	 /**
	 * 移除指定容器和事件通道上的evtRecv回调监听器
	 * @param contextName
	 * @param channelId
	 * @param listener
	 */
	public void removeEvtRecvListener(String contextName,final int channelId, EvtRecvListener listener){
		// This is an instance method although the rest of the class is static, so callers need an
		// EvtRecvServAgent object to remove a listener.
		EvtRecvDispatcher.getInstance().removeEvtRecvListener(contextName,channelId,listener);
	}
	
	/**
	 * 功能：接收指定事件通道中的事件数据,用户可以在EvtRecvListener的evtRecv回调方法中得到所传输的数据。
	 * @param dbid 数据服务ID
	 *         	   formate  context.domain_name.application_name.server_name.database_name
	 * @param channelId 事件通道标识
	 * @param listener 事件接收监听器 
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 * @throws IOException
	 */
	public static void recvEvent(String dbid, int channelId, EvtRecvListener listener) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException, IOException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		recvEvent(proxy, dbid, channelId, listener);
		// Blocks on the caller's Thread monitor until the proxy is notified; the listener still
		// receives events through the dispatcher independently of this wait.
		synchronized (thread) {
			if(proxy.getFlag()){
				waitCurrentThread(thread);
			}
		}
	}
	
	private static void waitCurrentThread(Thread thread) {
		synchronized (thread) {
			try {
				// Same unguarded wait as the other agents: no timeout, no loop, and an interrupt
				// is only printed.
				thread.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
