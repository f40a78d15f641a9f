/*
 * Sends history-SQL requests to the his_sql_srv service and hands each reply back asynchronously
 * through the caller's proxy. A public request method copies fields from a HisSqlBean into one
 * typed send message. hisSqlSendAndReceive then resolves the context and application IDs,
 * serialises the message and wraps it in a Session. dispatchTask runs that session on a shared
 * thread pool: it finds the server address, sends, receives, and finally passes either the reply
 * or an exception object to proxy.setData. Callers return at once and must read results from the
 * proxy.
 */
package com.selbelix.hmi.service.hissql;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.HisSqlMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.receive.HisSqlReceiveMessage;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;
import com.selbelix.hmi.service.hissql.send.execution.ExecuteSqlMessage;
import com.selbelix.hmi.service.hissql.send.execution.ExecuteSqlWithAttributeMessage;
import com.selbelix.hmi.service.hissql.send.query.QueryColumnAttributeMessage;
import com.selbelix.hmi.service.hissql.send.query.QueryDataBySqlMessage;
import com.selbelix.hmi.service.hissql.send.query.QueryDataByTableNameMessage;
import com.selbelix.hmi.service.hissql.send.query.QueryDataByTopNumMessage;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class HisSqlService {

	private static final Logger logger = Logger.getLogger(HisSqlService.class); 
	
	/**
	 * One pool is shared by every request for the life of the class. It holds POOL_SIZE times the
	 * processor count, so a 4-core host gets 24 worker threads.
	 */
	private static ExecutorService executorService = null;
	private static int POOL_SIZE = 6;
	static{
		executorService = Executors
		        .newFixedThreadPool(POOL_SIZE * Runtime.getRuntime().availableProcessors());
	}
	
	/**
	 * Runs one request attempt on the pool and returns nothing. The outcome, reply or exception,
	 * goes to proxy.setData, except when an I/O failure triggers a retry; the follow-up task then
	 * delivers it.
	 */
	private static void dispatchTask(final IServerProxy proxy,final Session session,final int timeOut){
		
		Task task = new Task(session) {
			
			@Override
			public void execute() {
				Object data = null;
				// Retry guard: while the session's connection count differs from
				// DEFAULT_RECONNECTION_COUNT, another attempt is made. Once the count reaches that
				// value, the caller gets a DataFaultException with no network call. The count
				// grows by one per IOException.
				if(getSession().getConnectedCount()!=Session.DEFAULT_RECONNECTION_COUNT){
					
					try{
						SocketAddress socketAddress = null;
						// In web mode the server address comes from webServerIP and webServerPort
						// in system.properties. Otherwise the locator service is asked, using the
						// session's domain, context, app, netmask, service and server names.
						if(SystemConfig.isWeb()){
							String ip  = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
							// Throws NumberFormatException if webServerPort is missing or not
							// numeric; it reaches the proxy as data.
							int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
							socketAddress = new InetSocketAddress(ip,port);
						}else{
							LocatorResult locatorResult = LocatorService.locate(session.getDomain(), getSession().getContextID(), getSession().getAppID(), getSession().getNetMask(), getSession().getServiceName(), getSession().getServerName());
							socketAddress = new InetSocketAddress(locatorResult.getIP(),locatorResult.getPort());
						}
						
						// Order matters here. The channel must exist and be blocking before the
						// read timeout (milliseconds, per Socket.setSoTimeout) is set. The request
						// is sent next, and the proxy is attached to the session before receive()
						// is called.
						getSession().setSocketChannel(socketAddress);
						getSession().getSocketChannel().configureBlocking(true);
						getSession().getSocketChannel().socket().setSoTimeout(timeOut);
						getSession().send();
						getSession().setProxy((SyncProxy)proxy);
						data = getSession().receive();
					}catch(IOException e){
						try {
							if (session.getSocketChannel() != null) {
								session.getSocketChannel().close();
							}
						} catch (IOException e2) {
							e2.printStackTrace();
						}
	    				e.printStackTrace();
	    				logger.debug(e.getMessage());
	    				try{
						    Thread.sleep(100);
						}catch (InterruptedException e1) {
						    e1.printStackTrace();
						    logger.debug(e1.getMessage());
						}
	    				session.setConnectedCount(session.getConnectedCount()+1);
	    				dispatchTask(proxy,session, timeOut);
	    				return;
	    			}catch (DataFaultException e) {
	    				data = e;
	    				e.printStackTrace();
	    				logger.debug(e.getMessage());
	    			}catch(LocatorException e){
	    				data = e;
	    				e.printStackTrace();
	    				logger.debug(e.getMessage());
	    			}catch(RuntimeException e){
	    				data = e;
	    				e.printStackTrace();
	    				logger.debug(e.getMessage());
	    			}
				}else{
					data = new DataFaultException("访问hissql服务失败");
				}
				
				// 接收到数据后，关闭连接
				try{
				    // The channel is closed once the request ends, so each request opens a fresh
				    // connection.
				    if(session.getSocketChannel() != null)
					session.getSocketChannel().close();
				}catch (IOException e) {
				    e.printStackTrace();
				}
				// Reached once per chain of attempts, by whichever attempt does not retry, after
				// its channel is closed.
				proxy.setData(data);
			}
		};
		executorService.execute(task);
	}
	
	/**
	 * 查询字段属性
	 */
	public static void queryColumnAttribute(HisSqlBean midHisForm,IServerProxy proxy,String domain,String contextName,String appName,String serverName,int timeOut){
		// Each public request method has the same shape: build its message type, stamp the SerId
		// naming the operation, copy the session id and its own bean fields, then delegate.
		QueryColumnAttributeMessage sendMessage = new QueryColumnAttributeMessage();
		sendMessage.setType(HisSqlProtos.SerId.HIS_GET_FIELD_ATTR);
		sendMessage.setSid(midHisForm.getSidString());
		sendMessage.setTableORsql(midHisForm.getTableORsql());
		sendMessage.setColQryType(midHisForm.getType());
		hisSqlSendAndReceive(proxy,domain, contextName, appName,
				serverName, sendMessage,timeOut);
	}
	
	/**
	 * 查询某张表的数据
	 */
	public static void queryDataByTableName(HisSqlBean midHisForm,IServerProxy proxy,String domain,String contextName,String appName,String serverName,int timeOut){
		QueryDataByTableNameMessage sendMessage = new QueryDataByTableNameMessage();
		sendMessage.setType(HisSqlProtos.SerId.HIS_TABLE_QRY);
		sendMessage.setSid(midHisForm.getSidString());
		sendMessage.setTableName(midHisForm.getTableName());
		hisSqlSendAndReceive(proxy,domain, contextName, appName, 
				serverName, sendMessage,timeOut);
	}
	
	/**
	 * 查询数据库前N条数据
	 */
	public static void queryDataByTopNum(HisSqlBean midHisForm,IServerProxy proxy,String domain,String contextName,String appName,String serverName,int timeOut){
		QueryDataByTopNumMessage sendMessage = new QueryDataByTopNumMessage();
		sendMessage.setType(HisSqlProtos.SerId.HIS_TABLE_TOP_QRY);
		sendMessage.setSid(midHisForm.getSidString());
		sendMessage.setTableName(midHisForm.getTableName());
		// topNum is passed as is; it is 0 when the bean was never given a count.
		sendMessage.setTopNum(midHisForm.getTopNum());
		hisSqlSendAndReceive(proxy,domain, contextName, appName, 
				serverName, sendMessage,timeOut);
	}
	
	/**
	 * 执行SQL查询
	 */
	public static void queryDataBySql(HisSqlBean midHisForm,IServerProxy proxy,String domain,String contextName,String appName,String serverName,int timeOut){
		QueryDataBySqlMessage sendMessage = new QueryDataBySqlMessage();
		sendMessage.setType(HisSqlProtos.SerId.HIS_SYNC_QRY);
		sendMessage.setSid(midHisForm.getSidString());
		sendMessage.setSql(midHisForm.getSqlString());
		hisSqlSendAndReceive(proxy,domain, contextName, appName, 
				serverName, sendMessage,timeOut);
	}
	
	/**
	 * 执行SQL增删改(带属性)
	 */
	public static void executeSqlWithAttribute(HisSqlBean midHisForm,IServerProxy proxy,String domain,String contextName,String appName,String serverName,int timeOut){
		ExecuteSqlWithAttributeMessage sendMessage = new ExecuteSqlWithAttributeMessage();
		sendMessage.setType(HisSqlProtos.SerId.HIS_EXEC_STAT_VAR);
		sendMessage.setSid(midHisForm.getSidString());
		sendMessage.setSql(midHisForm.getSqlString());
		// Only this method sends attribute and value lists; executeSql sends the bare SQL under
		// HIS_EXEC_STAT.
		sendMessage.setAttrList(midHisForm.getAttrList());
		sendMessage.setValueList(midHisForm.getValueList());
		hisSqlSendAndReceive(proxy,domain, contextName, appName, 
				serverName, sendMessage,timeOut);
	}
	
	/**
	 * 执行SQL增删改
	 */
	public static void executeSql(HisSqlBean midHisForm,IServerProxy proxy,String domain,String contextName,String appName,String serverName,int timeOut){
		ExecuteSqlMessage sendMessage = new ExecuteSqlMessage();
		sendMessage.setType(HisSqlProtos.SerId.HIS_EXEC_STAT);
		sendMessage.setSid(midHisForm.getSidString());
		sendMessage.setSql(midHisForm.getSqlString());
		hisSqlSendAndReceive(proxy,domain, contextName, appName, 
				serverName, sendMessage,timeOut);
	}
	
	/**
	 * Returns before any network I/O; the reply arrives later through the proxy.
	 */
	private static void hisSqlSendAndReceive(IServerProxy proxy,String domain,String contextName,String appName,String serverName,HisSqlSendMessage msg,int timeOut){
		int contextID = IDTool.getContextID(domain, contextName);
		// Unknown context: the error is delivered at once and the flag set false, so no session or
		// task is created.
		if (contextID == -1){
		    proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")"+DataFaultException.contextError));
		    proxy.setFlag(false);
		    return;
		}
		int appID = IDTool.getAppID(domain, appName);
		// 创建HisSql服务消息对象
		HisSqlMessageBlueprint messageBlueprint = new HisSqlMessageBlueprint();
		// 添加域名、中心名、应用名到消息体
		messageBlueprint.setDomainName(domain);
		messageBlueprint.setContextName(contextName);
		messageBlueprint.setAppName(appName);
		// 添加发送的具体消息体
		messageBlueprint.setSendMessage(msg);
		// 获取序列化后的HisSql服务消息对象
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector.createHisSqlServiceMessage(messageBlueprint);
		// 为HisSql服务创建回话对象
		Session session = new Session(domain, contextID, appID, null, "his_sql_srv",
		    serverName);
		// 设置发送的消息对象到任务回话
		session.setMessageToSend(message);
		// 设置接收的消息对象到任务回话
		HisSqlReceiveMessage dataReceiveMessage = new HisSqlReceiveMessage();

		// The proxy must be a SyncProxy. Any other IServerProxy fails this cast with
		// ClassCastException in the caller's thread, before a task is queued.
		dataReceiveMessage.setProxy((SyncProxy) proxy);
		session.setMessageToReceive(dataReceiveMessage);

		dispatchTask(proxy, session, timeOut);
	}
}
