/*
 * Builds GDI database requests (delete, update, select, insert) and runs them on a shared thread
 * pool, handing the outcome to the caller's IServerProxy instead of returning it. Each public
 * method fills a GdiSendMessage subtype with the operation, application names, context and table
 * beans. gdiSendAndReceive then resolves the IDs, serialises the message and wraps it in a
 * Session. dispatchTask submits a Task that finds the server address, sends, receives and closes
 * the socket, resubmitting itself with the same Session after an IOException. Callers get control
 * back before any reply, so the proxy is where the result appears.
 */
package com.selbelix.hmi.service.gdi;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.GdiMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.protos.GdiProtos;
import com.selbelix.hmi.service.gdi.receive.GdiReceiveMessage;
import com.selbelix.hmi.service.gdi.receive.GdiSelectReceiveMessage;
import com.selbelix.hmi.service.gdi.send.DeleteMessage;
import com.selbelix.hmi.service.gdi.send.GdiSendMessage;
import com.selbelix.hmi.service.gdi.send.InsertMessage;
import com.selbelix.hmi.service.gdi.send.SelectMessage;
import com.selbelix.hmi.service.gdi.send.UpdateMessage;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class GdiService {
	private final static Logger logger = Logger.getLogger(GdiService.class);
	//创建一个ExecutorService对象，调用newFixedThreadPool方法，传入一个核心线程池的数量
	//实例化一个线程池的大小
	private static ExecutorService executorService = null;
	/**
	 * The pool has POOL_SIZE threads per available processor, so a 4-processor machine gets 10 × 4
	 * = 40 threads; it is created once when the class loads and shared by every request and retry.
	 */
	private static int POOL_SIZE = 10;
	static{
		executorService = Executors.newFixedThreadPool(POOL_SIZE* Runtime.getRuntime().availableProcessors());
	}
	//常量用于类中调用
	private static final int SELECT = 1;
	/**
	 * Operation codes passed to gdiSendAndReceive; only SELECT is tested there, to choose the
	 * select receiver, while the other three all get GdiReceiveMessage.
	 */
	private static final int DELECT = 2;
	private static final int UPDATA = 3;
	private static final int INSERT = 4;
	
	// 权限检测时使用的应用名
	static final String GDIAPPNAME = "data_srv";
	public static String  localHostName = null;
	
	/**
	 * 访问GDI删除数据库信息
	 * 
	 * @param domain
	 *            用户所发送的消息的所在的域名
	 * @param appName
	 *            用户所发送的消息的所在的应用名
	 * @param contextName
	 *            用户所发送的消息所在的上下文名
	 * @param tableMsgBeans
	 *            用户所要访问数据库的信息集合
	 */
	public static void delete(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames, int timeOut) {
		DeleteMessage sendMessage = new DeleteMessage();
		sendMessage.setOper(GdiProtos.Operation.MODEL_DELETE);
		sendMessage.setAppName(appNames);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);
		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.DELECT,
				sendMessage, timeOut);
	}
	
	public static void delete(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans, int timeOut) {
		DeleteMessage sendMessage = new DeleteMessage();
		// This overload wraps the single appName in a one-element list, so the message carries the
		// same list form as the multi-application variant.
		ArrayList<String> appNames = new ArrayList<String>();
		appNames.add(appName);
		sendMessage.setOper(GdiProtos.Operation.MODEL_DELETE);
		sendMessage.setAppName(appNames);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);
		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.DELECT,
				sendMessage, timeOut);
	}

	/**
	 * 访问GDI更新数据库信息
	 * 
	 * @param domain
	 *            所要更新数据的所在的域名
	 * @param contextName
	 *            所要更新数据所在的上下文名
	 * @param appName
	 *            所要更新数据所在的应用名
	 * @param tableMsgBeans
	 *            所要更新数据的数据集合
	 */
	public static void update(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans,
			ArrayList<String> appNames, int timeOut) {
		UpdateMessage sendMessage = new UpdateMessage();
		sendMessage.setOper(GdiProtos.Operation.MODEL_UPDATE);
		sendMessage.setAppName(appNames);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);
		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.UPDATA,
				sendMessage, timeOut);

	}
	public static void update(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans, int timeOut) {
		UpdateMessage sendMessage = new UpdateMessage();
		ArrayList<String> appNames = new ArrayList<String>();
		appNames.add(appName);
		sendMessage.setOper(GdiProtos.Operation.MODEL_UPDATE);
		sendMessage.setAppName(appNames);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);
		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.UPDATA,
				sendMessage, timeOut);
	}

	/**
	 * 访问GDI查询数据库信息
	 * 
	 * @param domain
	 *            所要查询数据所在的域名
	 * @param contextName
	 *            所要查询数据所在的上下文名
	 * @param appName
	 *            所要查询数据所在的应用名
	 * @param tableMsgBeans
	 *            所要查询数据集合
	 */
	public static void select(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans, int timeOut) {
		SelectMessage sendMessage = new SelectMessage();
		sendMessage.setOper(GdiProtos.Operation.MODEL_SELECT);
		// Unlike the other operations, select passes the single appName string to the message
		// rather than a list, and it has no multi-application overload.
		sendMessage.setAppName(appName);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);

		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.SELECT,
				sendMessage, timeOut);
	}

	/**
	 * 访问GDI插入数据库信息
	 * 
	 * @param domain
	 *            所要插入数据所在的域名
	 * @param contextName
	 *            所要插入数据所在的上下文名
	 * @param appName
	 *            所要插入数据所在的应用名
	 * @param tableMsgBeans
	 *            所要插入数据所在的数据集合
	 */
	public static void insert(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans, ArrayList<String> appNames, int timeOut) {
		InsertMessage sendMessage = new InsertMessage();
		sendMessage.setOper(GdiProtos.Operation.MODEL_INSERT);
		sendMessage.setAppName(appNames);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);
		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.INSERT,
				sendMessage, timeOut);
	}

	public static void insert(IServerProxy proxy, String domain, String appName, String contextName,
			String serverName, List<TableMsgBean> tableMsgBeans, int timeOut) {
		InsertMessage sendMessage = new InsertMessage();
		ArrayList<String> appNames = new ArrayList<String>();
		appNames.add(appName);
		sendMessage.setOper(GdiProtos.Operation.MODEL_INSERT);
		sendMessage.setAppName(appNames);
		sendMessage.setContextName(contextName);
		sendMessage.setTableMsgBeans(tableMsgBeans);
		GdiService.gdiSendAndReceive(proxy, domain, contextName, appName, serverName, GdiService.INSERT,
				sendMessage, timeOut);
	}

	/**
	 * 发送请求信息并异步接收数据，结果交给代理类
	 * 
	 * @param domain
	 *            请求信息所在的域
	 * @param contextName
	 *            请求信息所在的上下文名
	 * @param appName
	 *            请求信息所在的应用名
	 * @param serverName
	 *            请求信息所在的服务器名
	 * @param msg
	 *            发送的信息
	 * @param gdiType
	 *            发送信息的类型
	 */
	private static void gdiSendAndReceive(IServerProxy proxy, String domain,
			String contextName, String appName, String serverName, int gdiType,
			GdiSendMessage msg, int timeOut) {
		
		// 首先获取得到相应上下文和应用名的ID值
		int contextID = IDTool.getContextID(domain, contextName);
		// IDTool signals an unknown domain/context pair with -1. The error is set on the proxy,
		// its flag is cleared and no task is dispatched, so here the proxy is filled on the
		// calling thread rather than by a pool task.
		if(contextID==-1){
			proxy.setData(new DataFaultException("("+domain+","+contextName+")"
					+ DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}
		
		// The application ID is looked up for the fixed GDIAPPNAME, not for the caller's appName,
		// so every request in a domain uses the same app ID.
		int appID = IDTool.getAppID(domain, GDIAPPNAME);

		// 利用蓝图制作将要发送的消息
		GdiMessageBlueprint messageBlueprint = new GdiMessageBlueprint();
		messageBlueprint.setDomainName(domain);
		messageBlueprint.setContextName(contextName);
		messageBlueprint.setAppName(appName);
		messageBlueprint.setSendMessage(msg);
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createGDIServiceMessage(messageBlueprint);

		// The Session targets the mod_mgr_srv service on the named server with a null net mask;
		// the locator later uses these values to find the address.
		Session session = new Session(domain, contextID, appID, null,"mod_mgr_srv",
				serverName);
		session.setMessageToSend(message);
		// gdiType 1 is SELECT, whose reply is parsed by GdiSelectReceiveMessage; delete, update
		// and insert share GdiReceiveMessage.
		if (gdiType == 1) {
			GdiSelectReceiveMessage gdiSelectReceiveMessage = new GdiSelectReceiveMessage();
			session.setMessageToReceive(gdiSelectReceiveMessage);
		} else {
			GdiReceiveMessage dataReceiveMessage = new GdiReceiveMessage();
			session.setMessageToReceive(dataReceiveMessage);
		}

		dispatchTask(proxy, session ,timeOut);

	}

	/**
	 * 分配任务，创建一个task，将任务执行后的结果赋值给传过来代理类的data属性
	 * 
	 * @param proxy 服务器的代理类
	 * @param session 本次请求的会话
	 * @param timeOut 读取超时时间
	 */
	private static void dispatchTask(final IServerProxy proxy,
			final Session session , final int timeOut) {
		// The anonymous Task runs on a pool thread and keeps the final proxy, session and timeOut
		// from this call. A retry therefore reuses the same Session, including its bytes to send,
		// its receiver and its connection count.
		Task task = new Task(session) {
			@Override
			public void execute() {
				Object data = null;
				// Attempts stop once the session's connection count equals
				// Session.DEFAULT_RECONNECTION_COUNT. Each IOException below adds one before
				// resubmitting, and when the limit is reached the proxy receives a
				// DataFaultException instead of a reply.
				if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
					try {
						// 获取得到服务器所在的IP和端口号
						SocketAddress socketAddress = null;
						// In web mode the server address comes from system.properties instead of
						// the locator; a missing or non-numeric webServerPort throws
						// NumberFormatException, which reaches the proxy as data.
						if( SystemConfig.isWeb()){
							String ip=ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
							int port=Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
							socketAddress=new InetSocketAddress(ip, port);
						}else{
							LocatorResult locatorResult = LocatorService.locate(
									session.getDomain(), getSession()
											.getContextID(), getSession()
											.getAppID(), getSession()
											.getNetMask(), getSession()
											.getServiceName(), getSession()
											.getServerName());
							// In locator mode the address comes from the LocatorResult for the
							// session's domain, IDs, net mask, service and server names; a
							// LocatorException here is stored as the result, not retried.
							socketAddress = new InetSocketAddress(locatorResult.getIP(),locatorResult.getPort());
						}
						// 建立TCP连接，用于发送和接收数据
						getSession().setSocketChannel(socketAddress);
						// Blocking mode makes send and receive run synchronously on this pool
						// thread, with timeOut set as the socket read timeout in milliseconds.
						getSession().getSocketChannel().configureBlocking(true);
						getSession().getSocketChannel().socket().setSoTimeout(timeOut);

						// Step1 发送数据
						getSession().send();
						// Step2 接收数据
						data = getSession().receive();

					} catch (IOException e) {
						// The failed channel is closed before the retry, so the next attempt opens
						// a fresh connection through setSocketChannel.
						try {
							if (session.getSocketChannel() != null) {
								session.getSocketChannel().close();
							}
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						e.printStackTrace();
						logger.debug(e.getMessage());
						
						try {
							// A 100 ms pause separates attempts; if the sleep is interrupted, the
							// retry still goes ahead.
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							logger.debug(e1.getMessage());
						}
						session.setConnectedCount(session.getConnectedCount() + 1);
						// The retry is submitted as a new pool task with the same session and
						// gives the proxy the result.
						dispatchTask(proxy, session,timeOut);
						// Returning skips the close and setData below, so only the resubmitted
						// task reports to the proxy for this request.
						return;
						
						
					} catch (DataFaultException e) {
						// Non-IO failures are not retried: the exception itself becomes the data
						// handed to the proxy, so callers must check whether the result is an
						// exception.
						data=e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (LocatorException e) {
						data=e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (RuntimeException e) {
						data=e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					}
				} else {
					// 与服务器的连接错误
					data = new DataFaultException("访问gdi服务失败");
				}
				
				// Step3 关闭连接
				try {
					// This close runs after a reply and after a caught non-IO exception; the null
					// check covers failures that happen before setSocketChannel is reached.
					if(session.getSocketChannel() != null){
						session.getSocketChannel().close();
					}					
				} catch (IOException e) {
					e.printStackTrace();
				}
				// setData receives either the received object or the caught exception, while the
				// flag is cleared only on the context-ID path above.
				proxy.setData(data);
			}
		};
		// execute returns at once, so the public methods finish before the request is even sent.
		executorService.execute(task);
	}
}
