/*
 * Sends history-curve requests without blocking the caller. Each public method fills one
 * HisDataSendMessage subclass with a DataType code and fields from its arguments. Then send
 * resolves IDs, builds the wire bytes and wraps them in a Session. dispatchTask runs that session
 * on a shared pool and hands the proxy either the reply or an exception object, so callers read
 * results from the proxy.
 */
package com.selbelix.hmi.service.hisdata;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.HisDataMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.protos.HisDataProtos.DataType;
import com.selbelix.hmi.service.hisdata.receive.HisDataReceiveMessage;
import com.selbelix.hmi.service.hisdata.send.CurveDataDeleteMessage;
import com.selbelix.hmi.service.hisdata.send.CurveDataUpdateMessage;
import com.selbelix.hmi.service.hisdata.send.HisDataSendMessage;
import com.selbelix.hmi.service.hisdata.send.QueryAggregateDataByLaterTimeMessage;
import com.selbelix.hmi.service.hisdata.send.QueryAggregateDataByTimeMessage;
import com.selbelix.hmi.service.hisdata.send.QueryDifferenceDataByLaterTimeMessage;
import com.selbelix.hmi.service.hisdata.send.QueryDifferenceDataByTimeMessage;
import com.selbelix.hmi.service.hisdata.send.QueryOriginalDataByLaterTimeMessage;
import com.selbelix.hmi.service.hisdata.send.QueryOriginalDataByTimeMessage;
import com.selbelix.hmi.service.hisdata.send.QueryTrendDataByTimeMessage;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class HisDataService {
	private static final Logger logger = Logger
			.getLogger(HisDataService.class);
	private static ExecutorService executorService = null;
	private static int POOL_SIZE = 6;
	
	public static String localHostName = null;

	static {
		// The pool has POOL_SIZE threads per available processor, e.g. 6 × 4 = 24 on four
		// processors; extra tasks wait in the pool's queue.
		executorService = Executors.newFixedThreadPool(POOL_SIZE
				* Runtime.getRuntime().availableProcessors());
	}

	/**
	 * Each attempt either passes exactly one value to proxy.setData or, on an IOException,
	 * schedules another attempt and returns. The session's connected count links the attempts.
	 */
	private static void dispatchTask(final IServerProxy proxy,
			final Session session, final int timeOut) {
		Task task = new Task(session) {

			@Override
			public void execute() {
				Object data = null;
				// Once the counter equals the limit, no connection is tried and the proxy gets a
				// DataFaultException.
				if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
					try {

						SocketAddress socketAddress = null;
						// In web mode the address comes from system.properties; a missing or
						// non-numeric webServerPort makes Integer.parseInt throw
						// NumberFormatException, which the RuntimeException branch delivers to the
						// proxy.
						if (SystemConfig.isWeb()) {
							String ip = ConfigUtil.getConfProperties("system.properties")
									.getProperty("webServerIP");
							int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties")
									.getProperty("webServerPort"));

							socketAddress = new InetSocketAddress(ip, port);
						}else{
							// A LocatorException from this lookup goes to the proxy without a
							// retry.
							LocatorResult locatorResult = LocatorService.locate(
									session.getDomain(), getSession().getContextID(),
									getSession().getAppID(), getSession().getNetMask(),
									getSession().getServiceName(),
									getSession().getServerName());
							socketAddress = new InetSocketAddress(locatorResult.getIP(),
									locatorResult.getPort());
						}

						getSession().setSocketChannel(socketAddress);

						getSession().getSocketChannel().configureBlocking(true);
						getSession().getSocketChannel().socket().setSoTimeout(timeOut);

						// The request bytes are written first; the proxy is attached to the
						// session before the reply is read.
						getSession().send();
						
						getSession().setProxy((SyncProxy) proxy);
						
						data = getSession().receive();

					} catch (IOException e) {
						// Closing here means a failed attempt does not leave its channel open when
						// the retry sets a new one.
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

						// The count lives on the shared session, so the next task sees it; if the
						// limit were 3 and the count started at 0, attempts would run at 0, 1 and
						// 2 and the fourth task would report failure.
						session.setConnectedCount(session.getConnectedCount() + 1);

						// The retry is a new task on the pool with the same session; it gives the
						// proxy its own result.
						dispatchTask(proxy, session, timeOut);
						return;

					} catch (DataFaultException e) {
						// The exception itself becomes the result, so proxy consumers check
						// whether the data is an exception before using it.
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
					data = new DataFaultException("访问hisData服务失败");
				}

				try {
					// The channel is closed once the request ends, whether it succeeded or failed.
					if (session.getSocketChannel() != null) {
						session.getSocketChannel().close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				proxy.setData(data);
			}
		};

		// Returns at once; the task and any retries run on pool threads.
		executorService.execute(task);
	}

	/**
	 * 历史曲线数据删除
	 */
	public static void curveDataDelete(ByteString curveType, int flag,
			List<Long> tagidList, IServerProxy proxy, String domain,
			String contextName, String appName, String serverName, int timeOut) {
		// Sends the curve type, a flag and the tag ID list under CN_HIS_CURVE_DATA_DELETE; the
		// outcome arrives on the proxy like any query.
		CurveDataDeleteMessage sendMessage = new CurveDataDeleteMessage();

		sendMessage.setData_Type(DataType.CN_HIS_CURVE_DATA_DELETE);

		sendMessage.setCurveType(curveType);
		sendMessage.setFlag(flag);
		sendMessage.setTagidList(tagidList);

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}
	
	/**
	 * 历史曲线数据加载
	 * @param vqtList 待加载的历史数据链表
	 */
	public static void curveDataUpdate(ByteString curveType, long tagID,
			List<VqtDataBean> vqtList, IServerProxy proxy, String domain,
			String contextName, String appName, String serverName, int timeOut) {
		// Sends vqtList for the single tagID under CN_HIS_CURVE_DATA_UPDATE.
		CurveDataUpdateMessage sendMessage = new CurveDataUpdateMessage();

		sendMessage.setData_Type(DataType.CN_HIS_CURVE_DATA_UPDATE);

		sendMessage.setCurveType(curveType);
		sendMessage.setTagID(tagID);
		sendMessage.setVqtList(vqtList);

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按时间查询历史原始数据
	 */
	public static void queryOriginalDataByTime(HisDataBean hisCurveBean,
			IServerProxy proxy, String domain, String contextName,
			String appName, String serverName, int timeOut) {
		// Copies start, end, quality, curve type and tag IDs from the bean; record count and
		// period are not sent.
		QueryOriginalDataByTimeMessage sendMessage = new QueryOriginalDataByTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_TIME_ORIG_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setEndTime(hisCurveBean.getEndTime());
		sendMessage.setQuality(hisCurveBean.getQuality());
		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按记录数查询历史原始数据(有起始时间)
	 */
	public static void queryOriginalDataByLaterTime(HisDataBean hisCurveBean,
			IServerProxy proxy, String domain, String contextName,
			String appName, String serverName, int timeOut) {
		// Replaces the end time with the record count and scan type.
		QueryOriginalDataByLaterTimeMessage sendMessage = new QueryOriginalDataByLaterTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_REC_ORIG_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setRecNum(hisCurveBean.getRecNum());
		sendMessage.setQuality(hisCurveBean.getQuality());
		sendMessage.setScanType(hisCurveBean.getScan_type());
		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按时间查询历史插值数据
	 * @param interType 插值类型
	 */
	public static void queryDifferenceDataByTime(int interType,
			HisDataBean hisCurveBean, IServerProxy proxy, String domain,
			String contextName, String appName, String serverName, int timeOut) {
		// Period comes from the bean and interpolation type from the argument; unlike the
		// original-data query, no quality is sent.
		QueryDifferenceDataByTimeMessage sendMessage = new QueryDifferenceDataByTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_TIME_INTPL_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setEndTime(hisCurveBean.getEndTime());

		sendMessage.setPeriod(hisCurveBean.getPeriod());

		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		sendMessage.setInterType(interType);

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按记录条数查询历史插值数据
	 * @param interType 插值类型
	 */
	public static void queryDifferenceDataByLaterTime(int interType,
			HisDataBean hisCurveBean, IServerProxy proxy, String domain,
			String contextName, String appName, String serverName, int timeOut) {
		// Record-count form: start time, record count, period and scan type replace the end time.
		QueryDifferenceDataByLaterTimeMessage sendMessage = new QueryDifferenceDataByLaterTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_REC_INTPL_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setRecNum(hisCurveBean.getRecNum());
		sendMessage.setPeriod(hisCurveBean.getPeriod());
		sendMessage.setScanType(hisCurveBean.getScan_type());
		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		sendMessage.setInterType(interType);

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按时间查询历史聚合数据
	 */
	public static void queryAggregateDataByTime(HisDataBean hisCurveBean,
			IServerProxy proxy, String domain, String contextName,
			String appName, String serverName, int timeOut) {
		// The bean's period and aggregate are sent with the start and end times.
		QueryAggregateDataByTimeMessage sendMessage = new QueryAggregateDataByTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_TIME_AGRG_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setEndTime(hisCurveBean.getEndTime());

		sendMessage.setPeriod(hisCurveBean.getPeriod());
		sendMessage.setAggregate(hisCurveBean.getAggregate());

		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按记录条数查询历史聚合数据
	 */
	public static void queryAggregateDataByLaterTime(HisDataBean hisCurveBean,
			IServerProxy proxy, String domain, String contextName,
			String appName, String serverName, int timeOut) {
		QueryAggregateDataByLaterTimeMessage sendMessage = new QueryAggregateDataByLaterTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_REC_AGRG_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setRecNum(hisCurveBean.getRecNum());
		sendMessage.setPeriod(hisCurveBean.getPeriod());
		sendMessage.setScanType(hisCurveBean.getScan_type());
		sendMessage.setAggregate(hisCurveBean.getAggregate());

		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * 按时间查询历史趋势数据
	 */
	public static void queryTrendDataByTime(HisDataBean hisCurveBean,
			IServerProxy proxy, String domain, String contextName,
			String appName, String serverName, int timeOut) {
		// Only start and end times, curve type and tag IDs are sent.
		QueryTrendDataByTimeMessage sendMessage = new QueryTrendDataByTimeMessage();

		sendMessage.setData_Type(DataType.CN_HIS_TIME_TREND_QRY);

		sendMessage.setStartTime(hisCurveBean.getStartTime());
		sendMessage.setEndTime(hisCurveBean.getEndTime());

		sendMessage.setCurveType(hisCurveBean.getCurveType());
		sendMessage.setTagIds(hisCurveBean.getTagIDs());

		send(proxy, domain, contextName, appName, serverName, sendMessage,
				timeOut);
	}

	/**
	 * Runs on the caller's thread, so a context lookup failure is reported before any task exists;
	 * proxy must be a SyncProxy or the cast throws ClassCastException to the caller.
	 */
	private static void send(IServerProxy proxy, String domain,
			String contextName, String appName, String serverName,
			HisDataSendMessage msg, int timeOut) {

		int contextID = IDTool.getContextID(domain, contextName);

		// An unknown context (ID -1) is reported synchronously: the proxy gets a
		// DataFaultException, its flag becomes false, and nothing is sent.
		if (contextID == -1) {
			proxy.setData(new DataFaultException("(" + domain + ","
					+ contextName + ")" + DataFaultException.contextError));
			proxy.setFlag(false);
			return;
		}

		int appID = IDTool.getAppID(domain, appName);

		// 构造消息体
		HisDataMessageBlueprint messageBlueprint = new HisDataMessageBlueprint();
		messageBlueprint.setDomainName(domain);
		messageBlueprint.setContextName(contextName);
		messageBlueprint.setAppName(appName);
		messageBlueprint.setSendMessage(msg);

		MessageDirector messageDirector = new MessageDirector();
		// MessageDirector combines the domain, context and application names with the request into
		// the bytes the session writes.
		byte[] message = messageDirector
				.createHisDataServiceMessage(messageBlueprint);

		// 构造Session
		Session session = new Session(domain, contextID, appID, null,
				"his_curve_srv", serverName);
		// The receive handler gets the same proxy that the task finally passes its result to.
		session.setMessageToSend(message);
		HisDataReceiveMessage dataReceiveMessage = new HisDataReceiveMessage();
		dataReceiveMessage.setProxy((SyncProxy) proxy);
		session.setMessageToReceive(dataReceiveMessage);

		// Each call creates a new Session, so its retry count is separate from other requests.
		dispatchTask(proxy, session, timeOut);
	}
}
