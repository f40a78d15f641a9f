package com.selbelix.hmi.service.oodb;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.OodbServAgent;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.builder.OodbMessageBlueprint;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.protos.OodbProtos.CondType;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.OodbType;
import com.selbelix.hmi.service.common.protos.OodbProtos.OperateType;
import com.selbelix.hmi.service.common.protos.OodbProtos.Record;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;
import com.selbelix.hmi.service.oodb.receive.OodbReceiveMessage;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;
import com.selbelix.hmi.service.oodb.send.get.ClearMaskBLKMessage;
import com.selbelix.hmi.service.oodb.send.get.ClearMaskMessage;
import com.selbelix.hmi.service.oodb.send.get.GetAttrDescMessage;
import com.selbelix.hmi.service.oodb.send.get.GetAttrLenMessage;
import com.selbelix.hmi.service.oodb.send.get.GetAttrNoMessage;
import com.selbelix.hmi.service.oodb.send.get.GetAttrNumMessage;
import com.selbelix.hmi.service.oodb.send.get.GetAttrOffMessage;
import com.selbelix.hmi.service.oodb.send.get.GetAttrTypeMessage;
import com.selbelix.hmi.service.oodb.send.get.GetDbNameMessage;
import com.selbelix.hmi.service.oodb.send.get.GetKeyLenMessage;
import com.selbelix.hmi.service.oodb.send.get.GetKeyNameMessage;
import com.selbelix.hmi.service.oodb.send.get.GetKeyOffMessage;
import com.selbelix.hmi.service.oodb.send.get.GetKeyTypeMessage;
import com.selbelix.hmi.service.oodb.send.get.GetLongKeyByPhyIdMessage;
import com.selbelix.hmi.service.oodb.send.get.GetMaskNameMessage;
import com.selbelix.hmi.service.oodb.send.get.GetMaskPosMessage;
import com.selbelix.hmi.service.oodb.send.get.GetMaskValueBLKMessage;
import com.selbelix.hmi.service.oodb.send.get.GetMaskValueMessage;
import com.selbelix.hmi.service.oodb.send.get.GetMaxNumMessage;
import com.selbelix.hmi.service.oodb.send.get.GetPhyIdByKeyMessage;
import com.selbelix.hmi.service.oodb.send.get.GetRecLenMessage;
import com.selbelix.hmi.service.oodb.send.get.GetRecNumMessage;
import com.selbelix.hmi.service.oodb.send.get.GetTabNumMessage;
import com.selbelix.hmi.service.oodb.send.get.GetTbNameMessage;
import com.selbelix.hmi.service.oodb.send.get.GetTbNoRawMessage;
import com.selbelix.hmi.service.oodb.send.get.GetTimeStampMessage;
import com.selbelix.hmi.service.oodb.send.get.SetMaskBLKMessage;
import com.selbelix.hmi.service.oodb.send.get.SetMaskMessage;
import com.selbelix.hmi.service.oodb.send.insert.InsertByLongKeyMessage;
import com.selbelix.hmi.service.oodb.send.insert.InsertMessage;
import com.selbelix.hmi.service.oodb.send.query.FuzzyQueryMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadAttrsByAttrValuesMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadByAttrMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadByKeyMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadByLogicIdMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadByLongKeyMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadByPhyIdMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadFullTableMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadRelByLongKeyMessage;
import com.selbelix.hmi.service.oodb.send.read.ReadRelMessage;
import com.selbelix.hmi.service.oodb.send.remove.RemoveByKeyMessage;
import com.selbelix.hmi.service.oodb.send.remove.RemoveByLongKeyMessage;
import com.selbelix.hmi.service.oodb.send.remove.RemoveByPhyIdMessage;
import com.selbelix.hmi.service.oodb.send.update.UpdateByKeyMessage;
import com.selbelix.hmi.service.oodb.send.update.UpdateByLongKeyMessage;
import com.selbelix.hmi.service.oodb.send.update.UpdateByPhyIdMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * @ClassName OodbService
 * @Description Oodb服务的提供类
 */
public class OodbService {
	/**默认数据库名称*/
	public static String DEFAULT_DBNAME = "";
	
	/**默认关系表名称*/
	public static String DEFAULT_TABLENAME = "";
	
	/**任务执行器*/
	private static ExecutorService executorService = null;
	
	/**本机主机名*/
	public static String localHostName = null;

	private final static Logger logger = Logger.getLogger(OodbService.class);
	
	/**
	 * 任务池容量
	 */
	private static int POOL_SIZE = 6; //单个CPU时线程池中工作线程的数目
	
	static {
		// The pool size scales with the host's processor count: with 4 processors this gives 6 * 4
		// = 24 worker threads shared by every request this class sends.
		executorService = Executors.newFixedThreadPool(POOL_SIZE*Runtime.getRuntime().availableProcessors());
	}
	
	public static void clearMask(final SyncProxy proxy,final String domain,final String contextName,
										   final String appName,final String dbName,final String tableName,final String attrName,
										   final String maskName,final int phyNo,final String serverName){
		// Request type 24 is the clear value for the phyNo-based mask calls; 22 reads and 23 sets
		// the mask.
		clearMaskOper(proxy, domain, contextName, appName, dbName, tableName, attrName, maskName, phyNo, 24,serverName);
	}
	
	public static void clearMaskBLK(final SyncProxy proxy,final String domain,final String contextName,
												  final String appName,final String dbName,final String tableName,
												  final String attrName,final String maskName,final long LongKey,final String serverName){
		// Request type 30 is the clear value for the longKey-based (BLK) mask calls; 28 reads and
		// 29 sets the mask.
		clearMaskBLKOper(proxy, domain, contextName, appName, dbName, tableName, attrName, maskName, LongKey, 30,serverName);
	}
	
	/**
	 * 任务投递
	 * @param proxy 同步代理器
	 * @param session 会话
	 */
	private static void dispatchTask(final SyncProxy proxy, final Session session) {
		// Each task makes one connect, send and receive attempt on the pool. It always ends by
		// closing the channel and handing a result to the proxy. The result is the received data,
		// the caught exception, or a ServiceConnectionException once the count reaches 3.
		final Task task = new Task(session) {
			@Override
			public void execute() {
				Object data = null;
				// The count is the number of failed IO attempts for this session. When it reaches
				// 3, no further connection is tried and the failure is reported instead.
				if(getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
					try {
						SocketAddress socketAddress = null;
						// In web mode the address comes from webServerIP and webServerPort in
						// system.properties. Otherwise the locator resolves the address from the
						// session's domain, context, application, net mask, service name and
						// server name.
						if (SystemConfig.isWeb()) {
							String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
							int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
							socketAddress = new InetSocketAddress(ip, port);
						} else {
							LocatorResult locatorResult = LocatorService.locate(session.getDomain(), getSession().getContextID(), 
									getSession().getAppID(), getSession().getNetMask(), getSession().getServiceName(), getSession().getServerName());
							socketAddress = new InetSocketAddress(locatorResult.getIP(), locatorResult.getPort());
						}
						
						//建立Socket连接
						getSession().setSocketChannel(socketAddress);
						// The channel is put in blocking mode so that send() and receive() run to
						// completion on this worker thread.
						getSession().getSocketChannel().configureBlocking(true);
						
						// 数据发送
						getSession().send();
						
						// 数据接收
						getSession().setProxy(proxy);
						data = getSession().receive();
					} catch (IOException e) {
						try {
							if (session.getSocketChannel() != null) {
								session.getSocketChannel().close();
							}
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						e.printStackTrace();
						logger.debug(e.getMessage());
						
						// A short pause of 100 ms comes before the retry, so a server that is
						// briefly unreachable is not hit again at once.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							logger.debug(e1.getMessage());
						}
						
						//尝试再连接
						session.setConnectedCount(session.getConnectedCount()+1);
						// The retry runs as a new task on the pool with the incremented count, for
						// example 0 to 1 to 2 to 3, and at 3 it reports the failure.
						dispatchTask(proxy, session);
						return;
					} catch (DataFaultException e) {
						// Data and locator faults are not retried. The exception object itself is
						// passed to the proxy as the result.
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
					data = new ServiceConnectionException("访问oodbserv服务失败");
				}
				
				//关闭socket连接
				try {
					// The channel is null when no connection was made, for example after a locator
					// failure or on the give-up branch.
					if (session.getSocketChannel() != null)
						session.getSocketChannel().close();
				} catch (IOException e) {
					e.printStackTrace();
				}	
				
				//实时数据同步
				proxy.setData(data);
			}
		};
		executorService.execute(task);
	}
	
	/**
	 * 模糊查询
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要查询的属性名集合
	 * @param conditions 条件构成的二维数组,形如([[属性1,连接符1,属性值1],[属性2,连接符2,属性值2],[]...,[属性n,连接符n,属性值n]])
	 */
	public static void fuzzyQuery(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName, final String dbName, final String tableName, final Vector<String> properties,
			final ArrayList<ArrayList<String>> conditions){
		// Each condition must hold at least three entries: attribute name, connector code and
		// value. The connector code must parse as a byte, or parseByte throws
		// NumberFormatException.
		ArrayList<OodbFuzzyQueryCondition> fQconditions = new ArrayList<OodbFuzzyQueryCondition>();
		for (ArrayList<String> conditionList : conditions) {
			String name = conditionList.get(0);
			byte logic = Byte.parseByte(conditionList.get(1));
			String value = conditionList.get(2);
			
			OodbFuzzyQueryCondition condition = new OodbFuzzyQueryCondition();
			try {
				// Attribute names go on the wire as GB2312 bytes.
				condition.setAttr(Identification.newBuilder()
						.setName(ByteString.copyFrom(name, "GB2312"))
						.build());
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			DataUnit attrType = null;
			Object errorMessage = null;
			try {
				// The attribute's type is looked up before the request is built, so the condition
				// value can be encoded with it. The locator string is comma-joined, with a literal
				// "null" as its second field.
				attrType = OodbServAgent.RTDBGetAttrType(domain + "," + "null" + "," + contextName + "," + appName + "," + dbName + "," + serverName, tableName, name);
			} catch (DataFaultException e) {
				e.printStackTrace();
				errorMessage = e;
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
				errorMessage = e;
			} catch (LocatorException e) {
				e.printStackTrace();
				errorMessage = e;
			} catch (ProxyException e) {
				e.printStackTrace();
				errorMessage = e;
			}
			// If any one type lookup fails, the error object becomes the proxy's result and no
			// query is sent at all.
			if (attrType == null) {
				proxy.setData(errorMessage);
				return;
			}
			condition.setCondType(CondType.valueOf(logic));
			// The looked-up type arrives as a long and is narrowed to int to select the OodbType.
			condition.setValue(OodbUtil.buildValue(value, OodbType.valueOf((int)attrType.getLongData())));
			
			fQconditions.add(condition);
		}
		
		//构建模糊查询消息体
		FuzzyQueryMessage sendMessage = new FuzzyQueryMessage();
		sendMessage.setOperateType(OperateType.OODB_QUERY);
		sendMessage.setRequestTypeValue(1);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setFqConditions(fQconditions);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取属性说明信息
	 * @param syncProxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param tableName 关系表名
	 */
	public static void getAttrDesc(final SyncProxy syncProxy,final String domain,final String contextName,final String appName, String serverName,
			final String dbName,final String tableName){
		GetAttrDescMessage sendMessage = new GetAttrDescMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(16);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		//设置域,contextName,appName
		send(syncProxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取属性字段长度
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param tableName 关系表名
	 * @param attrName 要获取长度的属性名
	 */
	public static void getAttrLen(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName,final String attrName){
		
		GetAttrLenMessage sendMessage = new GetAttrLenMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(4);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setAttrName(attrName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *获取属性序号
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param tableName 关系表名
	 * @param attrName 要获取序号的属性名称
	 */
	public static void getAttrNo(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final String attrName){
		GetAttrNoMessage sendMessage = new GetAttrNoMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(18);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setAttrName(attrName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取属性数目
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getAttrNum(final SyncProxy proxy,final String domain,final String contextName,
				final String appName,final String serverName,final String dbName,final String tableName){
		GetAttrNumMessage sendMessage = new GetAttrNumMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(15);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取属性在记录中的偏移量
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param tableName 关系表名
	 * @param attrName 要获取属性在记录中的偏移量的属性名称
	 */
	public static void getAttrOff(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName,final String attrName){
		GetAttrOffMessage sendMessage = new GetAttrOffMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(5);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setAttrName(attrName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取属性类型
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param tableName 关系表名
	 * @param attrName 要获取属性类型的属性名称
	 */
	public static void getAttrType(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName,final String attrName){
		GetAttrTypeMessage sendMessage = new GetAttrTypeMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(6);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setAttrName(attrName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取数据库名
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 */
	public static void getDBName(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName){
		GetDbNameMessage sendMessage = new GetDbNameMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(27);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		// The database and table fields are filled from the public static defaults, so any change
		// to those defaults affects every later call.
		sendMessage.setDbName(OodbService.DEFAULT_DBNAME);
		sendMessage.setTableName(OodbService.DEFAULT_TABLENAME);
		sendMessage.setServerName(serverName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取关键字属性长度
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getKeyLen(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName){
		GetKeyLenMessage sendMessage = new GetKeyLenMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(10);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取关键字名
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getKeyName(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName){
		GetKeyNameMessage sendMessage = new GetKeyNameMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(9);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取关键字在记录中的偏移量
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getKeyOff(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName){
		GetKeyOffMessage sendMessage = new GetKeyOffMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(11);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取关键字类型
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getKeyType(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName){
		GetKeyTypeMessage sendMessage = new GetKeyTypeMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(12);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 查询
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param phyId 物理id
	 */
	public static void getLongKeyByPhyId(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final int phyId){
		GetLongKeyByPhyIdMessage sendMessage = new GetLongKeyByPhyIdMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(21);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setphyId(phyId);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取掩码名字
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param attrName 属性名
	 * @param position 位置
	 */
	public static void getMaskName(final SyncProxy proxy,final String domain,final String contextName,final String appName,
									 final String dbName,	final String tableName,final String attrName,
									 final int position,final String serverName){
		GetMaskNameMessage sendMessage = new GetMaskNameMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(25);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setAttrName(attrName);
		sendMessage.setPosition(position);
		//设置域,contextName,appName         
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取掩码位置
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param attrName 属性名
	 * @param maskName 掩码名
	 */
	public static void getMaskPos(final SyncProxy proxy,final String domain,final String contextName,final String appName,
										final String dbName,final String tableName,final String attrName,
										final String maskName,final String serverName){
		GetMaskPosMessage sendMessage = new GetMaskPosMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(26);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取掩码值
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param attrName 属性名
	 * @param maskName 掩码名
	 * @param phyNo 记录编号
	 */
	public static void getMaskValue(final SyncProxy proxy,final String domain,final String contextName,final String appName,
										final String dbName,final String tableName,final String attrName,
										final String maskName,final int phyNo,final String serverName){
		// Request type 22 reads a mask by phyNo.
		sendMaskOper(proxy, domain, contextName, appName, dbName, tableName, attrName, maskName, phyNo, 22,serverName);
	}
	
	/**
	 * 获取屏蔽值
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param attrName 属性名
	 * @param maskName 屏蔽名
	 * @param longKey longKey
	 */
	public static void getMaskValueBLK(final SyncProxy proxy,final String domain,final String contextName,final String appName,
										 final String dbName,final String tableName,final String attrName,
										 final String maskName,final long longKey,final String serverName){
		// Request type 28 reads a mask by longKey.
		sendMaskBLKOper(proxy, domain, contextName, appName, dbName, tableName, attrName, maskName, longKey, 28,serverName);
	}
	
	/**
	 * 获取最大记录数
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getMaxNum(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName){
		GetMaxNumMessage sendMessage = new GetMaxNumMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(7);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 通过关键字获取物理id值
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param key 关键字值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void getPhyIDByKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
		final String tableName,final String key) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// The key type is fetched with a separate blocking round trip before this request is
		// built. The fetched value is unboxed from Integer.
		int _keyType = (Integer)getKeyType(domain, contextName, appName, serverName, dbName, tableName).getData();
		OodbType keyType = OodbType.valueOf(_keyType); // 关键字类型
		
		GetPhyIdByKeyMessage sendMessage = new GetPhyIdByKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(1);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setKey(key);
		sendMessage.setKeyType(keyType);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取记录的长度
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getRecLen(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName){
		GetRecLenMessage sendMessage = new GetRecLenMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(3);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取记录数目
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getRecNum(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName,final String tableName){
		GetRecNumMessage sendMessage = new GetRecNumMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(8);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取表格数目
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 */
	public static void getTabNum(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName){
		GetTabNumMessage sendMessage = new GetTabNumMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(2);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		// The table field is sent as an empty string here, while getTbName uses DEFAULT_TABLENAME.
		sendMessage.setTableName("");
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取表名
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 */
	public static void getTbName(final SyncProxy proxy,final String domain,final String contextName,
			final String appName,final String serverName,final String dbName){
		GetTbNameMessage sendMessage = new GetTbNameMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(14);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(OodbService.DEFAULT_TABLENAME);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取表格序号
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getTbNoRaw(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,final String tableName){
		GetTbNoRawMessage sendMessage = new GetTbNoRawMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(17);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取时间戳
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 */
	public static void getTimeStamp(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,final String tableName){
		GetTimeStampMessage sendMessage = new GetTimeStampMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(13);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 插入IntKey
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param recordLists 记录，即属性值数组进行封装后的集合
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void insert(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final ArrayList<ArrayList<Object>> recordLists) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//属性值的字节类型
		ArrayList<OodbType> types = new ArrayList<OodbType>();
		// A blocking schema lookup gives the attribute types in schema order. If it returns null,
		// the type list stays empty.
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (Vector<Object> vector : schema) {
				types.add((OodbType)vector.get(1));
			}
		}
		
		ArrayList<Record.Builder> recordBuilders = new ArrayList<Record.Builder>();
		//对记录值进行构建
		for (ArrayList<Object> list : recordLists) {
			Record.Builder recordBuilder = Record.newBuilder();
			for (int i = 0; i < list.size(); i++) {
				// Values are matched to types by position. Each record must list its values in
				// schema column order, and a record longer than the schema throws
				// IndexOutOfBoundsException.
				recordBuilder.addValue(OodbUtil.buildValue(list.get(i), types.get(i))); //向记录中添加属性值
			}
			recordBuilders.add(recordBuilder); //对建立的Builder存储到一个集合中
		}
		
		//构建插入记录消息体
		InsertMessage sendMessage = new InsertMessage();
		sendMessage.setOperateType(OperateType.OODB_INSERT);
		sendMessage.setRequestTypeValue(1);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setRecordBuilders(recordBuilders); //记录数据
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据longKey值插入记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param recordLists 记录，即属性值数组进行封装后的集合
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void insertByLongKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final ArrayList<ArrayList<Object>> recordLists) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		//属性值的字节类型
		ArrayList<OodbType> types = new ArrayList<OodbType>();
		// This uses the same positional type mapping as insert: the values in each record follow
		// schema column order.
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (Vector<Object> vector : schema) {
				types.add((OodbType)vector.get(1));
			}
		}
		
		ArrayList<Record.Builder> recordBuilders = new ArrayList<Record.Builder>();
		//对记录值进行构建
		for (ArrayList<Object> list : recordLists) {
			Record.Builder recordBuilder = Record.newBuilder();
			for (int i = 0; i < list.size(); i++) {
				recordBuilder.addValue(OodbUtil.buildValue(list.get(i), types.get(i))); //向记录中添加属性值
			}
			recordBuilders.add(recordBuilder); //对建立的Builder存储到一个集合中
		}
		//构建插入记录消息体
		InsertByLongKeyMessage sendMessage = new InsertByLongKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_INSERT);
		sendMessage.setRequestTypeValue(2);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setRecordBuilders(recordBuilders); //记录数据
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *  根据指定的属性，读取满足属性值的整条记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要查询的属性集合
	 * @param attr 条件属性
	 * @param attrValue 条件属性值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void readByAttr(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,Vector<String> properties,final String attr,final Object attrValue) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		OodbType type = null;
		// If several schema rows carry the same name, the last match wins.
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (Vector<Object> vector : schema) {
				if (vector.get(0).toString().equals(attr)) {
					type = (OodbType)vector.get(1);
				}
			}
		}
		// When the attribute is missing from the schema, or the schema is null, the 1023 fault is
		// reported and the flag is cleared. No request is sent in that case.
		if (type == null) {
			proxy.setData(new DataFaultException("1023 获取属性类型失败！属性不存在"));
			proxy.setFlag(false);
			return;
		}
		ReadByAttrMessage sendMessage = new ReadByAttrMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(6);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setAttr(attr);
		sendMessage.setAttrType(type);
		sendMessage.setAttrValue(attrValue);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据属性值获取整条记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务器名
	 * @param dbName 数据库名
	 * @param tableName 要读取的表名
	 * @param properties 要获取的属性集合
	 * @param attr 条件属性
	 * @param attrValues 条件属性值集合
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void readByAttrValues(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String serverName,final String dbName,final String tableName,final Vector<String> properties,final String attr,
			final Vector<Object> attrValues) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		OodbType type = null;
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (Vector<Object> vector : schema) {
				if (vector.get(0).toString().equals(attr)) {
					type = (OodbType)vector.get(1);
				}
			}
		}
		// This is the same missing-attribute handling as readByAttr.
		if (type == null) {
			proxy.setData(new DataFaultException("1023 获取属性类型失败！属性不存在"));
			proxy.setFlag(false);
			return;
		}
		ReadAttrsByAttrValuesMessage sendMessage = new ReadAttrsByAttrValuesMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(9);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setAttr(attr);
		sendMessage.setAttrType(type);
		sendMessage.setAttrValue(attrValues);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据关键字获取属性值
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要查询的属性集
	 * @param key 关键字值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void readByKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,Vector<String> properties,final String key) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		OodbType keyType = null;
		int _keyType = (Integer)getKeyType(domain, contextName, appName, serverName, dbName, tableName).getData();
		keyType = OodbType.valueOf(_keyType); // 关键字类型
		
		ReadByKeyMessage sendMessage = new ReadByKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(4);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setKey(key);
		sendMessage.setKeyType(keyType);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据逻辑id和要读取的条数来获取数据
	 * @param syncProxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要获取的属性集
	 * @param logicId 从第几条记录开始获取
	 * @param num 要获取的记录条数
	 */
	public static void readByLogicId(final SyncProxy syncProxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final Vector<String> properties,final int logicId,final int num){
		ReadByLogicIdMessage sendMessage = new ReadByLogicIdMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(2);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setLogicId(logicId);
		sendMessage.setNum(num);
		
		//设置域,contextName,appName
		send(syncProxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据longKey值来获取对应的记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要获取的属性集
	 * @param longKeys longKey值集合
	 */
	public static void readByLongKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final Vector<String> properties,final ArrayList<Long> longKeys){
		ReadByLongKeyMessage sendMessage = new ReadByLongKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(5);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setLongKeys(longKeys);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 通过物理特征值来获取记录
	 * @param syncProxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要读取的属性集合
	 * @param phyId 物理特征值
	 */
	public static void readByPhyId(SyncProxy syncProxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final Vector<String> properties,final int phyId){
		
		ReadByPhyIdMessage sendMessage = new ReadByPhyIdMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(3);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		sendMessage.setPhyId(phyId);
		
		//设置域,contextName,appName
		send(syncProxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 读取指定属性的整表数据
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param properties 要读取的属性集
	 */
	public static void readFullTable(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String serverName,final String dbName,final String tableName,final Vector<String> properties){
		ReadFullTableMessage sendMessage = new ReadFullTableMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(1);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setProperties(properties);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 读取关系
	 * @param syncProxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param keyID 关键字
	 * @param tableName 读取关系的关系表名
	 * @param relTableName 要进行关联操作的关联表名
	 * @param tableID 要进行关联操作的源表ID
	 */
	public static void readRel(final SyncProxy syncProxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String keyID,final String tableName,final String relTableName,final int tableID){
		ReadRelMessage sendMessage = new ReadRelMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(7);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setKeyID(keyID);
		sendMessage.setRelTableName(relTableName);
		sendMessage.setTableID(tableID);
		
		//设置域,contextName,appName
		send(syncProxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 读取关系的信息
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param keyID 关键字值
	 * @param tableName 读取关系的关系表名
	 * @param relTableName 要进行关联操作的关联表名
	 * @param tableID 要进行关联操作的源表ID
	 */
	public static void readRelByLongKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String serverName,final String dbName,final long keyID,final String tableName,final String relTableName,final int tableID){
		ReadRelByLongKeyMessage sendMessage = new ReadRelByLongKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_READ);
		sendMessage.setRequestTypeValue(8);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setKeyID(keyID);
		sendMessage.setRelTableName(relTableName);
		sendMessage.setTableID(tableID);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 通过关键字移除记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param key 关键字值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void removeByKey(SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String serverName,final String dbName,final String tableName,final String key) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		OodbType keyType = null;
		int _keyType = (Integer)getKeyType(domain, contextName, appName, serverName, dbName, tableName).getData();
		keyType = OodbType.valueOf(_keyType); // 关键字类型
		
		RemoveByKeyMessage sendMessage = new RemoveByKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_REMOVE);
		sendMessage.setRequestTypeValue(2);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setKey(key);
		sendMessage.setKeyType(keyType);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据longKey删除记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param longKey longKey值
	 */
	public static void removeByLongKey(SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final long longKey){
		RemoveByLongKeyMessage sendMessage = new RemoveByLongKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_REMOVE);
		sendMessage.setRequestTypeValue(3);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setLongKey(longKey);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 通过物理id移除指定的记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param phyId 物理id，即位置
	 */
	public static void removeByPhy(SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final int phyId){
		RemoveByPhyIdMessage sendMessage = new RemoveByPhyIdMessage();
		sendMessage.setOperateType(OperateType.OODB_REMOVE);
		sendMessage.setRequestTypeValue(1);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setPhyId(phyId);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}

	/**
	 * Oodb服务具体请求的发送
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param msg Oodb服务请求
	 */
	private static void send(SyncProxy proxy, String domain, String contextName, String appName, String serverName, OodbSendMessage msg) {
		// 通过上下文名称获取其ID
		int contextID = IDTool.getContextID(domain, contextName); // 工作上下文ID
		// An unknown context yields -1. The fault and a cleared flag are then recorded on the
		// proxy.
		if(contextID == -1){
			proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")" + DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}
		
		// appID
		int appID = IDTool.getAppID(domain, appName);
		
		// 编码-消息建造者设计模式
		OodbMessageBlueprint messageBlueprint = new OodbMessageBlueprint();
		messageBlueprint.setDomainName(domain); // 域
		messageBlueprint.setContextName(contextName); // OodbService上下文
		messageBlueprint.setAppName(appName); // 应用名
		messageBlueprint.setSendMessage(msg);
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector.createOodbServiceMessage(messageBlueprint);
		// Every request addresses the service named "oodb_srv". The net mask is passed as null.
		Session session = new Session(domain, contextID, appID, null, "oodb_srv", serverName);
		session.setMessageToSend(message);
		OodbReceiveMessage oodbReceiveMessage = new OodbReceiveMessage();
		oodbReceiveMessage.setProxy(proxy);
		// The receive handler shares the caller's proxy, so the reply data reaches the same proxy
		// the caller waits on.
		session.setMessageToReceive(oodbReceiveMessage);
		
		// 任务投递
		dispatchTask(proxy, session);
	}
	
	/**
	 *	mask操作抽取
	 *	@param proxy 同步代理器
	 *	@param domain 域
	 *	@param contextName 数据库上下文
	 *  @param appName 应用上下文
	 *	@param dbName 数据库名
	 *	@param tableName 关系表名
	 *	@param attrName 属性名
	 *	@param maskName 掩码名
	 *	@param longKey longKey值
	 *	@param getRequestTypeValue 请求类型值
	 */
	private static void sendMaskBLKOper(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final long longKey,final int getRequestTypeValue,final String serverName){
		GetMaskValueBLKMessage sendMessage = new GetMaskValueBLKMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(getRequestTypeValue);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setLongKey(longKey);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *	mask操作抽取
	 *	@param proxy 同步代理器
	 *	@param domain 域
	 *	@param contextName 数据库上下文
	 *  @param appName 应用上下文
	 *	@param dbName 数据库名
	 *	@param tableName 关系表名
	 *	@param attrName 属性名
	 *	@param maskName 掩码名
	 *	@param longKey longKey值
	 *	@param getRequestTypeValue 请求类型值
	 */
	private static void setMaskBLKOper(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final long longKey,final int getRequestTypeValue,final String serverName){
		SetMaskBLKMessage sendMessage = new SetMaskBLKMessage();
		// Set and clear mask operations are all sent with operate type OODB_GET. Only the request
		// type value tells them apart.
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(getRequestTypeValue);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setLongKey(longKey);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *	mask操作抽取
	 *	@param proxy 同步代理器
	 *	@param domain 域
	 *	@param contextName 工作上下文
	 *  @param appName 应用名
	 *	@param dbName 数据库名
	 *	@param tableName 关系表名
	 *	@param attrName 属性名
	 *	@param maskName 掩码名
	 *	@param phyNo 物理编号
	 *	@param getRequestTypeValue 请求类型值
	 */
	private static void sendMaskOper(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final int phyNo,final int getRequestTypeValue,final String serverName){
		GetMaskValueMessage sendMessage = new GetMaskValueMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(getRequestTypeValue);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setPhyNo(phyNo);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *	mask操作抽取
	 *	@param proxy 同步代理器
	 *	@param domain 域
	 *	@param contextName 工作上下文
	 *  @param appName 应用名
	 *	@param dbName 数据库名
	 *	@param tableName 关系表名
	 *	@param attrName 属性名
	 *	@param maskName 掩码名
	 *	@param phyNo 物理编号
	 *	@param getRequestTypeValue 请求类型值
	 */
	private static void setMaskOper(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final int phyNo,final int getRequestTypeValue,final String serverName){
		SetMaskMessage sendMessage = new SetMaskMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(getRequestTypeValue);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setPhyNo(phyNo);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *	mask操作抽取
	 *	@param proxy 同步代理器
	 *	@param domain 域
	 *	@param contextName 工作上下文
	 *  @param appName 应用名
	 *	@param dbName 数据库名
	 *	@param tableName 关系表名
	 *	@param attrName 属性名
	 *	@param maskName 掩码名
	 *	@param phyNo 物理编号
	 *	@param getRequestTypeValue 请求类型值
	 */
	private static void clearMaskOper(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final int phyNo,final int getRequestTypeValue,final String serverName){
		ClearMaskMessage sendMessage = new ClearMaskMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(getRequestTypeValue);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setPhyNo(phyNo);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 *	mask操作抽取
	 *	@param proxy 同步代理器
	 *	@param domain 域
	 *	@param contextName 数据库上下文
	 *  @param appName 应用上下文
	 *	@param dbName 数据库名
	 *	@param tableName 关系表名
	 *	@param attrName 属性名
	 *	@param maskName 掩码名
	 *	@param longKey long键
	 *	@param getRequestTypeValue 请求类型值
	 */
	private static void clearMaskBLKOper(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final long longKey,final int getRequestTypeValue,final String serverName){
		ClearMaskBLKMessage sendMessage = new ClearMaskBLKMessage();
		sendMessage.setOperateType(OperateType.OODB_GET);
		sendMessage.setRequestTypeValue(getRequestTypeValue);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setServerName(serverName);
		sendMessage.setLongKey(longKey);
		sendMessage.setAttrName(attrName);
		sendMessage.setMaskName(maskName);
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 设置掩码
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param attrName 属性名
	 * @param maskName 掩码名
	 * @param phyNo 物理编号
	 */
	public static void setMask(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final int phyNo,final String serverName){
		// Request type 23 sets a mask by phyNo.
		setMaskOper(proxy, domain, contextName, appName, dbName, tableName, attrName, maskName, phyNo, 23,serverName);
	}
	
	/**
	 * 设置掩码
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param attrName 属性名
	 * @param maskName 掩码名
	 * @param longKey long键
	 */
	public static void setMaskBLK(final SyncProxy proxy,final String domain,final String contextName,final String appName,
			final String dbName, final String tableName,final String attrName,
			final String maskName,final long longKey,final String serverName){
		// Request type 29 sets a mask by longKey.
		setMaskBLKOper(proxy, domain, contextName, appName, dbName, tableName, attrName, maskName, longKey, 29,serverName);
	}

	/**
	 * 根据关键字更新记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param key 搭建索引的关键字
	 * @param properties 要更新的属性数组
	 * @param valueVector 属性相对应的值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void updateByKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final String key,final Vector<String> properties,final Vector<Object> valueVector) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		Vector<OodbType> types = new Vector<OodbType>();
		// The types are collected in the order of properties, so each value is paired with its own
		// property's type. Properties that are not in the schema add no type.
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (String property : properties) {
				for (Vector<Object> vector : schema) {
					if (vector.get(0).toString().equals(property)) {
						types.add((OodbType)vector.get(1));
					}
				}
			}
		}
		
		OodbType keyType = null;
		int _keyType = (Integer)getKeyType(domain, contextName, appName, serverName, dbName, tableName).getData();
		keyType = OodbType.valueOf(_keyType); // 关键字类型
		
		UpdateByKeyMessage sendMessage = new UpdateByKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_UPDATE);
		sendMessage.setRequestTypeValue(2);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setKey(key);
		sendMessage.setProperties(properties);
		sendMessage.setValueVector(valueVector);
		sendMessage.setTypes(types);
		sendMessage.setKeyType(keyType);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 根据longKey值更新记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param longKey 搭建索引的longKey值
	 * @param properties 要更新的属性数组
	 * @param valueVector 属性相对应的值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void updateByLongKey(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final long longKey,final Vector<String> properties,final Vector<Object> valueVector) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		Vector<OodbType> types = new Vector<OodbType>();
		// The types are collected in the order of properties, as in updateByKey.
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (String property : properties) {
				for (Vector<Object> vector : schema) {
					if (vector.get(0).toString().equals(property)) {
						types.add((OodbType)vector.get(1));
					}
				}
			}
		}
		UpdateByLongKeyMessage sendMessage = new UpdateByLongKeyMessage();
		sendMessage.setOperateType(OperateType.OODB_UPDATE);
		sendMessage.setRequestTypeValue(3);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setLongKey(longKey);
		sendMessage.setProperties(properties);
		sendMessage.setValueVector(valueVector);
		sendMessage.setTypes(types);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**根据物理特征值phyId更新指定位置的记录
	 * @param proxy 同步代理器
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @param phyId 要进行数据更新的位置
	 * @param properties 要更新的属性集合
	 * @param valueVector 要更新的值
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static void updateByPhyId(final SyncProxy proxy,final String domain,final String contextName,final String appName,final String serverName,final String dbName,
			final String tableName,final int phyId,final Vector<String> properties,final Vector<Object> valueVector) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		Vector<OodbType> types = new Vector<OodbType>();
		// The types are collected in the order of properties, as in updateByKey.
		Vector<Vector<Object>> schema = getAttrDesc(domain, contextName, appName, serverName, dbName, tableName);
		if (schema != null) {
			for (String property : properties) {
				for (Vector<Object> vector : schema) {
					if (vector.get(0).toString().equals(property)) {
						types.add((OodbType)vector.get(1));
					}
				}
			}
		}
		UpdateByPhyIdMessage sendMessage = new UpdateByPhyIdMessage();
		sendMessage.setOperateType(OperateType.OODB_UPDATE);
		sendMessage.setRequestTypeValue(1);
		sendMessage.setContextName(contextName);
		sendMessage.setAppName(appName);
		sendMessage.setServerName(serverName);
		sendMessage.setDbName(dbName);
		sendMessage.setTableName(tableName);
		sendMessage.setPhyId(phyId);
		sendMessage.setProperties(properties);
		sendMessage.setValueVector(valueVector);
		sendMessage.setTypes(types);
		
		//设置域,contextName,appName
		send(proxy, domain, contextName, appName, serverName, sendMessage);
	}
	
	/**
	 * 获取属性描述信息
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @return 属性描述信息, 如：[[属性1名,属性1类型,...],[属性2名,属性2类型,...],...]
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	@SuppressWarnings("unchecked")
	private static Vector<Vector<Object>> getAttrDesc(String domain, String contextName, String appName, String serverName, String dbName,
			String tableName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// This is a blocking wrapper: it issues the async request with a private proxy and then
		// parks the calling thread.
		Thread thread = Thread.currentThread();
		SyncProxy tempProxy = new SyncProxy();
		getAttrDesc(tempProxy, domain, contextName, appName, serverName, dbName, tableName);
		
		// The thread waits only while the flag is still set. A call that already cleared the flag,
		// such as an unknown context, returns without waiting.
		synchronized(thread) {
			if (tempProxy.getFlag()) {
				waitCurrentThread(thread);
			}
		}
		
		// The cast is unchecked: on failure the data may be an exception object rather than a
		// schema.
		Vector<Vector<Object>> schema = (Vector<Vector<Object>>)tempProxy.getData();
		
		return schema;
	}

	/**
	 * 获取关键字类型
	 * @param domain 域
	 * @param contextName 工作上下文
	 * @param appName 应用名
	 * @param serverName 服务名
	 * @param dbName 数据库名
	 * @param tableName 关系表名
	 * @return 关键字类型键值
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	private static DataUnit getKeyType(String domain, String contextName, String appName, String serverName, String dbName,
			String tableName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// This is a blocking wrapper, the same as getAttrDesc. It returns whatever the private
		// proxy holds once the wait ends.
		Thread thread = Thread.currentThread();
		SyncProxy tempProxy = new SyncProxy();
		getKeyType(tempProxy, domain, contextName, appName, serverName, dbName, tableName);
		
		synchronized(thread) {
			if (tempProxy.getFlag()) {
				waitCurrentThread(thread);
			}
		}
		
		return (DataUnit)tempProxy.getData();
	}
	
	/**
	 * 挂起当前线程
	 * @param thread 要等待的线程
	 */
	private static void waitCurrentThread(Thread thread) {
		// wait() requires holding the monitor of the thread object. The thread resumes only when
		// that same monitor is notified, or when it is interrupted.
		synchronized(thread) {
			try {
				thread.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
