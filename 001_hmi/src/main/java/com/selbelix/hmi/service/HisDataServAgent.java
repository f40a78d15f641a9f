package com.selbelix.hmi.service;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.hisdata.HisDataBean;
import com.selbelix.hmi.service.hisdata.HisDataService;
import com.selbelix.hmi.service.hisdata.VqtDataBean;

import java.util.List;

/**
 * @description 
 *              <li>针对类HisDataService的高级封装类。
 * 
 */
public class HisDataServAgent implements IAgent {
	/**
	 * <li>删除历史曲线数据
	 * @param curveType
	 * @param flag
	 * @param tagidList
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void curveDataDelete(ByteString curveType, int flag, List<Long> tagidList, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// Delegates unchanged; the proxy receives the result, so this method returns nothing and
		// never blocks.
		HisDataService.curveDataDelete(curveType, flag, tagidList, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>删除历史曲线数据
	 * @param curveType
	 * @param flag
	 * @param tagidList
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object curveDataDelete(ByteString curveType, int flag, List<Long> tagidList, String domain, String contextName, String appName, String serverName, int timeOut) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 定义线程，用于等待返回数据
		Thread thread = Thread.currentThread();
		// The proxy is bound to the calling thread so that the result can be handed back to this
		// thread's monitor, which waitCurrentThread blocks on.
		IServerProxy proxy = new SyncProxy(thread);
		// The request is issued before the flag is read. The flag is only meaningful once the call
		// has been made and the proxy knows whether an answer is still pending.
		HisDataServAgent.curveDataDelete(curveType, flag, tagidList, proxy, domain, contextName, appName, serverName, timeOut);
		// Only blocks when the proxy reports a pending answer. When the flag is false, the data is
		// read straight away.
		if(proxy.getFlag()){
			waitCurrentThread(thread, proxy);
		}
		// Returns whatever the proxy holds. This includes the case where the wait ended through
		// interruption, because that exception is swallowed before this line.
		return proxy.getData();
	}
	/**
	 * <li>删除历史曲线数据
	 * @param curveType
	 * @param flag
	 * @param tagidList
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object curveDataDelete(ByteString curveType, int flag, List<Long> tagidList, String domain, String contextName, String appName, String serverName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// The overload without timeOut always uses 10000. Callers who need a different limit must
		// use the overload that takes timeOut.
		return HisDataServAgent.curveDataDelete(curveType, flag, tagidList, domain, contextName, appName, serverName, 10000);
	}
	/**
	 * <li>更新历史数据
	 * @param curveType
	 * @param tagID
	 * @param vqtList
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void curveDataUpdate(ByteString curveType, long tagID, List<VqtDataBean> vqtList, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// Delegates unchanged. The whole vqtList goes to the single tagID given, and the result
		// arrives only through the proxy.
		HisDataService.curveDataUpdate(curveType, tagID, vqtList, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>更新历史数据
	 * @param curveType
	 * @param tagID
	 * @param vqtList
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object curveDataUpdate(ByteString curveType, long tagID, List<VqtDataBean> vqtList, String domain, String contextName, String appName, String serverName, int timeOut) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Same blocking pattern as the delete wrapper: bind the proxy to this thread, send, wait
		// if pending, then read.
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		HisDataServAgent.curveDataUpdate(curveType, tagID, vqtList, proxy, domain, contextName, appName, serverName, timeOut);
		// Only waits when the proxy flags an outstanding answer; otherwise the data is already in
		// the proxy.
		if(proxy.getFlag()){
			waitCurrentThread(thread, proxy);
		}
		return proxy.getData();
	}
	/**
	 * <li>更新历史数据
	 * @param curveType
	 * @param tagID
	 * @param vqtList
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object curveDataUpdate(ByteString curveType, long tagID, List<VqtDataBean> vqtList, String domain, String contextName, String appName, String serverName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout of 10000 for update, the same value used by every other HisDataService
		// wrapper here.
		return HisDataServAgent.curveDataUpdate(curveType, tagID, vqtList, domain, contextName, appName, serverName, 10000);
	}

	/**
	 * <li>查询某个时间点之后的历史聚合数据
	 * @param startTime
	 * @param rec_num
	 * @param period
	 * @param scan_type
	 * @param aggregate
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryAggregateDataByLaterTime(long startTime,int rec_num,int period,int scan_type,int aggregate,
			ByteString curveType,List<Long> tagIDs, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// Only the start time bounds a "later time" query, so endTime and quality are sent as 0.
		// recNum and scan_type limit the records instead. For example, startTime=T with
		// rec_num=100 asks for up to 100 records after T.
		HisDataBean hisCurveBean = HisDataServAgent.generateHisCurveBean(startTime, 0l,0,curveType,tagIDs,rec_num,scan_type,period,aggregate);
		// The proxy is handed straight through, so asynchronous callers get the result on the
		// proxy and this method returns at once.
		HisDataService.queryAggregateDataByLaterTime(hisCurveBean,proxy,domain,contextName,appName,serverName,timeOut);
	}
	/**
	 * <li>查询某个时间点之后的历史聚合数据
	 * @param startTime
	 * @param rec_num
	 * @param period
	 * @param scan_type
	 * @param aggregate
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryAggregateDataByLaterTime(long startTime,int rec_num,int period,int scan_type,int aggregate,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Runs inside the class lock and then calls another synchronized method of the same class.
		// Java monitors are reentrant, so the nested call does not deadlock.
		return HisDataServAgent.queryAggregateDataByLaterTime(startTime,rec_num,period,scan_type,aggregate,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}
	/**
	 * <li>查询某个时间点之后的历史聚合数据
	 * @param startTime
	 * @param rec_num
	 * @param period
	 * @param scan_type
	 * @param aggregate
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryAggregateDataByLaterTime(long startTime,int rec_num,int period,int scan_type,int aggregate,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 获取当前线程，用于等待查询结果
		Thread thread = Thread.currentThread();
		// Proxy tied to the calling thread, whose monitor waitCurrentThread waits on.
		IServerProxy proxy = new SyncProxy(thread);
		HisDataServAgent.queryAggregateDataByLaterTime(startTime,rec_num,period,scan_type,aggregate,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		
		// The flag must be read after the request was sent. Reading it earlier would give no
		// information about this call.
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// All synchronized query wrappers hold the class lock for the whole wait, so two blocking
		// queries from different threads run one after another, never in parallel.
		return proxy.getData();
	}
	/**
	 * <li>查询历史聚合数据by时间
	 * @param startTime
	 * @param end_time
	 * @param period
	 * @param aggregate
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryAggregateDataByTime(long startTime,long end_time,int period,int aggregate,ByteString curveType,List<Long> tagIDs,
			IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// A time-range aggregate query is bounded by both ends, so recNum and scan_type are 0.
		// period and aggregate are the only shaping fields, and quality is fixed at 0.
		HisDataBean hisCurveBean = HisDataServAgent.generateHisCurveBean(startTime, end_time,0,curveType,tagIDs,0,0,period,aggregate);
		HisDataService.queryAggregateDataByTime(hisCurveBean,proxy,domain,contextName,appName,serverName,timeOut);
	}
	/**
	 * <li>查询历史聚合数据by时间
	 * @param startTime
	 * @param end_time
	 * @param period
	 * @param aggregate
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryAggregateDataByTime(long startTime,long end_time,int period,int aggregate,ByteString curveType,List<Long> tagIDs,
			String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 10000, passed to the overload that does the waiting.
		return HisDataServAgent.queryAggregateDataByTime(startTime,end_time,period,aggregate,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}
	/**
	 * <li>查询历史聚合数据by时间
	 * @param startTime
	 * @param end_time
	 * @param period
	 * @param aggregate
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryAggregateDataByTime(long startTime,long end_time,int period,int aggregate,ByteString curveType,List<Long> tagIDs,
			String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		Thread thread = Thread.currentThread();
		// Same pattern as the other blocking queries: bind, send, wait if pending, read.
		IServerProxy proxy = new SyncProxy(thread);
		HisDataServAgent.queryAggregateDataByTime(startTime,end_time,period,aggregate,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		
		// Skips the wait when the proxy already holds the answer.
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// May return data from a wait that ended by interruption, because the exception is only
		// printed.
		return proxy.getData();
	}

	/**
	 * <li>差值根据时间查询
	 * @param interType
	 * @param startTime
	 * @param recNum
	 * @param period
	 * @param scan_type
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryDifferenceDataByLaterTime(int interType,long startTime,int recNum,int period,int scan_type,
			ByteString curveType,List<Long> tagIDs, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// Difference query after a start time: endTime, quality and aggregate are 0. The
		// interpolation mode goes in interType, which is sent to the service separately rather
		// than in the bean.
		HisDataBean hisCurveBean = HisDataServAgent.generateHisCurveBean(startTime, 0l,0,curveType,tagIDs,recNum,scan_type,period,0);
		// interType travels as its own argument ahead of the bean.
		HisDataService.queryDifferenceDataByLaterTime(interType, hisCurveBean, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>差值根据时间查询
	 * @param interType
	 * @param startTime
	 * @param recNum
	 * @param period
	 * @param scan_type
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryDifferenceDataByLaterTime(int interType,long startTime,int recNum,int period,int scan_type,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 获取当前线程，用于等待查询结果
		Thread thread = Thread.currentThread();
		// Proxy bound to the calling thread for the wait below.
		IServerProxy proxy = new SyncProxy(thread);
		// The request goes out before the pending flag is checked.
		HisDataServAgent.queryDifferenceDataByLaterTime(interType,startTime,recNum,period,scan_type,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// The class lock stays held from entry until this return, including the time spent
		// waiting.
		return proxy.getData();
	}
	/**
	 * <li>差值根据时间查询
	 * @param interType
	 * @param startTime
	 * @param recNum
	 * @param period
	 * @param scan_type
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryDifferenceDataByLaterTime(int interType,long startTime,int recNum,int period,int scan_type,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 10000 for the later-time difference query.
		return HisDataServAgent.queryDifferenceDataByLaterTime(interType,startTime,recNum,period,scan_type,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}
	/**
	 * <li>差值根据时间查询
	 * @param interType
	 * @param startTime
	 * @param endTime
	 * @param period
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryDifferenceDataByTime(int interType,long startTime,long endTime,int period,
			ByteString curveType,List<Long> tagIDs, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// The range form fills both time bounds and zeroes recNum, scan_type, quality and
		// aggregate. period is the only spacing value.
		HisDataBean hisCurveBean = HisDataServAgent.generateHisCurveBean(startTime, endTime,0,curveType,tagIDs,0,0,period,0);
		// interType passed beside the bean, as in the later-time variant.
		HisDataService.queryDifferenceDataByTime(interType, hisCurveBean, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>差值根据时间查询
	 * @param interType
	 * @param startTime
	 * @param endTime
	 * @param period
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryDifferenceDataByTime(int interType,long startTime,long endTime,int period,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 获取当前线程，用于等待查询结果
		Thread thread = Thread.currentThread();
		// Proxy bound to this thread; its monitor is what the wait uses.
		IServerProxy proxy = new SyncProxy(thread);
		// Sent first so the proxy's flag reflects this request.
		HisDataServAgent.queryDifferenceDataByTime(interType,startTime,endTime,period,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		// Waits only when the answer is still pending.
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// Returns the proxy data once the wait is over or was not needed.
		return proxy.getData();
	}
	/**
	 * <li>差值根据时间查询
	 * @param interType
	 * @param startTime
	 * @param endTime
	 * @param period
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryDifferenceDataByTime(int interType,long startTime,long endTime,int period,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 10000 for the range difference query.
		return HisDataServAgent.queryDifferenceDataByTime(interType,startTime,endTime,period,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}

	/**
	 * <li>按照时间查询某个时间点之后的数据
	 * @param startTime
	 * @param recNum
	 * @param quality
	 * @param scan_type
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryOriginalDataByLaterTime(long startTime,int recNum,int quality,int scan_type,
			ByteString curveType,List<Long> tagIDs, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// Original-data query after a start time: quality filters the records, period and
		// aggregate are 0, and endTime is 0 because recNum bounds the result.
		HisDataBean hisCurveForm = HisDataServAgent.generateHisCurveBean(startTime, 0l,quality,curveType,tagIDs,recNum,scan_type,0,0);
		// Proxy passed through unchanged; nothing is returned here.
		HisDataService.queryOriginalDataByLaterTime(hisCurveForm, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>按照时间查询某个时间点之后的数据
	 * @param startTime
	 * @param recNum
	 * @param quality
	 * @param scan_type
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryOriginalDataByLaterTime(long startTime,int recNum,int quality,int scan_type,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 10000.
		return HisDataServAgent.queryOriginalDataByLaterTime(startTime,recNum,quality,scan_type,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}
	/**
	 * <li>按照时间查询某个时间点之后的数据
	 * @param startTime
	 * @param recNum
	 * @param quality
	 * @param scan_type
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryOriginalDataByLaterTime(long startTime,int recNum,int quality,int scan_type,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 获取当前线程，用于等待查询结果
		Thread thread = Thread.currentThread();
		// Proxy bound to the calling thread for the blocking path.
		IServerProxy proxy = new SyncProxy(thread);
		// Request sent before the flag check.
		HisDataServAgent.queryOriginalDataByLaterTime(startTime,recNum,quality,scan_type,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		// Waits only when the proxy reports an outstanding answer.
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// The class lock is released only after this read.
		return proxy.getData();
	}
	/**
	 * <li>按照时间段查询原始数据
	 * @param startTime
	 * @param endTime
	 * @param quality
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryOriginalDataByTime(long startTime,long endTime,int quality,
			ByteString curveType,List<Long> tagIDs, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// Original data over a range uses both time bounds and quality. recNum, scan_type, period
		// and aggregate are all 0.
		HisDataBean hisCurveForm = HisDataServAgent.generateHisCurveBean(startTime, endTime,quality,curveType,tagIDs,0,0,0,0);
		// Proxy passed through; the result arrives on it.
		HisDataService.queryOriginalDataByTime(hisCurveForm, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>按照时间段查询原始数据
	 * @param startTime
	 * @param endTime
	 * @param quality
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryOriginalDataByTime(long startTime,long endTime,int quality,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 10000.
		return HisDataServAgent.queryOriginalDataByTime(startTime,endTime,quality,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}
	/**
	 * <li>按照时间段查询原始数据
	 * @param startTime
	 * @param endTime
	 * @param quality
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryOriginalDataByTime(long startTime,long endTime,int quality,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 获取当前线程，用于等待查询结果
		Thread thread = Thread.currentThread();
		// Proxy bound to this thread for the wait.
		IServerProxy proxy = new SyncProxy(thread);
		// Request sent before checking the pending flag.
		HisDataServAgent.queryOriginalDataByTime(startTime,endTime,quality,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		// Waits only if the answer is not yet in the proxy.
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// Data is read after the wait or immediately.
		return proxy.getData();
	}

	/**
	 * <li>按照时间段查询趋势数据
	 * @param startTime
	 * @param endTime
	 * @param curveType
	 * @param tagIDs
	 * @param proxy
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 */
	public static void queryTrendDataByTime(long startTime,long endTime,
			ByteString curveType,List<Long> tagIDs, IServerProxy proxy, String domain, String contextName, String appName, String serverName, int timeOut){
		// A trend query carries only the time range and the tags. Every other numeric field in the
		// bean is 0.
		HisDataBean hisCurveForm = HisDataServAgent.generateHisCurveBean(startTime, endTime,0,curveType,tagIDs,0,0,0,0);
		// Proxy passed through; this overload does not block.
		HisDataService.queryTrendDataByTime(hisCurveForm, proxy, domain, contextName, appName, serverName, timeOut);
	}
	/**
	 * <li>按照时间段查询趋势数据
	 * @param startTime
	 * @param endTime
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryTrendDataByTime(long startTime,long endTime,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// Default timeout 10000.
		return HisDataServAgent.queryTrendDataByTime(startTime,endTime,curveType,tagIDs,domain,contextName,appName,serverName,10000);
	}
	/**
	 * <li>按照时间段查询趋势数据
	 * @param startTime
	 * @param endTime
	 * @param curveType
	 * @param tagIDs
	 * @param domain
	 * @param contextName
	 * @param appName
	 * @param serverName
	 * @param timeOut
	 * @return
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static synchronized Object queryTrendDataByTime(long startTime,long endTime,
			ByteString curveType,List<Long> tagIDs, String domain, String contextName, String appName, String serverName, int timeOut) 
					throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		// 获取当前线程，用于等待查询结果
		Thread thread = Thread.currentThread();
		// Proxy bound to this thread for the blocking path.
		IServerProxy proxy = new SyncProxy(thread);
		// Request sent before the flag is read.
		HisDataServAgent.queryTrendDataByTime(startTime,endTime,curveType,tagIDs,proxy,domain,contextName,appName,serverName,timeOut);
		// Waits only while an answer is pending.
		if(proxy.getFlag()){
			// 当服务端返回的数据是异步返回时，需要先将当前线程挂起，待异步返回数据之后再获取数据
			waitCurrentThread(thread, proxy);
		}
		// Returns the proxy data while still holding the class lock.
		return proxy.getData();
	}

	/**
	 * Blocks on the given thread's own monitor until the proxy's flag is cleared; the flag is
	 * checked under that monitor, so a reply that came first is not missed. The caller always
	 * passes its own current thread. An interruption only prints a stack
	 * trace and returns, so the caller goes on to read the proxy data whatever state it is in.
	 */
	private static void waitCurrentThread(Thread thread, IServerProxy proxy) {
		// wait requires owning the object's monitor; without this block Java throws
		// IllegalMonitorStateException.
		synchronized(thread){
			try{
				while (proxy.getFlag()) {
					thread.wait();
				}
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the request bean from the given values with no checks. Callers pass 0 for every field
	 * their query type does not use, so the same bean serves all query kinds. tagIDs is stored as
	 * given, so null or empty lists reach the service unchanged.
	 */
	private static HisDataBean generateHisCurveBean(long startTime,long endTime,int quality,ByteString curveType,
			List<Long> tagIDs ,int recNum,int scan_type,int period,int aggregate){
		HisDataBean hisCurveForm = new HisDataBean();
		hisCurveForm.setStartTime(startTime);
		hisCurveForm.setEndTime(endTime);
		hisCurveForm.setQuality(quality);
		hisCurveForm.setCurveType(curveType);
		hisCurveForm.setTagIDs(tagIDs);
		hisCurveForm.setRecNum(recNum);
		hisCurveForm.setScan_type(scan_type);
		hisCurveForm.setPeriod(period);
		hisCurveForm.setAggregate(aggregate);
		return hisCurveForm;
	}
}
