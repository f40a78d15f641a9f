/*
 * Keeps one long-running worker Task per server proxy that connects to the oodbmmi_srv service,
 * sends a subscription message and hands received data to the proxy through setData. send builds
 * the message from an info bean and data beans, resolves context and application IDs, and then
 * either starts a new task thread or puts the message on the existing task's session. The task
 * loop gets its address from web settings or the locator service, reads and writes on one
 * non-blocking channel, and reconnects after lookup or I/O failures. pause, resume and resend act
 * on the task stored for the proxy in the static taskMap.
 */
package com.selbelix.hmi.service.oodbmmi;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.builder.OodbMmiMessageBlueprint;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;
import com.selbelix.hmi.service.oodbmmi.receive.OodbMmiReceiveMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class OodbMmiService {
	private static final Logger logger = Logger.getLogger(OodbMmiService.class);
	/**
	 * Static and shared by all callers, with one task per proxy. Entries are added only in getTask
	 * and never removed in this class, which is what lets resume find a paused task.
	 */
	public static HashMap<IServerProxy, Task> taskMap = new HashMap<IServerProxy, Task>();
	public static final byte MIDMMI_SEND = 1;
	public static final byte MIDMMI_PAUSE = 2;
	public static final byte MIDMMI_RESEND = 3;
	public static final byte MIDMMI_CLEAR = 4;

	/**
	 * Returns the task already stored for proxy and then ignores the given session; otherwise it
	 * builds a task around session and stores it. It does not start a thread.
	 */
	private static Task getTask(final IServerProxy proxy, final Session session) {
		Task task = taskMap.get(proxy);
		if (task == null) {
			task = new Task(session) {

				@Override
				public void execute() {
					// Each pass makes one connection, and passes repeat until setRunning(false),
					// so a failure caught below leads to a new connection attempt.
					while (isRunning()) {
						Object data = null;
						SelectionKey key = null;
						try {
							SocketAddress socketAddress = null;
							LocatorResult locatorResult = null;
							// In web mode the address comes from webServerIP and webServerPort in
							// system.properties. Otherwise the locator is asked with the session's
							// identity, and its result is kept for reLocate.
							if (SystemConfig.isWeb()) {
								String ip = ConfigUtil.getConfProperties(
										"system.properties").getProperty(
										"webServerIP");
								int port = Integer.parseInt(ConfigUtil
										.getConfProperties("system.properties")
										.getProperty("webServerPort"));
								socketAddress = new InetSocketAddress(ip, port);
							} else {
								locatorResult = LocatorService.locate(
										session.getDomain(),
										session.getContextID(),
										session.getAppID(),
										session.getNetMask(),
										session.getServiceName(),
										session.getServerName());
								session.setLocatorResult(locatorResult);
								socketAddress = new InetSocketAddress(session
										.getLocatorResult().getIP(), session
										.getLocatorResult().getPort());
							}
							session.setSocketChannel(socketAddress);
							session.getSocketChannel().configureBlocking(false);
							Selector selector = session.getSelector();
							// With OP_WRITE registered, the selector reports the channel whenever
							// the socket can take data, and that drives the send branch below.
							key = session.getSocketChannel().register(selector,
									SelectionKey.OP_READ | SelectionKey.OP_WRITE);
							// Marks the pending message as due, so it is sent on every new
							// connection, including each reconnect.
							session.setWritable(true);
							// The inner loop also ends when select returns 0; the channel is then
							// closed and the outer loop connects again.
							while (isRunning() && selector.select() > 0) {
								// Only in locator mode: when reLocate reports a changed result,
								// this channel is dropped and the break leads to a fresh lookup
								// and connection.
								if (!SystemConfig.isWeb() && reLocate(session, locatorResult)) {
									// 通过定位服务重新获得地址
									key.cancel();
									key.channel().close();
									break;
								}
								Set<SelectionKey> readyKeys = selector
										.selectedKeys();
								Iterator<SelectionKey> iterator = readyKeys
										.iterator();
								while (iterator.hasNext()) {
									key = iterator.next();
									// The key must be removed from the selected set, or it would
									// be reported again on the next select.
									iterator.remove();
									if (key.isReadable()) {
										data = session.receive(key,
												new OodbMmiReceiveMessage());
										// receive returns a DataFaultException as data instead of
										// throwing it; rethrowing it lets the catch below stop the
										// task and pass the fault to the proxy.
										if (data instanceof DataFaultException) {
											throw new DataFaultException(
													(DataFaultException) data);
										}
										proxy.setData(data);
									}
									if (session.isWritable()) {
										session.send(key);
										session.getHeartBeatThread(this, key)
												.start();// 启动心跳检测线程
									}
								}
								// The short pause keeps the loop from spinning, since a writable
								// channel makes select return at once.
								try {
									Thread.sleep(10);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							key.cancel();
							key.channel().close();
						} catch (LocatorException e) {
							e.printStackTrace();
							logger.error(e.getStackTrace());
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
								logger.error(e1.getStackTrace());
							}
						} catch (IOException e) {
							e.printStackTrace();
							logger.error(e.getMessage());
							try {
								if (key != null) {
									key.cancel();
									key.channel().close();
								}
							} catch (IOException e1) {
								e1.printStackTrace();
								logger.error(e1.getMessage());
							} finally {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e1) {
									logger.error(e1.getStackTrace());
								}
							}
						} catch (DataFaultException dfe) {
							data = dfe;
							dfe.printStackTrace();
							logger.error(dfe.getMessage());
							setRunning(false); // 此时退出程序执行
							proxy.setData(data);
						}
					}
				}

				// Allows at most one locator lookup per 2000 ms. For a result timed at t=0, a call
				// at t=1500 returns false with no lookup, while a call at t=2500 runs one. A
				// failed lookup also returns false, so the current connection stays.
				private boolean reLocate(Session session,
						LocatorResult locatorResult) {
					try {
						if (System.currentTimeMillis()
								- locatorResult.getTime() <= 2000) {
							return false;
						}
						LocatorResult newlocatorResult;
						newlocatorResult = LocatorService.locate(
								session.getDomain(), session.getContextID(),
								session.getAppID(), session.getNetMask(),
								session.getServiceName(),
								session.getServerName());
						// Moving the old result's time forward restarts the 2000 ms window even
						// when nothing changed.
						locatorResult.setTime(newlocatorResult.getTime());
						// An equal result keeps the connection; any other result returns true and
						// causes a reconnect.
						if (newlocatorResult.equals(locatorResult)) {
							return false;
						}
						return true;
					} catch (LocatorException e) {
						e.printStackTrace();
						logger.error(e.getStackTrace());
						try {
							Thread.sleep(100);
							return false;
						} catch (InterruptedException e1) {
							logger.error(e1.getStackTrace());
							return false;
						}
					}

				}
			};
			taskMap.put(proxy, task);
		}
		return task;
	}

	public static void send(IServerProxy proxy,
			ArrayList<OodbMmiSendDataBean> sendingData, OodbMmiInfoBean info) {
		if (sendingData.size() == 0)
			return; // 发送的数据不存在 则不予发送
		OodbMmiMessageBlueprint midmmiMessageBlueprint=new OodbMmiMessageBlueprint();
		midmmiMessageBlueprint.setInfo(info);
		midmmiMessageBlueprint.setData(sendingData);
		MessageDirector messageDirector=new MessageDirector();
		byte[] message = messageDirector.createOodbMmiMessage(midmmiMessageBlueprint);
		String domain = info.getDomain();
		// A value of -1 marks an unknown domain and system pair. It is reported to the proxy as a
		// DataFaultException, the proxy's flag is cleared, and nothing is sent.
		int contextID = IDTool.getContextID(domain, info.getSystem());
		if (contextID == -1) {
			proxy.setData(new DataFaultException("(" + domain
					+ "," + info.getSystem() + ")"
					+ DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}
		int appID = IDTool.getAppID(domain, info.getBobName());

		Session session = new Session(domain, contextID, appID, null,
				"oodbmmi_srv", null);
		session.setMessageToSend(message);
		// Checked before getTask, because getTask stores a new task, and a check made afterwards
		// would always find the key.
		boolean isNew = !taskMap.containsKey(proxy);
		Task task = getTask(proxy, session);
		// Only a newly built task gets a thread; an existing task keeps its own thread and sends
		// the new message on its connection.
		if (task != null && isNew) {
			new Thread(task).start();
		} else if (task != null) {
			task.getSession().setMessageToSend(message);
			task.getSession().setWritable(true);
		}
	}

	/**
	 * 在订阅任务的连接上重新发送订阅请求：任务循环在会话可写时发送
	 */
	public static void resend(IServerProxy proxy, OodbMmiInfoBean info) {
		Task task = taskMap.get(proxy);
		// Resends whatever message the task's session already holds. With no stored task the call
		// does nothing, and info is not used.
		if (task != null) {
			task.getSession().setWritable(true);
		}
	}

	/**
	 * 暂停：停止订阅任务并关闭其连接，任务仍留在 taskMap 中以便 resume
	 */
	public static void pause(IServerProxy proxy, OodbMmiInfoBean info) {
		Task task = taskMap.get(proxy);
		if (task == null) {
			return;
		}
		// Clearing the running flag ends the task's loops at their next check; the socket of the
		// session's channel is closed here as well.
		task.setRunning(false);
		try {
			task.getSession().getSocketChannel().socket().close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
		}
	}

	/**
	 * 重启暂停的订阅任务：任务循环重新连接并再次发送订阅请求
	 */
	public static void resume(IServerProxy proxy, OodbMmiInfoBean info) {
		Task task = taskMap.get(proxy);
		// Only a stopped task gets a new thread, so a running task is never run by two threads
		// from here. With no stored task nothing happens.
		if (task != null && !task.isRunning()) {
			task.setRunning(true);
			new Thread(task).start();
		}
	}
}
