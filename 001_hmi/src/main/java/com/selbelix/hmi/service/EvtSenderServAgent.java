package com.selbelix.hmi.service;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.evtsender.EvtSenderService;

/**
 * Sending is a direct call with no proxy or waiting, unlike the receive and file agents.
 */
public class EvtSenderServAgent implements IAgent{
/**
 * 发送事件
 * 
 * @param domain 域名
 * @param contextName 容器名称
 * @param channelId 通道类型
 * @param eventId 事件类型
 * @param message 数据
 * @throws DataFaultException
 * @throws ServiceConnectionException
 * @throws LocatorException
 * @throws ProxyException
 */
	public static void sendEvent(String domain, String contextName, int channelId,
			int eventId, GeneratedMessage message) throws DataFaultException, 
			ServiceConnectionException, LocatorException, ProxyException {
		// Delegates with a null node name, so the event carries no node name.
		sendEvent(domain, contextName, channelId, eventId, null, message);
	}
	
	/**
	 * 发送事件
	 * 
	 * @param domain 域名
	 * @param contextName 容器名称
	 * @param channelId 通道类型
	 * @param eventId 事件类型
	 * @param nodeName 节点名称
	 * @param message 数据
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static void sendEvent(String domain, String contextName, int channelId,
			int eventId, String nodeName, GeneratedMessage message)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		// Exceptions from the send propagate unchanged to the caller.
		EvtSenderService.send(domain, contextName, channelId,
				eventId, nodeName, message);
	}
}
