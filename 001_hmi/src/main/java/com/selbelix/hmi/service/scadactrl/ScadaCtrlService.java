/*
 * Sends SCADA control requests to the control service and delivers the reply asynchronously.
 * reqScaCtrlMes fills a request message, and scadaCtrlSendAndRecive resolves the context and app
 * IDs, builds the request bytes and a Session. dispatchTask then runs the exchange on a shared
 * thread pool. The worker gets the server address from system.properties in web mode or from the
 * locator otherwise, sends, receives and closes the channel, then hands the reply or an exception
 * object to the proxy. I/O failures are retried by resubmitting the same session until its connect
 * count reaches the session's default reconnection count.
 */
package com.selbelix.hmi.service.scadactrl;

import com.selbelix.hmi.service.almaud.AlmAudService;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.builder.ScadaCtrlBlueprint;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;
import com.selbelix.hmi.service.scadactrl.receive.ScaCtrlReceiveMessage;
import com.selbelix.hmi.service.scadactrl.send.ReqScaCtrlMesMessage;
import com.selbelix.hmi.service.scadactrl.send.ScadaCtrlSendMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class ScadaCtrlService {
	
	private static final Logger logger	  = Logger.getLogger(AlmAudService.class);
	
	/**
	 * 线程池
	 */
	private static ExecutorService executorService = null;
	private static int POOL_SIZE = 6;
	public static String localHostName = null;

	public static final int TELECONTROLFUNC = 1; //遥控
	public static final int REMOTECONTROLFUNC = 2;
	public static final int SETPOINTCONTORLFUNC = 3;//遥调
	/**
	 * Reply status codes checked by ScaCtrlReceiveMessage: SUCCESS yields a bean, while FAILURE or
	 * any other value yields an exception.
	 */
	public static final int SUCCESS = 301;
	public static final int FAILURE = 302;
	/**
	 * Charset used to decode the description bytes in a reply.
	 */
	public static final String ENCODING = "GB2312";

	static {
		// Pool size scales with the processor count; for example, 6 times 4 cores gives 24
		// threads.
		executorService = Executors.newFixedThreadPool(POOL_SIZE * Runtime.getRuntime().availableProcessors());
	}
	

	/**
	 * Queues one send/receive attempt for the session. The proxy gets its data on a worker thread,
	 * never on the caller's thread.
	 */
	private static void dispatchTask(final IServerProxy proxy,
			final Session session) {
		Task task = new Task(session) {

			@Override
			public void execute() {

				Object data = null;
				// When the connect count equals the default reconnection count, no attempt is made
				// and the proxy receives a ServiceConnectionException instead.
				if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
					try {

						SocketAddress address = null;

						if(SystemConfig.isWeb()){
							//获取web服务端的IP和端口
							String webServerIP = ConfigUtil
									.getConfProperties("system.properties").getProperty("webServerIP");

							// A missing or malformed port makes parseInt throw
							// NumberFormatException. The generic catch passes it to the proxy
							// without a retry.
							int webServerPort = Integer
									.parseInt(ConfigUtil
											.getConfProperties("system.properties")
											.getProperty("webServerPort"));
							address = new InetSocketAddress(webServerIP, webServerPort);

						}else{
							/**
							 * 开始定位服务的提供者 获取IP,Port
							 */
							LocatorResult result = LocatorService.locate(session
									.getDomain(), getSession().getContextID(),
									getSession().getAppID(), getSession()
											.getNetMask(), getSession()
											.getServiceName(), getSession()
											.getServerName());
							address = new InetSocketAddress(result.getIP(),
									result.getPort());
						}
						getSession().setSocketChannel(address);
						// Blocking mode makes the channel's reads and writes wait until they
						// complete, before the result is published.
						getSession().getSocketChannel().configureBlocking(true);
						getSession().send();
						data = getSession().receive();

					} catch (IOException e) {
						// An I/O failure counts as a connection failure: close the channel, wait
						// 100 ms, raise the connect count and resubmit the same session as a new
						// task.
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
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							logger.debug(e1.getMessage());
						}
						// 失败重连
						session.setConnectedCount(session.getConnectedCount() + 1);
						// 任务失败后，dispatch task recursively
						dispatchTask(proxy, session);
						// Returns without touching the proxy, because the resubmitted task
						// publishes the result.
						return;
					} catch (DataFaultException e) {
						// Data and other errors are not retried; the exception object itself
						// becomes the result.
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (Exception e) {
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					}
				} else {
					data = new ServiceConnectionException("\u8BBF\u95EE\u64CD\u4F5C\u63A7\u5236\u670D\u52A1\u5931\u8D25");
				}
				try {
					// The channel is closed on every path that is not retried, before the result
					// is handed over.
					if (session.getSocketChannel() != null)
						session.getSocketChannel().close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Data may be a result or an exception instance, so consumers must check its type.
				proxy.setData(data);
			}
		};

		executorService.execute(task);
		
	}
	
	
	 /**
	  * Public entry point. It returns at once, and the reply arrives later through proxy.setData.
	  */
	 public static void reqScaCtrlMes(final IServerProxy proxy, final String domain, final String contextName,
				final String appName,final String serverName, final String dbName,
				final int func, final long keys, final int status, final long second, final float value) {
		 
		 
		 ReqScaCtrlMesMessage sendMessage = new ReqScaCtrlMesMessage();
		 sendMessage.setFunc(func);
		 sendMessage.setKeys(keys);
		 sendMessage.setSecond(second);
		 sendMessage.setStatus(status);
		 sendMessage.setValue(value);
		 
		 scadaCtrlSendAndRecive(proxy, domain, contextName, appName, serverName, dbName, sendMessage);

	 }
	 
	private static void scadaCtrlSendAndRecive(final IServerProxy proxy,
			final String domain, final String contextName, final String appName,
			String serverName, final String dbName, final ScadaCtrlSendMessage mes){
		
		int contextID = IDTool.getContextID(domain, contextName);
		// An unknown domain and context pair gives ID -1 and fails fast: the proxy gets a
		// DataFaultException and a false flag, and nothing is sent.
		if (contextID == -1) {
			proxy
					.setData(new DataFaultException("(" + domain + ","
							+ contextName + ")"
							+ DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}

		final int appID = IDTool.getAppID(domain, appName);

		ScadaCtrlBlueprint messageBlueprint = new ScadaCtrlBlueprint();
		messageBlueprint.setDomainName(domain);
		messageBlueprint.setContextName(contextName);
		messageBlueprint.setAppName(appName);
		messageBlueprint.setSendMessage(mes);

		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector.createScadaCtrlServiceMessage(messageBlueprint);

		Session session = new Session(domain, contextID, appID, null,"sca_ctrl_srv", serverName);

		// The session carries the prebuilt request bytes and the reader that decodes the reply
		// into a ScadaCtlBean or an exception.
		session.setMessageToSend(message);
		session.setMessageToReceive(new ScaCtrlReceiveMessage());

		dispatchTask(proxy, session);
		
	}
}
