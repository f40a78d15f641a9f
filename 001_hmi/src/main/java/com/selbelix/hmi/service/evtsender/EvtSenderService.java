/*
 * Sends an event message to the event sender service and reports failures by throwing exceptions.
 * send packs the domain, context, channel, event ID, optional node name and protobuf event into
 * bytes through MessageDirector. It puts those bytes on a new Session and passes it to
 * dispatchTask. dispatchTask finds the target address, either from system.properties in web mode
 * or through LocatorService, then connects and sends. On IOException it retries until the
 * session's attempt counter equals Session.DEFAULT_RECONNECTION_COUNT.
 */
package com.selbelix.hmi.service.evtsender;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.builder.EvtSenderMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class EvtSenderService{	
	
	private static final Logger logger = Logger.getLogger(EvtSenderService.class);
		
	private static ExecutorService executorService = null;	
	
	private static int POOL_SIZE = 6;

	static
	{
		// The pool size scales with the host: with 4 available processors it holds 6 * 4 = 24
		// threads.
		executorService = Executors.newFixedThreadPool(POOL_SIZE*Runtime.getRuntime().availableProcessors());	
	}
	
	/**
	 * Returns null after a successful send, the LocatorException when lookup fails, or a
	 * DataFaultException once the attempt counter equals DEFAULT_RECONNECTION_COUNT; it throws no
	 * checked exception, so send decides what to rethrow.
	 */
	private static Object dispatchTask(Session session)
	{		
		Object data = null ;
		if(session.getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT)
		{
			try
			{	
				SocketAddress socketAddress = null;
				
				//在web系统上运行
				if(SystemConfig.isWeb())
				{
					String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
					// A missing or non-numeric webServerPort raises NumberFormatException, which
					// is not caught here and leaves dispatchTask.
					int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
					
					socketAddress = new InetSocketAddress(ip, port);
				}
				else
				{
					//与service连接
					LocatorResult locatorResult = LocatorService.locate(session.getDomain(), session.getContextID(), session.getAppID(), session.getNetMask(), session.getServiceName(), session.getServerName());
						
					socketAddress = new InetSocketAddress(locatorResult.getIP(), locatorResult.getPort());
				}
				
				session.setSocketChannel(socketAddress);
				session.getSocketChannel().configureBlocking(true);	//为阻塞模式
				
				session.send();
				
			}
			catch (IOException e)
			{
				try
				{
					if(session.getSocketChannel() != null)
					{
						session.getSocketChannel().close();
					}
				}
				catch (IOException e2)
				{
					e2.printStackTrace();
				}
				e.printStackTrace();
				logger.debug(e.getMessage());
				
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
					logger.debug(e1.getMessage());
				}
				
				// Each failed attempt closes the channel, waits 100 ms and recurses with the
				// counter one higher; the result of the recursive call, success or failure,
				// becomes this call's result.
				session.setConnectedCount(session.getConnectedCount() + 1);
				data = dispatchTask(session);
			} catch (LocatorException e)
			{
				e.printStackTrace();
				data = e;
				logger.debug(e.getMessage());
			}
		}
		else
		{
			data = new DataFaultException("访问evtsender服务失败");
		}
		
		
		try
		{
			// This runs on every path, so the channel for this attempt is closed whether the send
			// succeeded, failed or was never tried.
			if(session.getSocketChannel() != null)
			{
				session.getSocketChannel().close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return data;
	}

	public static void send(String domain ,				/*!< 网络主域控制区域 */
							String contextName,
							int channelID ,				/*!< 通道号 */
							int eventID ,				/*!< 事件ID */
							String nodeName,		    /*!< 站点名 */
							GeneratedMessage event		/*!< 事件 */
			) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException
	{
		int contextID = IDTool.getContextID(contextName);
		
		int nnLength = 0;				/*!< 节点名称长度 */
		// nameValidFlag tells the receiver whether a node name follows. A null nodeName gives flag
		// 0 and length 0; otherwise the flag is 1 and the length is the character count, e.g.
		// "node1" gives 5.
		int nameValidFlag = 0;
		if(nodeName==null)
		{
			nameValidFlag = 0;
		}
		else
		{
			nameValidFlag = 1;
			nnLength = nodeName.length();
		}
		
		/**
		 * 根据以上参数创建消息对象
		 */
		EvtSenderMessageBlueprint messageBlueprint = new EvtSenderMessageBlueprint(domain, contextName, contextID,
				channelID, eventID, nameValidFlag, nnLength, nodeName, event);
		
		//生成最终的消息
		MessageDirector messageDirector = new MessageDirector();
		
		byte[] send = messageDirector.createEvtSenderServiceMessage(messageBlueprint);
		
		
		// A fresh Session per call means the attempt counter and socket channel are never shared
		// between sends.
		Session session = new  Session(domain, contextID, 1600000, null, "comm_evtsend_srv",null);
		session.setMessageToSend(send);

		Object data = dispatchTask(session);
		if(data instanceof DataFaultException)
		{
			throw (DataFaultException) data;
		}
		if(data instanceof LocatorException)
		{
			throw (LocatorException) data;
		}
	}

}
