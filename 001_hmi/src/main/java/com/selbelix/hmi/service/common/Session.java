/*
 * Carries the state of one client call to a remote service: the caller's domain, context ID, app
 * ID and service name, the socket channel, the bytes to send and the message object that decodes
 * the reply. A caller connects with setSocketChannel, sets the outgoing bytes and the receiving
 * message, calls send and then one of the receive methods. In web mode every send is preceded by a
 * prefix of the service name in 40 bytes, then the context ID and app ID. A reply is read as a
 * 16-byte head decoded by ServiceBusHead, then a body of the announced length. A static block
 * loads heartbeat settings, and getHeartBeatThread builds a thread that keeps the link alive.
 */
package com.selbelix.hmi.service.common;

import com.selbelix.hmi.service.almaud.receive.AlmAudReceiveMessage;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.message.ServiceBusHead;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.beans.ServiceBean;
import com.selbelix.hmi.utility.SystemLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * The session implementation of the service agent on the client side.
 */
public class Session {
	public static final int DEFAULT_RECONNECTION_COUNT = 3;

	public static final int MIDMMI_RECONNECTION_COUNT = 5;

	/**
	 * the default timeout of data reading.
	 */
	public static final int DEFAULT_READ_TIMEOUT = 6000;

	/**
	 * the default timeout of historical data manager service.
	 */
	public static final int DEFAULT_HISMGR_TIMEOUT = 6000;

	/**
	 * the default timeout of SQL service handling historical data.
	 */
	public static final int DEFAULT_HISSQL_TIMEOUT = 6000;

	/**
	 * the default timeout of reading historical data.
	 */
	public static final int DEFAULT_HISDATA_TIMEOUT = 10000;

	/**
	 * the default timeout of data interface service.
	 */
	public static final int DEFAULT_GDI_TIMEOUT = 6000;

	/**
	 * the default timeout of model managing interface service.
	 */
	public static final int DEFAULT_GDIMODEL_TIMEOUT = 6000;

	/**
	 * the default delay for service re-connection.
	 */
	public static final int DEFAULT_RECONNECTION_DELAY = 100;

	/**
	 * Only stored and returned through its getter and setter here; nothing in this class changes
	 * it.
	 */
	private int connectedCount = 0;

	private String logInfo = null;

	/**
	 * domainality of the UserContext.
	 */
	private String domain = null;

	/**
	 * contextID of the UserContext.
	 */
	private int contextID;

	/**
	 * appID of the UserContext.
	 */
	private int appID;

	/**
	 * service name.
	 */
	private String serviceName = null;

	/** service server's name discribing the server where the service located */
	private String serverName = null;

	/** netMask of the UserContext. */
	private String netMask = null;

	/**
	 * the Message to send.
	 */
	private byte[] messageToSend = null;

	/**
	 * the message for the service to read.
	 */
	private IMessageToReceive messageToReceive = null;

	/**
	 * the embedded LocatorResult instance to describe the address and port of
	 * the service object.
	 * 
	 */
	private LocatorResult locatorResult = null;

	/**
	 * the socket channel between client and server.
	 */
	private SocketChannel socketChannel = null;

	/**
	 * Each call to getSelector replaces this with a newly opened Selector.
	 */
	private Selector selector = null;

	/** whether writable for current Selector or not. */
	private boolean isWritable = true;

	private List<String> appHosts = null;

	private List<ServiceBean> serviceBeans = null;

	/**
	 * Checked for cancellation in receive() and handed to ByteTool.readFully while the head is
	 * read; when null, no cancellation check is made.
	 */
	SyncProxy proxy;

	public List<String> getAppHosts() {
		return appHosts;
	}

	public void setAppHosts(List<String> appHosts) {
		this.appHosts = appHosts;
	}

	public SyncProxy getProxy() {
		return proxy;
	}

	public void setProxy(SyncProxy proxy) {
		this.proxy = proxy;
	}

	public List<ServiceBean> getServiceBeans() {
		return serviceBeans;
	}

	public void setServiceBeans(List<ServiceBean> serviceBeans) {
		this.serviceBeans = serviceBeans;
	}

	public Session(String domain, int contextID, int appID, String netMask,
			String serviceName, String serverName) {

		this.domain = domain;
		this.contextID = contextID;
		this.appID = appID;
		this.serviceName = serviceName;
		this.netMask = netMask;
		this.serverName = serverName;
	}

	/**
	 * Returns the domainality of the UserContext.
	 * 
	 * @return The domain.
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Returns the contextID of the UserContext.
	 * 
	 * @return The contextID.
	 */
	public int getContextID() {
		return contextID;
	}

	/**
	 * Returns the appID of the UserContext.
	 * 
	 * @return The appID.
	 */
	public int getAppID() {
		return appID;
	}

	/**
	 * Returns the name of the service.
	 * 
	 * @return The name of the service.
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @return Returns the serverName.
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Returns the netMask of the UserContext.
	 * 
	 * @return The netMask of the UserContext.
	 */
	public String getNetMask() {
		return netMask;
	}

	/**
	 * @return Returns the locatorResult.
	 */
	public LocatorResult getLocatorResult() {
		return locatorResult;
	}

	/**
	 * @param locatorResult
	 *            The locatorResult to set.
	 */
	public void setLocatorResult(LocatorResult locatorResult) {
		this.locatorResult = locatorResult;
	}

	/**
	 * Blocking read over the channel's socket stream: 16 head bytes, head decoding, a length
	 * check, then the body is given to messageToReceive, whose decoded result is returned. The
	 * Debug blocks only log time and memory and do not change the result.
	 */
	public Object receive() throws IOException, DataFaultException {

		InputStream inputStream = socketChannel.socket().getInputStream();

		byte[] results = null;
		ServiceBusHead serviceBusReceiveHead = new ServiceBusHead();

		long startTime = System.currentTimeMillis();

		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			SystemLog.printMemory(new StringBuilder(String.valueOf(timeNow))
					.append("读取数据之前内存: ").toString());
		}
		// A canceled proxy makes the call return null before any byte is read, so the reply stays
		// unread on the socket.
		if (proxy != null) {
			if (proxy.isCanceled()) {
				return null;
			}
		}

		try {
			// Any failure while reading the head becomes a DataFaultException that names the
			// service.
			results = ByteTool.readFully(inputStream, 16, proxy);
		} catch (Exception e) {
			throw new DataFaultException(new StringBuilder(String.valueOf(
					getServiceName())).append(" 接收不到后台报文！！").toString());
		}

		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));

			System.err.println(new StringBuilder(String.valueOf(timeNow))
					.append(getServiceName()).append(" 读取头部16个字节内容耗时：")
					.append(System.currentTimeMillis() - startTime).append("ms")
					.toString());
		}

		// Reset so that the next timing covers only the body read and not the head.
		startTime = System.currentTimeMillis();

		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			SystemLog.printMemory(new StringBuilder(String.valueOf(timeNow))
					.append(getServiceName()).append(" 接收完头部16个字节内存： ")
					.toString());
		}

		// A decoding fault is returned, not thrown, so callers must check whether the result is a
		// DataFaultException.
		Object headResult = serviceBusReceiveHead.readData(results);
		if (headResult instanceof DataFaultException) {
			return headResult;
		}
		int messageLength = serviceBusReceiveHead.getMessageLength();
		// A negative length in the head is rejected before any body read is tried.
		if (messageLength < 0) {
			throw new DataFaultException(new StringBuilder(String.valueOf(
					getServiceName())).append(" 报文长度错误：")
					.append(messageLength).toString());
		}

		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			System.err.println(new StringBuilder(String.valueOf(timeNow))
					.append(getServiceName()).append(" 消息的长度 ")
					.append(messageLength / 1024.0 / 1024.0).append("m")
					.toString());
		}

		Object object = null;
		// AlmAudReceiveMessage is given the whole body as a byte array; every other message type
		// reads its messageLength bytes straight from the stream.
		if (messageToReceive instanceof AlmAudReceiveMessage) {
			results = ByteTool.readFully(inputStream, messageLength);
			object = messageToReceive.readData(results);
		} else {
			object = messageToReceive.readData(inputStream, messageLength);
		}

		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System
					.currentTimeMillis()));
			System.err.println(new StringBuilder(String.valueOf(timeNow))
					.append(getServiceName()).append(" 读取消息内容耗时：")
					.append(System.currentTimeMillis() - startTime) .append("ms").toString());
			SystemLog.printMemory(new StringBuilder(String.valueOf(timeNow)).append(getServiceName()).append(" 接收完所有数据后内存： ").toString());
		}

		return object;
	}
	
	/**
	 * Skips head parsing and passes length 0, leaving the given message to decide how much of the
	 * stream to read.
	 */
	public Object receive(IMessageToReceive message) throws IOException, DataFaultException {

		InputStream inputStream = socketChannel.socket().getInputStream();
		Object data = message.readData(inputStream, 0);

		return data;
	}

	/**
	 * Same head-then-body protocol as receive(), but it reads from the channel of a selector key
	 * and decodes with the message passed in, not the field.
	 */
	public Object receive(SelectionKey key, IMessageToReceive messageToReceive)
			throws IOException, DataFaultException {

		SocketChannel channel = (SocketChannel) key.channel();
		byte[] results = null;
		try {
			results = ByteTool.readFully(channel, 16);
		} catch (Exception e) {
			throw new DataFaultException(new StringBuilder(String.valueOf(
					getServiceName())).append(" 接收不到后台报文！！").toString());
		}

		// A null from ByteTool for the head makes this return null without decoding anything.
		if (results == null) {
			return null;
		}

		// whether it's read data fault or not.
		ServiceBusHead serviceBusReceiveHead = new ServiceBusHead();
		Object readResult = serviceBusReceiveHead.readData(results);
		if (readResult instanceof DataFaultException) {
			return readResult;
		}

		// Read the message body whose length the head announced.
		int messageLength = serviceBusReceiveHead.getMessageLength();
		if (messageLength < 0) {
			throw new DataFaultException(new StringBuilder(String.valueOf(
					getServiceName())).append(" 报文长度错误：")
					.append(messageLength).toString());
		}
		results = ByteTool.readFully(channel, messageLength);

		// The body read is checked the same way; null is returned instead of a partly decoded
		// message.
		if (results == null) {
			return null;
		}
		return messageToReceive.readData(results);
	}

	/**
	 * Writes only while isWritable is true and then clears it, so a second call does nothing until
	 * setWritable(true) is called.
	 */
	public void send(SelectionKey key) throws IOException {
		if (isWritable()) {
			if (SystemConfig.isWeb()) {

				List<DataUnit> locdata = new ArrayList<DataUnit>();
				DataUnit unit = new DataUnit(serviceName);
				// The service name is given a fixed 40-byte field, followed by two 4-byte fields
				// for context ID and app ID.
				unit.setDataLength(40);
				locdata.add(unit);

				unit = new DataUnit((short) 4, contextID);
				locdata.add(unit);

				unit = new DataUnit((short) 4, appID);
				locdata.add(unit);

				byte[] locMessage = ByteTool.toByte(locdata);
				SocketChannel channel = (SocketChannel) key.channel();
				writeFully(channel, ByteBuffer.wrap(locMessage));

				writeFully(channel, ByteBuffer.wrap(messageToSend));
				setWritable(false);
			} else {

				SocketChannel channel = (SocketChannel) key.channel();
				writeFully(channel, ByteBuffer.wrap(messageToSend));
				setWritable(false);
			}
		}
	}

	/**
	 * A channel write may take only part of the buffer, so it loops until nothing remains.
	 */
	private static void writeFully(SocketChannel channel, ByteBuffer buffer)
			throws IOException {
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
	}

	/**
	 * Blocking form of send: it ignores isWritable, writes the optional web prefix and the message
	 * to the socket's output stream, flushes, then clears isWritable.
	 */
	public void send() throws IOException {

		if (SystemConfig.isWeb()) {

			List<DataUnit> locdata = new ArrayList<DataUnit>();
			DataUnit unit = new DataUnit(serviceName);
			unit.setDataLength(40);
			locdata.add(unit);

			unit = new DataUnit((short) 4, contextID);
			locdata.add(unit);

			unit = new DataUnit((short) 4, appID);
			locdata.add(unit);

			byte[] locMessage = ByteTool.toByte(locdata);

			socketChannel.socket().getOutputStream().write(locMessage);
		}

		socketChannel.socket().getOutputStream().write(messageToSend);
		socketChannel.socket().getOutputStream().flush();

		setWritable(false);
	}

	/**
	 * @return Returns the socketChannel.
	 */
	public SocketChannel getSocketChannel() {
		return socketChannel;
	}

	/**
	 * create a socket channel with the wanted remote service.
	 * 
	 * @param socketAddress
	 *            socketAddress contains port and host.
	 */
	public void setSocketChannel(SocketAddress socketAddress)
			throws IOException {
		// SocketChannel.open gives a blocking channel, so connect returns only once the link is up
		// or throws.
		socketChannel = SocketChannel.open();
		socketChannel.connect(socketAddress);
	}

	public Selector getSelector() throws IOException {
		selector = Selector.open();
		return selector;
	}

	/**
	 * @return Returns the isWritable.
	 */
	public boolean isWritable() {
		return isWritable;
	}

	/**
	 * @param isWritable
	 *            The isWritable to set.
	 */
	public void setWritable(boolean isWritable) {
		this.isWritable = isWritable;
	}

	/**
	 * @param message
	 *            The messageToSend to set.
	 */
	public void setMessageToSend(byte[] message) {
		this.messageToSend = message;
	}

	/**
	 * @param messageToReceive
	 *            The messageToReceive to set.
	 */
	public void setMessageToReceive(IMessageToReceive messageToReceive) {
		this.messageToReceive = messageToReceive;
	}

	public String getLogInfo() {
		return logInfo;
	}

	public void setLogInfo(String logInfo) {
		this.logInfo = logInfo;
	}

	public int getConnectedCount() {
		return connectedCount;
	}

	public void setConnectedCount(int connectedCount) {
		this.connectedCount = connectedCount;
	}

	public static boolean isHeartBeat = false;

	public static int heartRate = 0;

	static {
		// Runs when the class loads: heartbeats are on when ISHEARTBEAT contains "true", and
		// CONSTHEARTRATE, in seconds, is read only then. getProperty returns null for an absent
		// key, so ISHEARTBEAT must be present.
		Properties propert = ConfigUtil
				.getConfProperties("system.properties");
		String isBeat = propert.getProperty("ISHEARTBEAT");
		isHeartBeat = isBeat.contains("true");
		if (isHeartBeat) {
			String rate = propert.getProperty("CONSTHEARTRATE").trim();
			heartRate = Integer.parseInt(rate);
		}
	}

	/**
	 * Prints the heartbeat flag loaded by the static block.
	 */
	public static void main(String[] args) {
		System.out.println(isHeartBeat);
	}

	/**
	 * Returns an unstarted thread; the caller must start it. When heartbeats are enabled it loops
	 * while the task runs, the key's channel is open (or no key was given) and the session's
	 * socket is connected.
	 */
	public Thread getHeartBeatThread(final Task task, final SelectionKey key) {
		return new Thread() {
			public void run() {
				if (isHeartBeat) {
					while (task.isRunning() && (key != null ? key.channel().isOpen() : true) &&
							task.getSession().getSocketChannel().socket().isConnected()) {
						try {
							// Sleeps heartRate seconds between beats; for example, heartRate 30
							// gives 30 * 1000 = 30000 ms. An interrupt is printed and the beat is
							// still sent.
							Thread.sleep(heartRate * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sendHeartBeat(task, key); 
					}
				}
			}

			private void sendHeartBeat(Task task, SelectionKey key) {
				if (Debug.DEBUG_HEARTBEAT) {
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss  ");
					String timeNow = dateFormat.format(new Date(System
							.currentTimeMillis()));

					System.out.println(new StringBuilder(String.valueOf(timeNow))
							.append("send heartbeat").append("=============")
							.toString());
				}

				// With a key, it writes to that key's channel in single write calls that are not
				// looped; without one, it writes to the blocking output stream of the task's
				// session.
				SocketChannel channel = null;
				if (key != null) {
					channel = (SocketChannel) key.channel();
				}
				// The prefix uses the fields of the task's session, not necessarily of the Session
				// that built this thread.
				Session session = task.getSession();
				if (SystemConfig.isWeb()) {

					List<DataUnit> locdata = new ArrayList<DataUnit>();
					DataUnit unit = new DataUnit(session.serviceName);
					unit.setDataLength(40);
					locdata.add(unit);

					unit = new DataUnit((short) 4, session.contextID);
					locdata.add(unit);

					unit = new DataUnit((short) 4, session.appID);
					locdata.add(unit);

					byte[] locMessage = ByteTool.toByte(locdata);
					try {
						if (channel != null) {
							channel.write(ByteBuffer.wrap(locMessage));
						} else {
							session.getSocketChannel().socket()
									.getOutputStream().write(locMessage);
							session.getSocketChannel().socket()
									.getOutputStream().flush();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The beat body comes from ServiceBusHead.getHeartBeat with the configured rate.
				List<DataUnit> heartBeat = ServiceBusHead.getHeartBeat(heartRate);
				try {
					byte[] heartBeatData = ByteTool.toByte(heartBeat);
					if (channel != null) {
						channel.write(ByteBuffer.wrap(heartBeatData));
					} else {
						session.getSocketChannel().socket()
								.getOutputStream().write(heartBeatData);
						session.getSocketChannel().socket().getOutputStream()
								.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
	}

}
