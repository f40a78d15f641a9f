package com.selbelix.hmi.service.privilege;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.builder.PrivilegeMessageBlueprint;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;
import com.selbelix.hmi.service.privilege.receive.PrivilegeReceiveMessage;
import com.selbelix.hmi.service.privilege.send.GivenUserInfoSendMessage;
import com.selbelix.hmi.service.privilege.send.HasGivenFuncSendMessage;
import com.selbelix.hmi.service.privilege.send.PrivilegeSendMessage;
import com.selbelix.hmi.service.privilege.send.UserIsValidSendMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 
 * 功能说明:priv服务
 *
 */
public class PrivilegeService {
	/**
	 * 校验用户
	 */
	public final static int FUNCNO_ISUSERVALID = 1;
	/**
	 * 校验权限
	 */
	public final static int FUNCNO_HASGIVENFUNC = 3;
	/**
	 * 获取用户信息
	 */
	public final static int FUNCNO_GIVENUSERINFO = 4;
	// 用线程池管理线程
	private static ExecutorService executorService = null;
	private static final Logger logger = Logger.getLogger(PrivilegeService.class);
	
	private static int POOL_SIZE = 6;
	
	static {
		// 线程池大小为POOL_SIZE乘以可用cpu的数量
		int poolSize = POOL_SIZE * Runtime.getRuntime().availableProcessors();
		// The pool is sized once, when the class loads: POOL_SIZE times the CPU count, so 6 × 4 =
		// 24 threads on a four-core machine. Changing POOL_SIZE later has no effect on a pool that
		// already exists.
		executorService = Executors.newFixedThreadPool(poolSize);
	}
	
	/**
	 * 
	 * 概要说明: 查看用户是否有某项权限
	 * @param proxy 需要设置的中间对象
	 * @param domain 域名
	 * @param contextName 上下文名称
	 * @param appName 应用名称
	 * @param serverName 服务名
	 * @param userName 用户名
	 * @param userPassword 用户密码
	 * @param areaId 指定待校验权限所在的功能区代号
	 * @param nodeName 指定对哪台计算机上的权限进行校验
	 * @param funcId 功能代号
	 * @param hasPassword 是不是有密码
	 */
	public static void hasGivenFunc(IServerProxy proxy, String domain, String contextName, String appName,
			String serverName, String userName, String userPassword, String areaId, String nodeName,
			int funcId,int hasPassword) {
		// 组装生成发送的消息，消息为protobuf格式
		HasGivenFuncSendMessage sendMessage = new HasGivenFuncSendMessage();
		sendMessage.setUserName(userName);
		sendMessage.setUserPassword(userPassword);
		sendMessage.setAreaId(areaId);
		sendMessage.setNodeName(nodeName);
		sendMessage.setFuncId(funcId);
		sendMessage.setHasPassword(hasPassword);
		// FunNo tells the server which of the three request kinds this is. Each public method must
		// set its own FUNCNO constant here.
		sendMessage.setFunNo(FUNCNO_HASGIVENFUNC);
		//通用的发送函数
		sendAndReceive(proxy,domain,contextName,appName,serverName,sendMessage);
	}
	
	/**
	 * 
	 * 概要说明: 获取用户相关信息
	 * @param proxy 需要设置的中间对象
	 * @param domain 域名
	 * @param contextName 上下文名称
	 * @param appName 应用名称
	 * @param serverName 服务名
	 * @param userName 用户名
	 * @param userPassword 用户密码
	 * @param nodeName 指定对哪台计算机上的权限进行校验
	 * @param hasPassword 是不是有密码
	 */
	public static void getUserInfo(IServerProxy proxy, String domain, String contextName, String appName,
			String serverName, String userName, String userPassword,String nodeName,int hasPassword) {
		// 组装生成发送的消息，消息为protobuf格式
		GivenUserInfoSendMessage sendMessage = new GivenUserInfoSendMessage();
		sendMessage.setUserName(userName);
		sendMessage.setUserPassword(userPassword);
		sendMessage.setNodeName(nodeName);
		sendMessage.setHasPassword(hasPassword);
		sendMessage.setFunNo(FUNCNO_GIVENUSERINFO);
		//通用的发送函数
		sendAndReceive(proxy,domain,contextName,appName,serverName,sendMessage);
	}
	
	/**
	 * 
	 * 概要说明:校验用户
	 * @param proxy 需要设置的中间对象
	 * @param domain 域名
	 * @param contextName 上下文名称
	 * @param appName 应用名称
	 * @param serverName 服务名
	 * @param userName 用户名
	 * @param userPassword 用户密码
	 * @param nodeName 指定对哪台计算机上的权限进行校验
	 * @param hasPassword 是不是有密码
	 */
	public static void isUserValid(IServerProxy proxy, String domain, String contextName, String appName,
			String serverName, String userName, String userPassword,String nodeName,int hasPassword) {
		// 组装生成发送的消息，消息为protobuf格式
		UserIsValidSendMessage sendMessage = new UserIsValidSendMessage();
		sendMessage.setUserName(userName);
		sendMessage.setUserPassword(userPassword);
		sendMessage.setNodeName(nodeName);
		sendMessage.setHasPassword(hasPassword);
		sendMessage.setFunNo(FUNCNO_ISUSERVALID);
		//通用的发送函数
		sendAndReceive(proxy,domain,contextName,appName,serverName,sendMessage);
	}
	
	/**
	 * 
	 * 概要说明:通用的调用
	 * @param proxy 需要设置的中间对象
	 * @param domain 域名
	 * @param contextName 上下文名称
	 * @param appName 应用名称
	 * @param serverName 服务名
	 * @param sendMessage 发送的消息
	 */
	private static void sendAndReceive(IServerProxy proxy, String domain, String contextName, String appName,
			String serverName, PrivilegeSendMessage sendMessage) {
		// 获取上下文id
		int contextID = IDTool.getContextID(domain, contextName);
		// This is the only ID that gets checked. The app ID is used as returned, even if it is -1.
		if (contextID == -1) {
			// 如果出现异常就直接将信息发送给调用者
			proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")" + DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}
		// 获取应用id
		int appID = IDTool.getAppID(domain, appName);
		// 组装priv服务消息
		PrivilegeMessageBlueprint messageBlueprint = new PrivilegeMessageBlueprint();
		messageBlueprint.setDomainName(domain);
		messageBlueprint.setContextName(contextName);
		messageBlueprint.setAppName(appName);
		messageBlueprint.setSendMessage(sendMessage);
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector.createPrivilegeServiceMessage(messageBlueprint);
		// 服务名为comm_priv_srv
		Session session = new Session(domain, contextID, appID, null, "comm_priv_srv", serverName);
		// 设置待发送的消息
		session.setMessageToSend(message);
		// 设置接收到的消息的类
		PrivilegeReceiveMessage dataReceiveMessage = new PrivilegeReceiveMessage();
		session.setMessageToReceive(dataReceiveMessage);
		// 查询接收并把消息组装好传递给回调接口的类
		dispatchTask(proxy, session);
	}

	/**
	 * 想定位服务发送请求查询并把消息组装好传递给回调接口的类
	 * 
	 * @param proxy
	 * @param session
	 */
	private static void dispatchTask(IServerProxy proxy, Session session) {

		// 发送消息
		Task task = new Task(session) {
			@Override
			public void execute() {
				Object data = null;
				// A connected count of 3 ends the retries, so a session is tried at most three
				// times: one first attempt and two reconnects after an IOException. The check uses
				// != rather than <, so a count that starts above 3 would never stop it.
				if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
					try {
						SocketAddress socketAddress = null;
						// 如果是webapp，从system.properties读取服务器地址,否则通过定位服务查询
						if (SystemConfig.isWeb()) {
							// Web deployments skip the locator service entirely. Both webServerIP
							// and webServerPort must be present in system.properties, because a
							// missing port makes parseInt throw NumberFormatException, which
							// reaches the proxy as data.
							String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
							int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties")
									.getProperty("webServerPort"));
							socketAddress = new InetSocketAddress(ip, port);
						} else {
							LocatorResult locatorResult = LocatorService.locate(session.getDomain(),
									getSession().getContextID(), getSession().getAppID(), getSession().getNetMask(),
									getSession().getServiceName(), getSession().getServerName());
							socketAddress = new InetSocketAddress(locatorResult.getIP(), locatorResult.getPort());
						}
						// 设置连接信息
						getSession().setSocketChannel(socketAddress);
						// 设置是否阻塞
						getSession().getSocketChannel().configureBlocking(true);// 以阻塞形式进行获取数据，保证发送的时候一定是连接上的
						// 由session来发送数据
						getSession().send();
						// 由session接收数据
						data = getSession().receive();
					} catch (IOException e) {//造成连接出问题了，需要重新连接。
						try {
							if (session.getSocketChannel() != null) {
								session.getSocketChannel().close();
							}
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						e.printStackTrace();
						logger.debug(e.getMessage());
						// 如果是连接出问题了，需要重新连接
						try {
							// The 100 ms pause keeps back-to-back reconnects from hitting the
							// server immediately. An interrupt only ends the pause early and does
							// not cancel the retry.
							Thread.sleep(100);
						} catch (InterruptedException e2) {
							e2.printStackTrace();
							logger.debug(e2.getMessage());
						}
						// The count is raised before re-dispatching, so the fresh task sees one
						// more attempt and the 3-attempt limit can take effect. The retry runs as
						// a new pool task and calls proxy.setData itself.
						session.setConnectedCount(session.getConnectedCount() + 1);
						dispatchTask(proxy, session);
						return;
					} catch (DataFaultException e) {
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (LocatorException e) {
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (RuntimeException e) {
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					}
				} else {
					data = new DataFaultException("访问priv服务失败");
				}
				// The channel is closed once the request ends: success, failure or running out
				// of retries, so each task owns its connection for exactly one exchange.
				try {
					if (session.getSocketChannel() != null) {
						session.getSocketChannel().close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Every outcome goes back through proxy.setData, whether it is a parsed result, an
				// or an exception object. Callers must check the type of the data they receive.
				proxy.setData(data);
			}
		};
		// The call returns at once and the result arrives asynchronously through the proxy. The
		// three public request methods all behave this way and return nothing themselves.
		executorService.execute(task);
	}

}
