/*
 * Sends archive, move-file and recovery requests to the history manager service and returns the
 * outcome asynchronously through an IServerProxy. Each public method builds a MgrReqMsg with its
 * strings encoded as GB2312, then hisMgrSendAndReceive resolves the context and app IDs and wraps
 * the framed message in a Session. dispatchTask runs that session on a shared thread pool: it
 * finds the server address, sends over a blocking channel, reads the reply through
 * HisMgrReceiveMessage and hands the result or the caught exception to the proxy. On an
 * IOException the task closes the channel and dispatches again, until the session's connection
 * count reaches the default limit.
 */
package com.selbelix.hmi.service.hismgr;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.HisMgrMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.protos.HisMgrProtos;
import com.selbelix.hmi.service.hismgr.receive.HisMgrReceiveMessage;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 历史数据管理服务(归档、恢复、移动文件)，结果码经proxy返回
 */
public class HisMgrService {

	private static final Logger logger = Logger.getLogger(HisMgrService.class);
	
	private static ExecutorService executorService = null;
	private static int POOL_SIZE = 6;
	static{
		// The pool has 6 threads per available processor, is fixed at class load and is shared by
		// every request; 4 processors give 24 threads.
		executorService = Executors
		        .newFixedThreadPool(POOL_SIZE * Runtime.getRuntime().availableProcessors());
	}
	
	private static void dispatchTask(final IServerProxy proxy,final Session session,final int timeOut){
		
		Task task = new Task(session) {
			
			@Override
			public void execute() {
				Object data = null;
				// This is the retry limit: once connectedCount equals DEFAULT_RECONNECTION_COUNT,
				// a DataFaultException goes to the proxy and no connection is attempted.
				if(session.getConnectedCount() == Session.DEFAULT_RECONNECTION_COUNT){
					proxy.setData(new DataFaultException("访问hismgr服务失败"));
					return;
				}
				try{
					SocketAddress socketAddress = null;
					// In web mode the address is read from system.properties on each attempt; a
					// missing or non-numeric webServerPort throws NumberFormatException, which is
					// caught below as a RuntimeException.
					if(SystemConfig.isWeb()){
						String ip  = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
						int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
						socketAddress = new InetSocketAddress(ip,port);
					}else{
						LocatorResult locatorResult = LocatorService.locate(session.getDomain(), session.getContextID(), session.getAppID(), session.getNetMask(), session.getServiceName(), session.getServerName());
						socketAddress = new InetSocketAddress(locatorResult.getIP(),locatorResult.getPort());
					}
					session.setSocketChannel(socketAddress);
					// The channel is set to blocking mode and given the caller's timeOut, in
					// milliseconds, as its socket timeout before anything is sent.
					session.getSocketChannel().configureBlocking(true);
					session.getSocketChannel().socket().setSoTimeout(timeOut);
					session.send();
					// The proxy is attached after the send and before the receive; if it is not a
					// SyncProxy, the ClassCastException is caught below and becomes the proxy's
					// data.
					session.setProxy((SyncProxy)proxy);
					data = session.receive();
				}catch(IOException e){
					// 关闭本次连接后重新派发，结果由重试的任务交给proxy
					logger.debug(e.getMessage());
					closeChannel(session);
					try{
					    // The delay blocks this pool thread before the retry is queued; an
					    // interrupt only cuts the wait short, and the retry still happens.
					    Thread.sleep(Session.DEFAULT_RECONNECTION_DELAY);
					}catch (InterruptedException e1) {
					    logger.debug(e1.getMessage());
					}
					// The counter rises once per failed attempt, and the new task reuses the same
					// session, so the check at the top of execute ends the chain of retries.
					session.setConnectedCount(session.getConnectedCount()+1);
					dispatchTask(proxy,session, timeOut);
					return;
				}catch (DataFaultException e) {
					data = e;
					logger.debug(e.getMessage());
				}catch(LocatorException e){
					data = e;
					logger.debug(e.getMessage());
				}catch(RuntimeException e){
					data = e;
					logger.debug(e.getMessage());
				}
				// 接收到数据后，关闭连接
				closeChannel(session);
				// The channel is closed before the proxy sees the result, which is either the
				// Integer result code from HisMgrReceiveMessage or the caught exception.
				proxy.setData(data);
			}
		};
		executorService.execute(task);
	}
	
	private static void closeChannel(Session session){
		try{
		    // The null check covers a failure before setSocketChannel ran; close errors are only
		    // printed, so the result is still delivered.
		    if(session.getSocketChannel() != null)
			session.getSocketChannel().close();
		}catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * 归档
	 */
	public static void archiveRequest(IServerProxy proxy,String domain,String contextName,String appName,String serverName,
			int startTime,int endTime,String directory,String tableName,String timeKeyWord,int cleanFlag,String dbSid,int timeOut){
		HisMgrProtos.ArchiveReq.Builder archiveReq = HisMgrProtos.ArchiveReq.newBuilder();
		archiveReq.setStartTime(startTime);
		archiveReq.setEndTime(endTime);
		archiveReq.setCleanFlag(cleanFlag);
		// Only the encoding exception is caught: a null string argument throws
		// NullPointerException back to the caller before anything is dispatched.
		try {
			archiveReq.setDirectory(ByteString.copyFrom(directory,"GB2312"));
			archiveReq.setTableName(ByteString.copyFrom(tableName,"GB2312"));
			archiveReq.setTimeKeyWord(ByteString.copyFrom(timeKeyWord,"GB2312"));
			archiveReq.setDbSid(ByteString.copyFrom(dbSid,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The type code and the sub-message must match; here HIS_ARCHIVE_REQ goes with archiveReq,
		// as the move and recovery methods pair their own.
		HisMgrProtos.MgrReqMsg msg = HisMgrProtos.MgrReqMsg.newBuilder()
				.setType(HisMgrProtos.MgrType.HIS_ARCHIVE_REQ).setArchiveReq(archiveReq).build();
		hisMgrSendAndReceive(proxy, domain, contextName, appName, serverName, msg, timeOut);
	}
	
	/**
	 * 移动文件
	 */
	public static void moveFileRequest(IServerProxy proxy,String domain,String contextName,String appName,String serverName,
			String srcDirectory,String dstDirectory,String fileName,int devType,int timeOut){
		HisMgrProtos.MoveFileReq.Builder moveFileReq = HisMgrProtos.MoveFileReq.newBuilder();
		moveFileReq.setDevType(devType);
		try {
			moveFileReq.setSrcDirectory(ByteString.copyFrom(srcDirectory,"GB2312"));
			moveFileReq.setDstDirectory(ByteString.copyFrom(dstDirectory,"GB2312"));
			moveFileReq.setFileName(ByteString.copyFrom(fileName,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HisMgrProtos.MgrReqMsg msg = HisMgrProtos.MgrReqMsg.newBuilder()
				.setType(HisMgrProtos.MgrType.HIS_MOVE_FILE_REQ).setMoveFileReq(moveFileReq).build();
		hisMgrSendAndReceive(proxy, domain, contextName, appName, serverName, msg, timeOut);
	}
	
	/**
	 * 恢复文件
	 */
	public static void recoveryFileRequest(IServerProxy proxy,String domain,String contextName,String appName,String serverName,
			String tableName,String targetSchema,String tableAction,String directory,String fileName,
			String srcDirectory,int devType,String dbSid,int timeOut){
		HisMgrProtos.RecoveryReq.Builder recoveryReq = HisMgrProtos.RecoveryReq.newBuilder();
		recoveryReq.setDevType(devType);
		try {
			recoveryReq.setTableName(ByteString.copyFrom(tableName,"GB2312"));
			recoveryReq.setTargetSchema(ByteString.copyFrom(targetSchema,"GB2312"));
			recoveryReq.setTableAction(ByteString.copyFrom(tableAction,"GB2312"));
			recoveryReq.setDirectory(ByteString.copyFrom(directory,"GB2312"));
			recoveryReq.setFileName(ByteString.copyFrom(fileName,"GB2312"));
			recoveryReq.setSrcDirectory(ByteString.copyFrom(srcDirectory,"GB2312"));
			recoveryReq.setDbSid(ByteString.copyFrom(dbSid,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HisMgrProtos.MgrReqMsg msg = HisMgrProtos.MgrReqMsg.newBuilder()
				.setType(HisMgrProtos.MgrType.HIS_RECOVERY_REQ).setRecoveryReq(recoveryReq).build();
		hisMgrSendAndReceive(proxy, domain, contextName, appName, serverName, msg, timeOut);
	}
	
	private static void hisMgrSendAndReceive(IServerProxy proxy,String domain,String contextName,String appName,String serverName,HisMgrProtos.MgrReqMsg msg,int timeOut){
		int contextID = IDTool.getContextID(domain, contextName);
		// An unknown domain and context pair (contextID -1) is reported straight to the proxy with
		// its flag set to false, and nothing is sent; appID is passed on as returned.
		if (contextID == -1){
		    proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")"+DataFaultException.contextError));
		    proxy.setFlag(false);
		    return;
		}
		int appID = IDTool.getAppID(domain, appName);
		// The debug dump goes to standard output rather than the logger and shows the protobuf
		// request before it is framed.
		if(Debug.DEBUG_HIS_MGR_SEND_DATA){
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String time = dateFormat.format( new Date(System.currentTimeMillis())); 
			System.out.println(time+"hismgr发送的消息是：\n"+msg);
		}
		// 创建HisMgr服务消息对象
		HisMgrMessageBlueprint messageBlueprint = new HisMgrMessageBlueprint();
		messageBlueprint.setDomainName(domain);
		messageBlueprint.setContextName(contextName);
		messageBlueprint.setAppName(appName);
		messageBlueprint.setMessage(msg);
		// The framed bytes are built once and stored in the session, which every dispatch of this
		// request reuses.
		byte[] message = new MessageDirector().createHisMgrServiceMessage(messageBlueprint);
		// 为HisMgr服务创建回话对象
		Session session = new Session(domain, contextID, appID, null, "his_mgr_srv",
		    serverName);
		session.setMessageToSend(message);
		// Each request gets its own decoder, so on success the proxy receives an Integer result
		// code.
		session.setMessageToReceive(new HisMgrReceiveMessage());

		dispatchTask(proxy, session, timeOut);
	}
}
