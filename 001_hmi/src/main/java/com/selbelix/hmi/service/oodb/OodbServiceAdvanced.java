/*
 * Static client for the oodb_srv service. Each public method fills one OodbSendMessage subclass
 * with an operate type, a numeric request type value and the context, app, server, database and
 * table names, then passes it to send. send resolves the context and app IDs and encodes the
 * message through MessageDirector. It wraps the bytes in a Session whose
 * OodbReceiveMessageAdvanced is bound to the caller's SyncProxy, and dispatchTask runs connect,
 * send and receive on a shared fixed thread pool. Results and the failures caught here go back
 * through proxy.setData rather than a return value. Methods that need attribute or key types first
 * call the private getAttrDesc or getKeyType, which block the calling thread until their own
 * request is answered.
 */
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
import com.selbelix.hmi.service.oodb.receive.OodbReceiveMessageAdvanced;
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
 * Holds no instance state: every field and method is static, so all callers share the one thread
 * pool and the two default-name fields.
 */
public class OodbServiceAdvanced {

	/**
	 * Written into the database-name field of getDBName requests, which name no database of their
	 * own; it is public and mutable, so changing it affects every later getDBName call.
	 */
	public static String DEFAULT_DBNAME = "";
	/**
	 * Written into the table-name field of getDBName and getTbName requests; getTabNum writes its
	 * own literal instead of reading this field.
	 */
	public static String DEFAULT_TABLENAME = "";
	/**
	 * Created once in the static block below and shared by every request and every reconnection
	 * attempt queued by dispatchTask.
	 */
	private static ExecutorService executorService = null;
	public static String localHostName = null;

	/**
	 * Receives only the messages of caught exceptions, at debug level; the matching stack traces
	 * go to standard error through printStackTrace.
	 */
	private static final Logger logger = Logger.getLogger(OodbServiceAdvanced.class);

	// 设置处理任务的线程池大小
	private static int POOL_SIZE = 6;

	static {
		// The size scales with the host: with POOL_SIZE 6 and 4 available processors the pool has
		// 24 threads. At most that many requests hold a connection at once, and each task occupies
		// a thread for its whole blocking exchange; further tasks wait in the executor's queue.
		executorService = Executors.newFixedThreadPool(POOL_SIZE * Runtime.getRuntime().availableProcessors());
	}

	/**
	 * 清除属性字中相应点的实时属性位记录
	 */
	public static void clearMask(SyncProxy proxy, String domainName, String contextName, String appName, String dbName,
			String tableName, String attrName, String maskName, int phyNo, String serverName) {
		// Request type value 24. The point is addressed by its physical number phyNo, whereas
		// clearMaskBLK addresses a record by long key.
		clearMaskOper(proxy, domainName, contextName, appName, dbName, tableName, attrName, maskName, phyNo,
				24, serverName);
	}

	/**
	 * 清除属性字中相应点的实时属性位记录--按照32点进行操作,参数是逻辑记录号（长键）给出
	 */
	public static void clearMaskBLK(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, long longKey, String serverName) {
		// Request type value 30. Builds a ClearMaskBLKMessage through clearMaskBLKOper with the
		// record given by longKey.
		clearMaskBLKOper(proxy, domainName, contextName, appName, dbName, tableName, attrName, maskName, longKey,
				30, serverName);
	}

	/**
	 * Runs one request asynchronously: the Task is queued on the shared pool and this method
	 * returns at once. The task connects, sends the session's request, reads the reply and hands
	 * the result or a caught exception to proxy.setData. An IOException instead closes the channel
	 * and queues a new task for the same session with its connection count raised by one. This
	 * repeats until the count equals Session.DEFAULT_RECONNECTION_COUNT, when a
	 * ServiceConnectionException is delivered without connecting.
	 */
	private static void dispatchTask(SyncProxy proxy, Session session) {
		Task task = new Task(session) {

			@Override
			public void execute() {
				// Every path that reaches setData below assigns this first, from receive, from a
				// caught exception or from the exhausted-retry branch; it stays null only if
				// receive itself returns null.
				Object data = null;
				// Gate on the retry counter, compared for equality. Example: if a new session's
				// count starts at 0 and the limit is 3, connection attempts run at counts 0, 1 and
				// 2, and the task queued at count 3 takes the else branch.
				if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
					try {
						SocketAddress address = null;
						// In web mode the target comes from webServerIP and webServerPort in
						// system.properties, bypassing the locator. A missing or non-numeric port
						// throws NumberFormatException, which reaches the proxy as data like any
						// other runtime error.
						if (SystemConfig.isWeb()) {
							String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
							int port = Integer.parseInt(
									ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
							address = new InetSocketAddress(ip, port);
						} else {
							// Outside web mode the address comes from the locator, keyed by the
							// session's domain, context ID, app ID, net mask, service name and
							// server name. A failed lookup surfaces as LocatorException and is
							// delivered as data without a retry.
							LocatorResult info = LocatorService.locate(session.getDomain(),
									getSession().getContextID(), getSession().getAppID(), getSession().getNetMask(),
									getSession().getServiceName(), getSession().getServerName());
							// The locator's IP and port become the socket address exactly as
							// returned; nothing here validates them before the connection attempt.
							address = new InetSocketAddress(info.getIP(), info.getPort());
						}
						// The channel is set up for this address and put in blocking mode on the
						// next line, so send and receive both finish on this pool thread before
						// execute continues.
						getSession().setSocketChannel(address);
						getSession().getSocketChannel().configureBlocking(true);
						// An I/O failure here or in receive lands in the IOException branch and
						// leads to a reconnection attempt rather than an error result.
						getSession().send();
						// The proxy is attached to the session after the request has gone out and
						// before receive is called, so the session holds it while the reply is
						// read.
						getSession().setProxy(proxy);
						// The value returned by receive, not the receiver object set in send, is
						// what reaches the caller through proxy.setData.
						data = getSession().receive();
					} catch (IOException e) {
						// The failed channel is closed before the retry so the next attempt does
						// not reuse it; a failure while closing is only printed.
						try {
							if (session.getSocketChannel() != null) {
								session.getSocketChannel().close();
							}
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						e.printStackTrace();
						logger.debug(e.getMessage());
						// 连接错误，重连
						try {
							// A short pause before the retry, which is queued as a new task.
							Thread.sleep(100);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
							logger.debug(e1.getMessage());
						}
						// Raising the count is what bounds the retries: the task queued on the
						// next line reads this higher value at its gate check.
						session.setConnectedCount(session.getConnectedCount() + 1);
						// The retry runs as a separate task on the pool and sets the data itself.
						dispatchTask(proxy, session);
						// Returning here skips both the final close and setData; the queued retry
						// performs them for this session, so the proxy gets its result from that
						// retry instead.
						return;
					} catch (DataFaultException e) {
						// Data faults are not retried; the exception object itself becomes the
						// result, so callers must check the type of whatever the proxy holds.
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (LocatorException e) {
						// A locator failure is handled like a data fault: delivered as the result
						// with no reconnection attempt and no change to the retry count.
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					} catch (RuntimeException e) {
						// Unchecked errors, such as a malformed web port, are delivered to the
						// proxy as data like the checked failures above instead of propagating out
						// of the pool task.
						data = e;
						e.printStackTrace();
						logger.debug(e.getMessage());
					}
				} else {
					// Reached only when the retry count equals the limit; no address is resolved
					// and no request is sent on this path.
					data = new ServiceConnectionException("访问oodbserv服务失败");
				}
				// The channel is closed once the request ends, successful or not;
				// each request opens a fresh connection.
				if (session.getSocketChannel() != null) {
					// Runs on success and on every delivered failure, so each finished request
					// releases its channel before the caller sees the result.
					try {
						session.getSocketChannel().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The one hand-off to the caller for this task; it runs on the pool thread while
				// the caller reads the result on its own thread.
				proxy.setData(data);
			}

		};
		// Queues the task; with every pool thread busy it waits in the fixed pool's unbounded
		// queue rather than being rejected.
		executorService.execute(task);
	}

	/**
	 * Each condition is a list of three strings: attribute name, condition type as a decimal byte,
	 * and the value text. For each condition the attribute's stored type is looked up
	 * synchronously through OodbServAgent.RTDBGetAttrType, so the value text can be converted to
	 * that type before the query goes out. If any lookup yields no DataUnit, the exception from
	 * that lookup, or null if none was thrown, goes to the proxy and no query is sent.
	 */
	public static void fuzzyQuery(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties,
			// 模糊查询的属性名 属性符号 要比较的属性值 搜索的时候需要把值转化成对应类型
			ArrayList<ArrayList<String>> conditions) {
		ArrayList<OodbFuzzyQueryCondition> fQconditions = new ArrayList<OodbFuzzyQueryCondition>();
		for (ArrayList<String> list : conditions) {
			String attrName = list.get(0);
			// Byte.parseByte accepts only -128 to 127 and throws NumberFormatException, which
			// escapes this method, for anything else; the byte is later mapped through
			// CondType.valueOf.
			byte type = Byte.parseByte(list.get(1));
			String value = list.get(2);
			OodbFuzzyQueryCondition fqcondition = new OodbFuzzyQueryCondition();

			try {
				// The attribute name is encoded as GB2312 bytes; if the runtime lacks that
				// charset, the exception is printed and the condition is still added without its
				// attribute set.
				fqcondition.setAttr(Identification.newBuilder().setName(ByteString.copyFrom(attrName, "GB2312"))
						.build());
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			DataUnit du = null;
			Object obj = null;
			try {
				// The locator string has six comma-separated fields with a literal null in second
				// place; for domain d1, context c1, app a1, database db1 and server s1 it reads
				// d1,null,c1,a1,db1,s1.
				du = OodbServAgent.RTDBGetAttrType(domainName + ",null," + contextName + "," + appName + "," + dbName
						+ "," + serverName, tableName, attrName);
			} catch (DataFaultException e) {
				e.printStackTrace();
				obj = e;
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
				obj = e;
			} catch (LocatorException e) {
				e.printStackTrace();
				obj = e;
			} catch (ProxyException e) {
				e.printStackTrace();
				obj = e;
			}
			// One failed lookup stops the whole query, including conditions already converted
			// earlier in the loop.
			if (du == null) {
				proxy.setData(obj);
				return;
			}

			fqcondition.setCondType(CondType.valueOf(type));
			// The type code comes back as a long in the DataUnit and is narrowed to int for
			// OodbType.valueOf; OodbUtil.buildValue then converts the value text to that type.
			fqcondition.setValue(OodbUtil.buildValue(value, OodbType.valueOf((int) du.getLongData())));
			fQconditions.add(fqcondition);
		}

		FuzzyQueryMessage fuzzyQueryMessage = new FuzzyQueryMessage();
		fuzzyQueryMessage.setOperateType(OperateType.OODB_QUERY);
		// OODB_QUERY with request type value 1 is the only query-type request built in this class.
		fuzzyQueryMessage.setRequestTypeValue(1);
		fuzzyQueryMessage.setContextName(contextName);
		fuzzyQueryMessage.setAppName(appName);
		fuzzyQueryMessage.setServerName(serverName);
		fuzzyQueryMessage.setDbName(dbName);
		fuzzyQueryMessage.setTableName(tableName);
		fuzzyQueryMessage.setProperties(properties);
		fuzzyQueryMessage.setFqConditions(fQconditions);

		// Each condition already carries its typed value, so the message needs no further type
		// lookup before send.
		send(proxy, domainName, contextName, appName, serverName, fuzzyQueryMessage);
	}

	/**
	 * 获得表描述
	 */
	public static void getAttrDesc(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 16. The private getAttrDesc overload reuses this method and treats
		// the reply as rows whose column 0 is the attribute name and column 1 its OodbType.
		// insert, insertByLongKey, readByAttr, readByAttrValues and the three update methods all
		// depend on that layout.
		GetAttrDescMessage getAttrDescMessage = new GetAttrDescMessage();
		getAttrDescMessage.setOperateType(OperateType.OODB_GET);
		getAttrDescMessage.setRequestTypeValue(16);
		getAttrDescMessage.setContextName(contextName);
		getAttrDescMessage.setAppName(appName);
		getAttrDescMessage.setServerName(serverName);
		getAttrDescMessage.setDbName(dbName);
		getAttrDescMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getAttrDescMessage);
	}

	/**
	 * 返回指定属性长度
	 * 
	 * @param dbName
	 *            数据库名
	 * @param tableName
	 *            表名
	 * @param attrName
	 *            属性名
	 */
	public static void getAttrLen(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String attrName) {
		// Request type value 4. Among the OODB_GET requests built in this class, no two share a
		// request type value; values 1 to 30 are used except 19 and 20.
		GetAttrLenMessage getAttrLenMessage = new GetAttrLenMessage();
		getAttrLenMessage.setOperateType(OperateType.OODB_GET);
		getAttrLenMessage.setRequestTypeValue(4);
		getAttrLenMessage.setContextName(contextName);
		getAttrLenMessage.setAppName(appName);
		getAttrLenMessage.setServerName(serverName);
		getAttrLenMessage.setDbName(dbName);
		getAttrLenMessage.setTableName(tableName);
		getAttrLenMessage.setAttrName(attrName);
		send(proxy, domainName, contextName, appName, serverName, getAttrLenMessage);
	}

	/**
	 * 返回指定属性的序号
	 * 
	 * @param dbName
	 *            数据库名
	 * @param tableName
	 *            表名
	 * @param attrName
	 *            属性名
	 */
	public static void getAttrNo(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String attrName) {
		// Request type value 18; carries the attribute name in addition to the database and table
		// names.
		GetAttrNoMessage getAttrNoMessage = new GetAttrNoMessage();
		getAttrNoMessage.setOperateType(OperateType.OODB_GET);
		getAttrNoMessage.setRequestTypeValue(18);
		getAttrNoMessage.setContextName(contextName);
		getAttrNoMessage.setAppName(appName);
		getAttrNoMessage.setServerName(serverName);
		getAttrNoMessage.setDbName(dbName);
		getAttrNoMessage.setTableName(tableName);
		getAttrNoMessage.setAttrName(attrName);
		send(proxy, domainName, contextName, appName, serverName, getAttrNoMessage);
	}

	/**
	 * 返回表中属性的个数
	 */
	public static void getAttrNum(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 15; table-level only, so no attribute name is set.
		GetAttrNumMessage getAttrNumMessage = new GetAttrNumMessage();
		getAttrNumMessage.setOperateType(OperateType.OODB_GET);
		getAttrNumMessage.setRequestTypeValue(15);
		getAttrNumMessage.setContextName(contextName);
		getAttrNumMessage.setAppName(appName);
		getAttrNumMessage.setServerName(serverName);
		getAttrNumMessage.setDbName(dbName);
		getAttrNumMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getAttrNumMessage);
	}

	/**
	 * 返回指定属性在记录中的偏移地址
	 * 
	 * @param dbName
	 *            数据库名
	 * @param tableName
	 *            表名
	 * @param attrName
	 *            属性名
	 */
	public static void getAttrOff(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String attrName) {
		// Request type value 5; carries the attribute name whose offset within the record is asked
		// for.
		GetAttrOffMessage getAttrOffMessage = new GetAttrOffMessage();
		getAttrOffMessage.setOperateType(OperateType.OODB_GET);
		getAttrOffMessage.setRequestTypeValue(5);
		getAttrOffMessage.setContextName(contextName);
		getAttrOffMessage.setAppName(appName);
		getAttrOffMessage.setServerName(serverName);
		getAttrOffMessage.setDbName(dbName);
		getAttrOffMessage.setTableName(tableName);
		getAttrOffMessage.setAttrName(attrName);
		send(proxy, domainName, contextName, appName, serverName, getAttrOffMessage);
	}

	/**
	 * 返回属性类型
	 * 
	 * @param dbName
	 *            数据库名
	 * @param tableName
	 *            表名
	 * @param attrName
	 *            属性名
	 */
	public static void getAttrType(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String attrName) {
		// Request type value 6. It is an asynchronous request; fuzzyQuery obtains attribute types
		// through OodbServAgent instead, and the write paths take them from the attribute
		// descriptor.
		GetAttrTypeMessage getAttrTypeMessage = new GetAttrTypeMessage();
		getAttrTypeMessage.setOperateType(OperateType.OODB_GET);
		getAttrTypeMessage.setRequestTypeValue(6);
		getAttrTypeMessage.setContextName(contextName);
		getAttrTypeMessage.setAppName(appName);
		getAttrTypeMessage.setServerName(serverName);
		getAttrTypeMessage.setDbName(dbName);
		getAttrTypeMessage.setTableName(tableName);
		getAttrTypeMessage.setAttrName(attrName);
		send(proxy, domainName, contextName, appName, serverName, getAttrTypeMessage);
	}

	/**
	 * 返回指定服务的数据库名称
	 */
	public static void getDBName(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName) {
		// Request type value 27. The request names no database or table, so both fields are filled
		// from the class defaults rather than caller values.
		GetDbNameMessage getDbNameMessage = new GetDbNameMessage();
		getDbNameMessage.setOperateType(OperateType.OODB_GET);
		getDbNameMessage.setRequestTypeValue(27);
		getDbNameMessage.setContextName(contextName);
		getDbNameMessage.setAppName(appName);
		getDbNameMessage.setDbName(DEFAULT_DBNAME);
		getDbNameMessage.setTableName(DEFAULT_TABLENAME);
		getDbNameMessage.setServerName(serverName);
		send(proxy, domainName, contextName, appName, serverName, getDbNameMessage);
	}

	/**
	 * 返回长键的字节数
	 */
	public static void getKeyLen(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 10; table-level, asks for the byte size of the table's long key.
		GetKeyLenMessage getKeyLenMessage = new GetKeyLenMessage();
		getKeyLenMessage.setOperateType(OperateType.OODB_GET);
		getKeyLenMessage.setRequestTypeValue(10);
		getKeyLenMessage.setContextName(contextName);
		getKeyLenMessage.setAppName(appName);
		getKeyLenMessage.setServerName(serverName);
		getKeyLenMessage.setDbName(dbName);
		getKeyLenMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getKeyLenMessage);
	}

	/**
	 * 返回表的长键属性名
	 */
	public static void getKeyName(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 9; table-level, carrying no attribute name.
		GetKeyNameMessage getKeyNameMessage = new GetKeyNameMessage();
		getKeyNameMessage.setOperateType(OperateType.OODB_GET);
		getKeyNameMessage.setRequestTypeValue(9);
		getKeyNameMessage.setContextName(contextName);
		getKeyNameMessage.setAppName(appName);
		getKeyNameMessage.setServerName(serverName);
		getKeyNameMessage.setDbName(dbName);
		getKeyNameMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getKeyNameMessage);
	}

	/**
	 * 取长键在记录中的偏移地址
	 * 
	 * @param serverName
	 *            服务名
	 */
	public static void getKeyOff(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 11; like the other key queries it sets only the database and table
		// names.
		GetKeyOffMessage getKeyOffMessage = new GetKeyOffMessage();
		getKeyOffMessage.setOperateType(OperateType.OODB_GET);
		getKeyOffMessage.setRequestTypeValue(11);
		getKeyOffMessage.setContextName(contextName);
		getKeyOffMessage.setAppName(appName);
		getKeyOffMessage.setServerName(serverName);
		getKeyOffMessage.setDbName(dbName);
		getKeyOffMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getKeyOffMessage);
	}

	/**
	 * 取长键的类型
	 */
	public static void getKeyType(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 12. The private getKeyType overload wraps this method and blocks on
		// it; getPhyIDByKey, readByKey, removeByKey and updateByKey use that result.
		GetKeyTypeMessage getKeyTypeMessage = new GetKeyTypeMessage();
		getKeyTypeMessage.setOperateType(OperateType.OODB_GET);
		getKeyTypeMessage.setRequestTypeValue(12);
		getKeyTypeMessage.setContextName(contextName);
		getKeyTypeMessage.setAppName(appName);
		getKeyTypeMessage.setServerName(serverName);
		getKeyTypeMessage.setDbName(dbName);
		getKeyTypeMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getKeyTypeMessage);
	}

	public static void getLongKeyByPhyId(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, int phyId) {
		// Request type value 21; the physical number goes through the message's setphyId setter.
		GetLongKeyByPhyIdMessage getLongKeyByPhyIdMessage = new GetLongKeyByPhyIdMessage();
		getLongKeyByPhyIdMessage.setOperateType(OperateType.OODB_GET);
		getLongKeyByPhyIdMessage.setRequestTypeValue(21);
		getLongKeyByPhyIdMessage.setContextName(contextName);
		getLongKeyByPhyIdMessage.setAppName(appName);
		getLongKeyByPhyIdMessage.setServerName(serverName);
		getLongKeyByPhyIdMessage.setDbName(dbName);
		getLongKeyByPhyIdMessage.setTableName(tableName);
		getLongKeyByPhyIdMessage.setphyId(phyId);
		send(proxy, domainName, contextName, appName, serverName, getLongKeyByPhyIdMessage);
	}

	/**
	 * 获得属性字中指定位置的属性位名称
	 */
	public static void getMaskName(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, int position, String serverName) {
		// Request type value 25; takes a bit position and carries it with the attribute name,
		// while getMaskPos with value 26 takes a mask name instead.
		GetMaskNameMessage getMaskNameMessage = new GetMaskNameMessage();
		getMaskNameMessage.setOperateType(OperateType.OODB_GET);
		getMaskNameMessage.setRequestTypeValue(25);
		getMaskNameMessage.setContextName(contextName);
		getMaskNameMessage.setAppName(appName);
		getMaskNameMessage.setDbName(dbName);
		getMaskNameMessage.setTableName(tableName);
		getMaskNameMessage.setServerName(serverName);
		getMaskNameMessage.setAttrName(attrName);
		getMaskNameMessage.setPosition(position);

		send(proxy, domainName, contextName, appName, serverName, getMaskNameMessage);
	}

	/**
	 * 获得属性字中相应属性位的位置
	 */
	public static void getMaskPos(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, String serverName) {
		// Request type value 26; carries both the attribute name and the mask name whose position
		// is asked for.
		GetMaskPosMessage getMaskPosMessage = new GetMaskPosMessage();
		getMaskPosMessage.setOperateType(OperateType.OODB_GET);
		getMaskPosMessage.setRequestTypeValue(26);
		getMaskPosMessage.setContextName(contextName);
		getMaskPosMessage.setAppName(appName);
		getMaskPosMessage.setDbName(dbName);
		getMaskPosMessage.setTableName(tableName);
		getMaskPosMessage.setServerName(serverName);
		getMaskPosMessage.setAttrName(attrName);
		getMaskPosMessage.setMaskName(maskName);

		send(proxy, domainName, contextName, appName, serverName, getMaskPosMessage);
	}

	/**
	 * 获取属性字中相应点的实时属性位记录
	 */
	public static void getMaskValue(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, int phyNo, String serverName) {
		// Request type value 22 through sendMaskOper; the point is given by physical number phyNo.
		sendMaskOper(proxy, domainName, contextName, appName, dbName, tableName, attrName, maskName, phyNo,
				22, serverName);
	}

	/**
	 * 获取属性字中相应点的实时参数位记录--按照32点进行操作,参数是逻辑记录号（长键）给出
	 */
	public static void getMaskValueBLK(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, long longKey, String serverName) {
		// Request type value 28 through sendMaskBLKOper; the record is given by its long key
		// instead of a physical number.
		sendMaskBLKOper(proxy, domainName, contextName, appName, dbName, tableName, attrName, maskName, longKey,
				28, serverName);
	}

	/**
	 * 获取表中允许最大记录数
	 */
	public static void getMaxNum(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 7; table-level, no attribute or key fields.
		GetMaxNumMessage getMaxNumMessage = new GetMaxNumMessage();
		getMaxNumMessage.setOperateType(OperateType.OODB_GET);
		getMaxNumMessage.setRequestTypeValue(7);
		getMaxNumMessage.setContextName(contextName);
		getMaxNumMessage.setAppName(appName);
		getMaxNumMessage.setServerName(serverName);
		getMaxNumMessage.setDbName(dbName);
		getMaxNumMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getMaxNumMessage);
	}

	/**
	 * 查找指定键值的物理号
	 */
	public static void getPhyIDByKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// Blocks the calling thread on a nested getKeyType request before this request is queued,
		// so unlike most methods here this call does not return immediately. The key stays a
		// string; the OodbType read from the nested reply travels with it in the message.
		int type = (int) getKeyType(domainName, contextName, appName, serverName, dbName, tableName).getData();
		OodbType keyType = OodbType.valueOf(type);
		GetPhyIdByKeyMessage getPhyIdByKeyMessage = new GetPhyIdByKeyMessage();
		getPhyIdByKeyMessage.setOperateType(OperateType.OODB_GET);
		// Request type value 1 under OODB_GET; it does not clash with the read, insert, remove or
		// update requests that also use 1, since their operate types differ.
		getPhyIdByKeyMessage.setRequestTypeValue(1);
		getPhyIdByKeyMessage.setContextName(contextName);
		getPhyIdByKeyMessage.setAppName(appName);
		getPhyIdByKeyMessage.setServerName(serverName);
		getPhyIdByKeyMessage.setDbName(dbName);
		getPhyIdByKeyMessage.setTableName(tableName);
		getPhyIdByKeyMessage.setKey(key);
		getPhyIdByKeyMessage.setKeyType(keyType);
		send(proxy, domainName, contextName, appName, serverName, getPhyIdByKeyMessage);
	}

	/**
	 * 获取表记录长度
	 */
	public static void getRecLen(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 3; table-level only.
		GetRecLenMessage getRecLenMessage = new GetRecLenMessage();
		getRecLenMessage.setOperateType(OperateType.OODB_GET);
		getRecLenMessage.setRequestTypeValue(3);
		getRecLenMessage.setContextName(contextName);
		getRecLenMessage.setAppName(appName);
		getRecLenMessage.setServerName(serverName);
		getRecLenMessage.setDbName(dbName);
		getRecLenMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getRecLenMessage);
	}

	/**
	 * 获取表记录数
	 */
	public static void getRecNum(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 8; table-level only, returning the current record count as opposed to
		// getMaxNum's capacity.
		GetRecNumMessage getRecNumMessage = new GetRecNumMessage();
		getRecNumMessage.setOperateType(OperateType.OODB_GET);
		getRecNumMessage.setRequestTypeValue(8);
		getRecNumMessage.setContextName(contextName);
		getRecNumMessage.setAppName(appName);
		getRecNumMessage.setServerName(serverName);
		getRecNumMessage.setDbName(dbName);
		getRecNumMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getRecNumMessage);
	}

	/**
	 * 返回指定数据库下的表个数
	 */
	public static void getTabNum(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName) {
		// Request type value 2. The count covers a whole database, so the table-name field gets a
		// fixed literal here.
		GetTabNumMessage getTabNumMessage = new GetTabNumMessage();
		getTabNumMessage.setOperateType(OperateType.OODB_GET);
		getTabNumMessage.setRequestTypeValue(2);
		getTabNumMessage.setContextName(contextName);
		getTabNumMessage.setAppName(appName);
		getTabNumMessage.setServerName(serverName);
		getTabNumMessage.setDbName(dbName);
		getTabNumMessage.setTableName("");
		send(proxy, domainName, contextName, appName, serverName, getTabNumMessage);
	}

	/**
	 * 返回指定数据库的表名称
	 * 
	 * @param dbName
	 *            需要获得的数据库名称
	 */
	public static void getTbName(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName) {
		// Request type value 14; only the database is named, and the table field takes
		// DEFAULT_TABLENAME.
		GetTbNameMessage getTbNameMessage = new GetTbNameMessage();
		getTbNameMessage.setOperateType(OperateType.OODB_GET);
		getTbNameMessage.setRequestTypeValue(14);
		getTbNameMessage.setContextName(contextName);
		getTbNameMessage.setAppName(appName);
		getTbNameMessage.setServerName(serverName);
		getTbNameMessage.setDbName(dbName);
		getTbNameMessage.setTableName(DEFAULT_TABLENAME);
		send(proxy, domainName, contextName, appName, serverName, getTbNameMessage);
	}

	/**
	 * 获取表元数据对象
	 * 
	 * @param dbName
	 *            所在的数据库名
	 * @param tableName
	 *            表名
	 */
	public static void getTbNoRaw(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 17; names one table within dbName.
		GetTbNoRawMessage getTbNoRawMessage = new GetTbNoRawMessage();
		getTbNoRawMessage.setOperateType(OperateType.OODB_GET);
		getTbNoRawMessage.setRequestTypeValue(17);
		getTbNoRawMessage.setContextName(contextName);
		getTbNoRawMessage.setAppName(appName);
		getTbNoRawMessage.setServerName(serverName);
		getTbNoRawMessage.setDbName(dbName);
		getTbNoRawMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getTbNoRawMessage);
	}

	/**
	 * 获取表的时间戳
	 * 
	 * @param domainName
	 *            域名
	 * @param dbName
	 *            库名
	 * @param tableName
	 *            表名
	 */
	public static void getTimeStamp(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) {
		// Request type value 13; names one table within dbName.
		GetTimeStampMessage getTimeStampMessage = new GetTimeStampMessage();
		getTimeStampMessage.setOperateType(OperateType.OODB_GET);
		getTimeStampMessage.setRequestTypeValue(13);
		getTimeStampMessage.setContextName(contextName);
		getTimeStampMessage.setAppName(appName);
		getTimeStampMessage.setServerName(serverName);
		getTimeStampMessage.setDbName(dbName);
		getTimeStampMessage.setTableName(tableName);
		send(proxy, domainName, contextName, appName, serverName, getTimeStampMessage);
	}

	// 向指定表中插入记录 采用此方法插入数据可以省略手动构造protobuf的Value
	// 各属性的类型由表描述自动获取
	public static void insert(SyncProxy proxy, String domainName, String contextName, String appName, String serverName,
			String dbName, String tableName, ArrayList<ArrayList<Object>> recordLists)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// Column types come from one blocking attribute-descriptor request, taken in descriptor
		// order from column 1 of each row. Record values are matched to types by position.
		// Example: for descriptor rows [ID, t0] and [NAME, t1], record [7, "abc"] builds 7 as t0
		// and "abc" as t1. If the descriptor is null the type list stays empty and any non-empty
		// record throws IndexOutOfBoundsException before anything is sent.
		ArrayList<OodbType> typeList = new ArrayList<OodbType>();
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null) {
			for (Vector<Object> vector : attrDesc) {
				typeList.add((OodbType) vector.get(1));
			}
		}
		ArrayList<Record.Builder> recordBuilders = new ArrayList<Record.Builder>();
		for (ArrayList<Object> record : recordLists) {
			Record.Builder recordBuilder = Record.newBuilder();
			// A record may be shorter than the descriptor, in which case only its first
			// record.size() attributes get values; a longer record throws at typeList.get.
			for (int i = 0; i < record.size(); i++) {
				recordBuilder.addValue(OodbUtil.buildValue(record.get(i), typeList.get(i)));
			}
			recordBuilders.add(recordBuilder);
		}

		InsertMessage insertMessage = new InsertMessage();
		insertMessage.setOperateType(OperateType.OODB_INSERT);
		// OODB_INSERT with value 1; insertByLongKey builds identical records and differs only in
		// its message class and value 2.
		insertMessage.setRequestTypeValue(1);
		insertMessage.setContextName(contextName);
		insertMessage.setAppName(appName);
		insertMessage.setServerName(serverName);
		insertMessage.setDbName(dbName);
		insertMessage.setTableName(tableName);
		insertMessage.setRecordBuilders(recordBuilders);
		send(proxy, domainName, contextName, appName, serverName, insertMessage);
	}

	/**
	 * 插入逻辑块
	 */
	public static void insertByLongKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, ArrayList<ArrayList<Object>> recordLists)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// Same positional type matching as insert: the descriptor is fetched with a blocking
		// request, and each record's i-th value is built with the i-th descriptor type.
		ArrayList<OodbType> typeList = new ArrayList<OodbType>();
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null) {
			for (Vector<Object> vector : attrDesc) {
				typeList.add((OodbType) vector.get(1));
			}
		}
		ArrayList<Record.Builder> recordBuilders = new ArrayList<Record.Builder>();
		for (ArrayList<Object> record : recordLists) {
			Record.Builder recordBuilder = Record.newBuilder();
			for (int i = 0; i < record.size(); i++) {
				recordBuilder.addValue(OodbUtil.buildValue(record.get(i), typeList.get(i)));
			}
			recordBuilders.add(recordBuilder);
		}

		InsertByLongKeyMessage insertByLongKeyMessage = new InsertByLongKeyMessage();
		insertByLongKeyMessage.setOperateType(OperateType.OODB_INSERT);
		// Request type value 2 under OODB_INSERT is the only difference in this request from
		// insert's value 1 beyond the message class.
		insertByLongKeyMessage.setRequestTypeValue(2);
		insertByLongKeyMessage.setContextName(contextName);
		insertByLongKeyMessage.setAppName(appName);
		insertByLongKeyMessage.setServerName(serverName);
		insertByLongKeyMessage.setDbName(dbName);
		insertByLongKeyMessage.setTableName(tableName);
		insertByLongKeyMessage.setRecordBuilders(recordBuilders);
		send(proxy, domainName, contextName, appName, serverName, insertByLongKeyMessage);
	}

	/**
	 * 返回匹配属性值的记录
	 * 
	 * @param attrName
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public static void readByAttr(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties, String attrName,
			Object value) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// get attr type
		OodbType oodbType = null;

		// Blocks on a nested descriptor request to find the attribute's type. The loop does not
		// stop at the first match, so if two rows carry the same name the later row's type is
		// used.
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null)
			for (Vector<Object> vector : attrDesc) {
				if (vector.get(0).toString().equals(attrName))
					oodbType = (OodbType) vector.get(1);
			}
		// Unknown attribute or missing descriptor: the error goes to the proxy with the flag
		// cleared, and no request reaches the server.
		if (oodbType == null) {
			proxy.setData(new DataFaultException("1023 获取属性类型失败！属性不存在"));
			proxy.setFlag(false);
			return;
		}

		ReadByAttrMessage readByAttrMessage = new ReadByAttrMessage();
		readByAttrMessage.setOperateType(OperateType.OODB_READ);
		// Request type value 6 under OODB_READ; one attribute value, typed by the lookup above,
		// selects the records.
		readByAttrMessage.setRequestTypeValue(6);
		readByAttrMessage.setContextName(contextName);
		readByAttrMessage.setAppName(appName);
		readByAttrMessage.setServerName(serverName);
		readByAttrMessage.setDbName(dbName);
		readByAttrMessage.setTableName(tableName);
		readByAttrMessage.setProperties(properties);
		readByAttrMessage.setAttr(attrName);
		readByAttrMessage.setAttrType(oodbType);
		readByAttrMessage.setAttrValue(value);
		send(proxy, domainName, contextName, appName, serverName, readByAttrMessage);
	}

	/**
	 * 返回匹配属性中多个值的记录
	 * 
	 * @param attrName
	 *            属性名
	 * @param attrValues
	 *            多个值组成的向量
	 */
	public static void readByAttrValues(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties, String attrName,
			Vector<Object> attrValues) throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {
		// get attr type
		OodbType oodbType = null;

		// Same descriptor scan as readByAttr: one type is found for attrName and applied to every
		// value in attrValues.
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null)
			for (Vector<Object> vector : attrDesc) {
				if (vector.get(0).toString().equals(attrName))
					oodbType = (OodbType) vector.get(1);
			}
		// Fails the same way as readByAttr, with flag cleared and nothing sent, when the attribute
		// is not in the descriptor.
		if (oodbType == null) {
			proxy.setData(new DataFaultException("1023 获取属性类型失败！属性不存在"));
			proxy.setFlag(false);
			return;
		}

		ReadAttrsByAttrValuesMessage readAttrsByAttrValuesMessage = new ReadAttrsByAttrValuesMessage();
		readAttrsByAttrValuesMessage.setOperateType(OperateType.OODB_READ);
		// Request type value 9 under OODB_READ; the whole vector of values goes in one message.
		readAttrsByAttrValuesMessage.setRequestTypeValue(9);
		readAttrsByAttrValuesMessage.setContextName(contextName);
		readAttrsByAttrValuesMessage.setAppName(appName);
		readAttrsByAttrValuesMessage.setServerName(serverName);
		readAttrsByAttrValuesMessage.setDbName(dbName);
		readAttrsByAttrValuesMessage.setTableName(tableName);
		readAttrsByAttrValuesMessage.setProperties(properties);
		readAttrsByAttrValuesMessage.setAttr(attrName);
		readAttrsByAttrValuesMessage.setAttrType(oodbType);
		readAttrsByAttrValuesMessage.setAttrValue(attrValues);
		send(proxy, domainName, contextName, appName, serverName, readAttrsByAttrValuesMessage);
	}

	/**
	 * 根据键值读取信息
	 */
	public static void readByKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		OodbType keyType = null;
		// One blocking getKeyType request runs first; its numeric type code is mapped through
		// OodbType.valueOf and sent with the key string.
		int type = (int) getKeyType(domainName, contextName, appName, serverName, dbName, tableName).getData();
		keyType = OodbType.valueOf(type);
		ReadByKeyMessage readByKeyMessage = new ReadByKeyMessage();
		readByKeyMessage.setOperateType(OperateType.OODB_READ);
		// Request type value 4 under OODB_READ.
		readByKeyMessage.setRequestTypeValue(4);
		readByKeyMessage.setContextName(contextName);
		readByKeyMessage.setAppName(appName);
		readByKeyMessage.setServerName(serverName);
		readByKeyMessage.setDbName(dbName);
		readByKeyMessage.setTableName(tableName);
		readByKeyMessage.setProperties(properties);
		readByKeyMessage.setKey(key);
		readByKeyMessage.setKeyType(keyType);
		send(proxy, domainName, contextName, appName, serverName, readByKeyMessage);
	}

	/**
	 * 根据逻辑ID读取逻辑记录
	 * 
	 * @param logicId
	 *            起始逻辑ID
	 * @param num
	 *            读取条数
	 */
	public static void readByLogicId(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties, int logicId, int num) {
		// Request type value 2 under OODB_READ; logicId and num are passed through unchecked, so a
		// zero or negative count still produces a request.
		ReadByLogicIdMessage readByLogicIdMessage = new ReadByLogicIdMessage();
		readByLogicIdMessage.setOperateType(OperateType.OODB_READ);
		readByLogicIdMessage.setRequestTypeValue(2);
		readByLogicIdMessage.setContextName(contextName);
		readByLogicIdMessage.setAppName(appName);
		readByLogicIdMessage.setServerName(serverName);
		readByLogicIdMessage.setDbName(dbName);
		readByLogicIdMessage.setTableName(tableName);
		readByLogicIdMessage.setProperties(properties);
		readByLogicIdMessage.setLogicId(logicId);
		readByLogicIdMessage.setNum(num);
		send(proxy, domainName, contextName, appName, serverName, readByLogicIdMessage);
	}

	/**
	 * 根据多个长键值读取信息
	 */
	public static void readByLongKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties, ArrayList<Long> longKeys) {
		// Request type value 5 under OODB_READ; all long keys go out in one message as given,
		// including an empty list.
		ReadByLongKeyMessage readByLongKeyMessage = new ReadByLongKeyMessage();
		readByLongKeyMessage.setOperateType(OperateType.OODB_READ);
		readByLongKeyMessage.setRequestTypeValue(5);
		readByLongKeyMessage.setContextName(contextName);
		readByLongKeyMessage.setAppName(appName);
		readByLongKeyMessage.setServerName(serverName);
		readByLongKeyMessage.setDbName(dbName);
		readByLongKeyMessage.setTableName(tableName);
		readByLongKeyMessage.setProperties(properties);
		readByLongKeyMessage.setLongKeys(longKeys);
		send(proxy, domainName, contextName, appName, serverName, readByLongKeyMessage);
	}

	/**
	 * 根据物理号读取记录
	 */
	public static void readByPhyId(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties, int phyId) {
		// Request type value 3 under OODB_READ; no type lookup is needed because the record is
		// addressed by number.
		ReadByPhyIdMessage readByPhyIdMessage = new ReadByPhyIdMessage();
		readByPhyIdMessage.setOperateType(OperateType.OODB_READ);
		readByPhyIdMessage.setRequestTypeValue(3);
		readByPhyIdMessage.setContextName(contextName);
		readByPhyIdMessage.setAppName(appName);
		readByPhyIdMessage.setServerName(serverName);
		readByPhyIdMessage.setDbName(dbName);
		readByPhyIdMessage.setTableName(tableName);
		readByPhyIdMessage.setProperties(properties);
		readByPhyIdMessage.setPhyId(phyId);
		send(proxy, domainName, contextName, appName, serverName, readByPhyIdMessage);
	}

	/**
	 * 读取全表记录
	 */
	public static void readFullTable(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, Vector<String> properties) {
		// Request type value 1 under OODB_READ; properties is passed through as the attribute
		// list, the same parameter the other read methods take.
		ReadFullTableMessage readFullTableMessage = new ReadFullTableMessage();
		readFullTableMessage.setOperateType(OperateType.OODB_READ);
		readFullTableMessage.setRequestTypeValue(1);
		readFullTableMessage.setContextName(contextName);
		readFullTableMessage.setAppName(appName);
		readFullTableMessage.setServerName(serverName);
		readFullTableMessage.setDbName(dbName);
		readFullTableMessage.setTableName(tableName);
		readFullTableMessage.setProperties(properties);
		send(proxy, domainName, contextName, appName, serverName, readFullTableMessage);
	}

	/**
	 * 根据键值读取关联表的记录
	 */
	public static void readRel(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String keyID, String tableName, String relTableName, int tableID) {
		// Request type value 7 under OODB_READ; the key arrives as a string here, whereas
		// readRelByLongKey takes a long.
		ReadRelMessage readRelMessage = new ReadRelMessage();
		readRelMessage.setOperateType(OperateType.OODB_READ);
		readRelMessage.setRequestTypeValue(7);
		readRelMessage.setContextName(contextName);
		readRelMessage.setAppName(appName);
		readRelMessage.setServerName(serverName);
		readRelMessage.setDbName(dbName);
		readRelMessage.setTableName(tableName);
		readRelMessage.setKeyID(keyID);
		readRelMessage.setRelTableName(relTableName);
		readRelMessage.setTableID(tableID);
		send(proxy, domainName, contextName, appName, serverName, readRelMessage);
	}

	/**
	 * 根据一个长键值，得到指定表中所有关联表的记录。
	 * 
	 * @param domainName
	 *            :域名
	 * @param dbName
	 *            ：数据库名
	 * @param keyID
	 *            :长键值
	 * @param tableName
	 *            :第一个关联表名
	 * @param relTableName
	 *            :第二个关联表名
	 * @param tableID
	 *            :表ID
	 */
	public static void readRelByLongKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, long keyID, String tableName, String relTableName, int tableID) {
		// Request type value 8 under OODB_READ; like readRel but with a numeric long key.
		ReadRelByLongKeyMessage readRelByLongKeyMessage = new ReadRelByLongKeyMessage();
		readRelByLongKeyMessage.setOperateType(OperateType.OODB_READ);
		readRelByLongKeyMessage.setRequestTypeValue(8);
		readRelByLongKeyMessage.setContextName(contextName);
		readRelByLongKeyMessage.setAppName(appName);
		readRelByLongKeyMessage.setServerName(serverName);
		readRelByLongKeyMessage.setDbName(dbName);
		readRelByLongKeyMessage.setTableName(tableName);
		readRelByLongKeyMessage.setKeyID(keyID);
		readRelByLongKeyMessage.setRelTableName(relTableName);
		readRelByLongKeyMessage.setTableID(tableID);
		send(proxy, domainName, contextName, appName, serverName, readRelByLongKeyMessage);
	}

	/**
	 * 删除指定键值所在的一条记录
	 */
	public static void removeByKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String key)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		OodbType keyType = null;
		// Blocks on a nested getKeyType request before queuing the removal, in the same way as
		// readByKey.
		int type = (int) getKeyType(domainName, contextName, appName, serverName, dbName, tableName).getData();
		keyType = OodbType.valueOf(type);
		RemoveByKeyMessage removeByKeyMessage = new RemoveByKeyMessage();
		removeByKeyMessage.setOperateType(OperateType.OODB_REMOVE);
		// Request type value 2 under OODB_REMOVE; removeByPhy and removeByLongKey use 1 and 3.
		removeByKeyMessage.setRequestTypeValue(2);
		removeByKeyMessage.setContextName(contextName);
		removeByKeyMessage.setAppName(appName);
		removeByKeyMessage.setServerName(serverName);
		removeByKeyMessage.setDbName(dbName);
		removeByKeyMessage.setTableName(tableName);
		removeByKeyMessage.setKey(key);
		removeByKeyMessage.setKeyType(keyType);
		send(proxy, domainName, contextName, appName, serverName, removeByKeyMessage);
	}

	/**
	 * 删除指定长键值所在的一条逻辑记录
	 */
	public static void removeByLongKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, long longKey) {
		// Request type value 3 under OODB_REMOVE; the long key is numeric, so no key-type lookup
		// precedes it.
		RemoveByLongKeyMessage removeByLongKeyMessage = new RemoveByLongKeyMessage();
		removeByLongKeyMessage.setOperateType(OperateType.OODB_REMOVE);
		removeByLongKeyMessage.setRequestTypeValue(3);
		removeByLongKeyMessage.setContextName(contextName);
		removeByLongKeyMessage.setAppName(appName);
		removeByLongKeyMessage.setServerName(serverName);
		removeByLongKeyMessage.setDbName(dbName);
		removeByLongKeyMessage.setTableName(tableName);
		removeByLongKeyMessage.setLongKey(longKey);
		send(proxy, domainName, contextName, appName, serverName, removeByLongKeyMessage);
	}

	/**
	 * 删除指定物理号的一条记录
	 */
	public static void removeByPhy(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, int phyId) {
		// The public name is removeByPhy, but it builds a RemoveByPhyIdMessage with request type
		// value 1 under OODB_REMOVE.
		RemoveByPhyIdMessage removeByPhyIdMessage = new RemoveByPhyIdMessage();
		removeByPhyIdMessage.setOperateType(OperateType.OODB_REMOVE);
		removeByPhyIdMessage.setRequestTypeValue(1);

		removeByPhyIdMessage.setContextName(contextName);
		removeByPhyIdMessage.setAppName(appName);
		removeByPhyIdMessage.setServerName(serverName);
		removeByPhyIdMessage.setDbName(dbName);
		removeByPhyIdMessage.setTableName(tableName);
		removeByPhyIdMessage.setPhyId(phyId);
		send(proxy, domainName, contextName, appName, serverName, removeByPhyIdMessage);
	}

	/**
	 * Common tail of every request: resolves IDs, encodes the message once and hands a new Session
	 * to dispatchTask. Its serviceName parameter receives the caller's serverName in every call
	 * from this class.
	 */
	private static void send(SyncProxy proxy, String domainName, String contextName, String appName, String serviceName,
			OodbSendMessage msg) {
		int contextID = IDTool.getContextID(domainName, contextName);
		// IDTool.getContextID returns -1 for a domain and context pair it cannot resolve. The
		// error is delivered at once with the flag cleared, so the blocking helpers skip their
		// wait, and no task is queued.
		if (contextID == -1) {
			proxy.setData(new DataFaultException(
					"(" + domainName + "," + contextName + ")" + DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}
		// The app ID is passed into the Session as returned, with no check like the one above.
		int appID = IDTool.getAppID(domainName, appName);
		OodbMessageBlueprint bluePrint = new OodbMessageBlueprint();
		bluePrint.setDomainName(domainName);
		bluePrint.setContextName(contextName);
		bluePrint.setAppName(appName);
		bluePrint.setSendMessage(msg);
		MessageDirector director = new MessageDirector();
		// The bytes are built once here and stored on the session, which every reconnection
		// attempt of dispatchTask reuses.
		byte[] messageToSend = director.createOodbServiceMessage(bluePrint);

		// The literal "oodb_srv" and the caller's server name go into the session, whose getters
		// feed the locator lookup in dispatchTask; the net-mask argument is null.
		Session session = new Session(domainName, contextID, appID, null, "oodb_srv", serviceName);
		session.setMessageToSend(messageToSend);
		// The receiver keeps a reference to the proxy, so both it and dispatchTask can reach the
		// same SyncProxy for this request.
		OodbReceiveMessageAdvanced messageToReceive = new OodbReceiveMessageAdvanced();
		messageToReceive.setProxy(proxy);
		session.setMessageToReceive(messageToReceive);
		dispatchTask(proxy, session);
	}

	/**
	 * Shared builder for block-mode mask reads, called only from getMaskValueBLK with value 28; it
	 * copies the fields and adds the request type value.
	 */
	private static void sendMaskBLKOper(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, long longKey, int requestTypeValue,
			String serverName) {
		GetMaskValueBLKMessage getMaskValueBLKMessage = new GetMaskValueBLKMessage();
		getMaskValueBLKMessage.setOperateType(OperateType.OODB_GET);
		getMaskValueBLKMessage.setRequestTypeValue(requestTypeValue);
		getMaskValueBLKMessage.setContextName(contextName);
		getMaskValueBLKMessage.setAppName(appName);
		getMaskValueBLKMessage.setDbName(dbName);
		getMaskValueBLKMessage.setTableName(tableName);
		getMaskValueBLKMessage.setServerName(serverName);
		getMaskValueBLKMessage.setLongKey(longKey);
		getMaskValueBLKMessage.setAttrName(attrName);
		getMaskValueBLKMessage.setMaskName(maskName);

		send(proxy, domainName, contextName, appName, serverName, getMaskValueBLKMessage);
	}

	/**
	 * Builds a SetMaskBLKMessage under OODB_GET, like every mask operation here; setMaskBLK is its
	 * only caller and supplies 29.
	 */
	private static void setMaskBLKOper(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, long longKey, int requestTypeValue,
			String serverName) {
		SetMaskBLKMessage setMaskBLKMessage = new SetMaskBLKMessage();
		setMaskBLKMessage.setOperateType(OperateType.OODB_GET);
		setMaskBLKMessage.setRequestTypeValue(requestTypeValue);
		setMaskBLKMessage.setContextName(contextName);
		setMaskBLKMessage.setAppName(appName);
		setMaskBLKMessage.setDbName(dbName);
		setMaskBLKMessage.setTableName(tableName);
		setMaskBLKMessage.setServerName(serverName);
		setMaskBLKMessage.setLongKey(longKey);
		setMaskBLKMessage.setAttrName(attrName);
		setMaskBLKMessage.setMaskName(maskName);
		send(proxy, domainName, contextName, appName, serverName, setMaskBLKMessage);
	}

	/**
	 * Called only from getMaskValue, which supplies 22; the point is addressed by physical number
	 * phyNo.
	 */
	private static void sendMaskOper(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, int phyNo, int requestTypeValue,
			String serverName) {
		GetMaskValueMessage getMaskValueMessage = new GetMaskValueMessage();
		getMaskValueMessage.setOperateType(OperateType.OODB_GET);
		getMaskValueMessage.setRequestTypeValue(requestTypeValue);
		getMaskValueMessage.setContextName(contextName);
		getMaskValueMessage.setAppName(appName);
		getMaskValueMessage.setDbName(dbName);
		getMaskValueMessage.setTableName(tableName);
		getMaskValueMessage.setServerName(serverName);
		getMaskValueMessage.setPhyNo(phyNo);
		getMaskValueMessage.setAttrName(attrName);
		getMaskValueMessage.setMaskName(maskName);
		send(proxy, domainName, contextName, appName, serverName, getMaskValueMessage);
	}

	/**
	 * Called only from setMask with 23. It sets a mask bit, yet uses OODB_GET, so only the message
	 * class and the value separate it from getMaskValue.
	 */
	private static void setMaskOper(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, int phyNo, int requestTypeValue,
			String serverName) {
		SetMaskMessage setMaskMessage = new SetMaskMessage();
		setMaskMessage.setOperateType(OperateType.OODB_GET);
		setMaskMessage.setRequestTypeValue(requestTypeValue);
		setMaskMessage.setContextName(contextName);
		setMaskMessage.setAppName(appName);
		setMaskMessage.setDbName(dbName);
		setMaskMessage.setTableName(tableName);
		setMaskMessage.setServerName(serverName);
		setMaskMessage.setPhyNo(phyNo);
		setMaskMessage.setAttrName(attrName);
		setMaskMessage.setMaskName(maskName);
		send(proxy, domainName, contextName, appName, serverName, setMaskMessage);
	}

	/**
	 * Called only from clearMask with 24; same field set as sendMaskOper and setMaskOper.
	 */
	private static void clearMaskOper(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, int phyNo, int requestTypeValue,
			String serverName) {
		ClearMaskMessage clearMaskMessage = new ClearMaskMessage();
		clearMaskMessage.setOperateType(OperateType.OODB_GET);
		clearMaskMessage.setRequestTypeValue(requestTypeValue);
		clearMaskMessage.setContextName(contextName);
		clearMaskMessage.setAppName(appName);
		clearMaskMessage.setDbName(dbName);
		clearMaskMessage.setTableName(tableName);
		clearMaskMessage.setServerName(serverName);
		clearMaskMessage.setPhyNo(phyNo);
		clearMaskMessage.setAttrName(attrName);
		clearMaskMessage.setMaskName(maskName);
		send(proxy, domainName, contextName, appName, serverName, clearMaskMessage);
	}

	/**
	 * Called only from clearMaskBLK with 30; addresses the record by long key, like the other BLK
	 * builders.
	 */
	private static void clearMaskBLKOper(SyncProxy proxy, String domainName, String contextName, String appName,
			String dbName, String tableName, String attrName, String maskName, long longKey, int requestTypeValue,
			String serverName) {
		ClearMaskBLKMessage clearMaskBLKMessage = new ClearMaskBLKMessage();
		clearMaskBLKMessage.setOperateType(OperateType.OODB_GET);
		clearMaskBLKMessage.setRequestTypeValue(requestTypeValue);
		clearMaskBLKMessage.setContextName(contextName);
		clearMaskBLKMessage.setAppName(appName);
		clearMaskBLKMessage.setDbName(dbName);
		clearMaskBLKMessage.setTableName(tableName);
		clearMaskBLKMessage.setServerName(serverName);
		clearMaskBLKMessage.setLongKey(longKey);
		clearMaskBLKMessage.setAttrName(attrName);
		clearMaskBLKMessage.setMaskName(maskName);
		send(proxy, domainName, contextName, appName, serverName, clearMaskBLKMessage);
	}

	/**
	 * 设置属性字中相应点的实时属性位
	 */
	public static void setMask(SyncProxy proxy, String domainName, String contextName, String appName, String dbName,
			String tableName, String attrName, String maskName, int phyNo, String serverName) {
		// Request type value 23 through setMaskOper; the target point is given by phyNo.
		setMaskOper(proxy, domainName, contextName, appName, dbName, tableName, attrName, maskName, phyNo,
				23, serverName);
	}

	/**
	 * 设置属性字中相应点的实时属性位,按照32点位来处理，逻辑记录号给定
	 */
	public static void setMaskBLK(SyncProxy proxy, String domainName, String contextName, String appName, String dbName,
			String tableName, String attrName, String maskName, long longKey, String serverName) {
		// Request type value 29 through setMaskBLKOper; the target record is given by its long
		// key.
		setMaskBLKOper(proxy, domainName, contextName, appName, dbName, tableName, attrName, maskName, longKey,
				29, serverName);
	}

	// 更新指定键值所在一条记录的属性内容
	// 采用此方法更新数据可以省略手动构造protobuf的Value
	public static void updateByKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, String key, Vector<String> properties,
			Vector<Object> values) throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {

		// Types are collected in the order of properties, one per descriptor row whose name
		// matches. Every property must name an attribute in the descriptor for types to line up
		// with values by index. Example: properties [A, X, B] with X unknown yield types [tA, tB]
		// against three values.
		Vector<OodbType> typeList = new Vector<OodbType>();
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null) {
			for (String property : properties) {
				for (Vector<Object> vector : attrDesc) {
					if (vector.get(0).toString().equals(property))
						typeList.add((OodbType) vector.get(1));
				}
			}
		}

		OodbType keyType = null;
		// A second blocking request, for the key type, runs after the descriptor request, so the
		// caller waits on two round trips before the update is queued.
		int type = (int) getKeyType(domainName, contextName, appName, serverName, dbName, tableName).getData();
		keyType = OodbType.valueOf(type);

		UpdateByKeyMessage updateByKeyMessage = new UpdateByKeyMessage();
		updateByKeyMessage.setOperateType(OperateType.OODB_UPDATE);
		// Request type value 2 under OODB_UPDATE; updateByPhyId and updateByLongKey use 1 and 3.
		updateByKeyMessage.setRequestTypeValue(2);

		updateByKeyMessage.setContextName(contextName);
		updateByKeyMessage.setAppName(appName);
		updateByKeyMessage.setServerName(serverName);
		updateByKeyMessage.setDbName(dbName);
		updateByKeyMessage.setTableName(tableName);

		updateByKeyMessage.setKey(key);
		updateByKeyMessage.setProperties(properties);
		updateByKeyMessage.setValueVector(values);
		updateByKeyMessage.setTypes(typeList);
		updateByKeyMessage.setKeyType(keyType);
		send(proxy, domainName, contextName, appName, serverName, updateByKeyMessage);
	}

	// 更新指定长键值所在一条逻辑记录的属性内容
	public static void updateByLongKey(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, long key, Vector<String> properties,
			Vector<Object> values) throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {

		// Same per-property type matching as updateByKey, but with no key-type lookup, because the
		// long key is sent as a number.
		Vector<OodbType> typeList = new Vector<OodbType>();
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null) {
			for (String property : properties) {
				for (Vector<Object> vector : attrDesc) {
					if (vector.get(0).toString().equals(property))
						typeList.add((OodbType) vector.get(1));
				}
			}
		}
		UpdateByLongKeyMessage updateByLongKeyMessage = new UpdateByLongKeyMessage();
		updateByLongKeyMessage.setOperateType(OperateType.OODB_UPDATE);
		// Request type value 3 under OODB_UPDATE.
		updateByLongKeyMessage.setRequestTypeValue(3);

		updateByLongKeyMessage.setContextName(contextName);
		updateByLongKeyMessage.setAppName(appName);
		updateByLongKeyMessage.setServerName(serverName);
		updateByLongKeyMessage.setDbName(dbName);
		updateByLongKeyMessage.setTableName(tableName);

		updateByLongKeyMessage.setLongKey(key);
		updateByLongKeyMessage.setProperties(properties);
		updateByLongKeyMessage.setValueVector(values);
		updateByLongKeyMessage.setTypes(typeList);
		send(proxy, domainName, contextName, appName, serverName, updateByLongKeyMessage);
	}

	// 更新指定物理号所在一条记录的属性内容
	public static void updateByPhyId(SyncProxy proxy, String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName, int key, Vector<String> properties,
			Vector<Object> values) throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {

		// Same per-property type matching as updateByKey; the parameter named key is a physical
		// number and goes into setPhyId.
		Vector<OodbType> typeList = new Vector<OodbType>();
		Vector<Vector<Object>> attrDesc = getAttrDesc(domainName, contextName, appName, serverName, dbName, tableName);
		if (attrDesc != null) {
			for (String property : properties) {
				for (Vector<Object> vector : attrDesc) {
					if (vector.get(0).toString().equals(property))
						typeList.add((OodbType) vector.get(1));
				}
			}
		}

		UpdateByPhyIdMessage updateByPhyIdMessage = new UpdateByPhyIdMessage();
		updateByPhyIdMessage.setOperateType(OperateType.OODB_UPDATE);
		// Request type value 1 under OODB_UPDATE; only the descriptor request blocks before this
		// one is queued.
		updateByPhyIdMessage.setRequestTypeValue(1);

		updateByPhyIdMessage.setContextName(contextName);
		updateByPhyIdMessage.setAppName(appName);
		updateByPhyIdMessage.setServerName(serverName);
		updateByPhyIdMessage.setDbName(dbName);
		updateByPhyIdMessage.setTableName(tableName);

		updateByPhyIdMessage.setPhyId(key);
		updateByPhyIdMessage.setProperties(properties);
		updateByPhyIdMessage.setValueVector(values);
		updateByPhyIdMessage.setTypes(typeList);
		send(proxy, domainName, contextName, appName, serverName, updateByPhyIdMessage);
	}

	/**
	 * 微操作，用于获取属性描述
	 */
	@SuppressWarnings("unchecked")
	private static Vector<Vector<Object>> getAttrDesc(String domainName, String contextName, String appName,
			String serverName, String dbName, String tableName) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		// Makes the asynchronous public getAttrDesc blocking: a private SyncProxy receives the
		// reply, and the current thread waits on its own monitor until the flag clears. The result
		// is an unchecked cast of whatever the proxy holds.
		Vector<Vector<Object>> attrDesc = null;
		Object obj = null;
		// The caller's own Thread object is the monitor waited on. The wait ends only when a
		// notify on this same Thread object, an interrupt or a spurious wake-up finds the flag
		// cleared.
		Thread thread = Thread.currentThread();

		SyncProxy proxy = new SyncProxy();
		getAttrDesc(proxy, domainName, contextName, appName, serverName, dbName, tableName);
		// The flag is checked before waiting because send clears it when the context cannot be
		// resolved, and then no reply would come.
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		obj = proxy.getData();
		attrDesc = (Vector<Vector<Object>>) obj;

		return attrDesc;
	}

	/**
	 * 微操作，用于获取长键类型
	 */
	private static DataUnit getKeyType(String domainName, String contextName, String appName, String serverName,
			String dbName, String tableName) throws DataFaultException, ServiceConnectionException, LocatorException,
			ProxyException {
		// Blocking wrapper around the public getKeyType, built the same way as the descriptor
		// helper above; callers cast the DataUnit's data to an int type code.
		DataUnit obj = null;
		Thread thread = Thread.currentThread();

		SyncProxy proxy = new SyncProxy();
		getKeyType(proxy, domainName, contextName, appName, serverName, dbName, tableName);
		// Same guard as in the descriptor helper: with the flag already cleared by send's context
		// check, the result is read without waiting.
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		obj = (DataUnit) proxy.getData();
		return obj;
	}

	/**
	 * 阻塞当前线程，等待结果返回
	 * 
	 * @param thread
	 */
	private static void waitCurrentThread(Thread thread, SyncProxy proxy) {
		// The flag is tested inside the thread's monitor before each wait, so a wake-up that
		// arrives before the reply, or a spurious one, does not end it early. An
		// InterruptedException is printed and ends the wait, after which the caller reads whatever
		// the proxy holds.
		synchronized (thread) {
			try {
				while (proxy.getFlag()) {
					thread.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
