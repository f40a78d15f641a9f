/*
 * Static front end that turns local file requests into messages for the remote "comm_fileop_srv"
 * service. The requests cover file info, directory listing, download, create, save, delete,
 * directory create/delete and locking. Each public method builds an XML request through
 * File_Adminstrator and wraps it in a SendRequestMessage or SendFileRequestMessage. It turns that
 * into bytes through FileMessageBlueprint and MessageDirector and runs a new Session through
 * dispatchTask, which finds the server, sends, receives and closes the channel. Replies arrive as
 * a nested DataUnit list whose first cell holds a string that File_Adminstrator parses. Most
 * public methods report their outcome through proxy.setData instead of returning it, and each call
 * uses its own Session.
 */
package com.selbelix.hmi.service.file;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.builder.FileMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.file.receive.FileReceiveMessage;
import com.selbelix.hmi.service.file.receive.GetFileReceiveMessage;
import com.selbelix.hmi.service.file.send.SendFileRequestMessage;
import com.selbelix.hmi.service.file.send.SendRequestMessage;
import com.selbelix.hmi.service.file.tool.FileSrvBean;
import com.selbelix.hmi.service.file.tool.File_Adminstrator;
import com.selbelix.hmi.service.file.tool.InfoFile;
import com.selbelix.hmi.service.file.tool.IntegerHolder;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class FileService {

	private static final Logger logger = Logger.getLogger(FileService.class);

	/**
	 * Fixed thread pool created once when the class loads, sized POOL_SIZE times the processor
	 * count (for example 6 × 4 = 24 threads on a four-core machine).
	 */
	private static ExecutorService executorService = null;
	
	private static int POOL_SIZE = 6;

	/**
	 * Transfer modes handed to GetFileReceiveMessage: BYTETRANSFER reads the reply as raw bytes,
	 * ASCTRANSFER as string data.
	 */
	public static final int BYTETRANSFER = 0;
	public static final int ASCTRANSFER = 1;
	/**
	 * Operation codes placed into the XML request; sendAndReceiveMessage also switches on some of
	 * them to decide what to hand back.
	 */
	public static final int OPERATION_GETFILE = 3;
	public static final int OPERATION_GET_INFO_FILE = 5;
	public static final int OPERATION_DELETEFILE = 8;
	public static final int OPERATION_CREATEFILE = 7;
	public static final int OPERATION_ISFILELOCK = 10;
	public static final int OPERATION_LOCKFILE = 11;
	public static final int OPERATION_UNLOCKFILE = 12;
	public static final int OPERATION_FORCE_UNLOCKFILE = 13;
	public static final int OPERATION_SAVEFILE = 14;
	public static final int OPERATION_LIST_INFO_FILE = 16;
	public static final int OPERATION_DEL_DIR = 17;
	public static final int OPERATION_CREATE_DIR = 18;
	
	static {
		executorService = (ExecutorService) Executors.newFixedThreadPool(POOL_SIZE
				* Runtime.getRuntime().availableProcessors());
	}
	
	/**
	 * Runs one request/response exchange and returns either the received data or the exception
	 * object that stopped it, so callers must check the result's type before casting it.
	 */
	private static Object dispatchTask(Session session) {
		Object data = null;
		
		// Each IOException raises the session's connected count by one and recurses, so attempts
		// stop once the count equals DEFAULT_RECONNECTION_COUNT, and that path then yields a
		// DataFaultException instead of data.
		if(session.getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
			try {
				SocketAddress socketAddress = null;
				
				// In web mode the host and port come from system.properties; otherwise
				// LocatorService resolves them from the session's domain, context, app, net mask,
				// service and server names.
				if(SystemConfig.isWeb()) {
					String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
					int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
					socketAddress = new InetSocketAddress(ip, port);
				} else {
					LocatorResult locatorResult = LocatorService.locate(
							session.getDomain(), session.getContextID(), session
									.getAppID(), session.getNetMask(), session
									.getServiceName(), session.getServerName());
					socketAddress = new InetSocketAddress(
							locatorResult.getIP(), locatorResult.getPort());
				}
				
				session.setSocketChannel(socketAddress);

				// Blocking mode makes send and receive wait for complete I/O on this channel
				// before returning.
				session.getSocketChannel().configureBlocking(true);
				session.send();
				data = session.receive();
			} catch (IOException e) {
				// The failed channel is closed and the thread pauses 100 ms before the recursive
				// attempt, so each retry works on a fresh connection.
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
				
				//异常重新连接一次
				session.setConnectedCount(session.getConnectedCount() + 1);
				// The recursive call's outcome, whether data or a returned exception, replaces
				// this attempt's result.
				data = dispatchTask(session);
			} catch (DataFaultException e) {
				e.printStackTrace();
				data = e;
				logger.debug(e.getMessage());
			} catch (LocatorException e) {
				e.printStackTrace();
				data = e;
				logger.debug(e.getMessage());
			}
		} else {
			data = new DataFaultException("访问filesrv服务失败");
		}
		
		// Runs on every path, including after a recursive retry, so the channel is not left open
		// when the method returns.
		try {
			if(session.getSocketChannel() != null)
			   session.getSocketChannel().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return data;
	}

	public static void downloadFile(DBID dbid, IServerProxy proxy,
			String fullFileName, String localPath, String localFileName,
			int transfer_type) {
		
		// A local file is fetched only when it is missing or its modification time, in whole
		// seconds, differs from the server's version number, which this method uses as a
		// timestamp. For example, with a version of 1700000000 a successful write sets
		// lastModified to 1700000000000 ms, and the next call computes 1700000000 − 1700000000 =
		// 0, so it skips the download.
		boolean success = false;
		
		// 获取服务器上的文件的版本号
		InfoFile infoFile = null;
		
		// Failures here are only printed; execution continues with whatever infoFile holds.
		try {
			infoFile = getInfoFile(dbid, fullFileName);
		} catch (DataFaultException e2) {
			e2.printStackTrace();
		} catch (ServiceConnectionException e2) {
			e2.printStackTrace();
		} catch (LocatorException e2) {
			e2.printStackTrace();
		} catch (ProxyException e2) {
			e2.printStackTrace();
		}
		
		// 查询本地文件是否存在或者上次获取的版本根服务器上的版本不一致(||)，如果本地不存在该文件或者版本不相同则下载下来
		File file = new File(localPath + File.separator + localFileName);
		
		boolean isModified = (file.lastModified() / 1000 - infoFile.getVersion()) != 0;
		
		// isExist is checked alongside isModified because a missing file reports lastModified of
		// 0, and the result of the subtraction then depends only on the version.
		boolean isExist = file.exists();
		
		if (!isExist || isModified) {
			// 创建文件夹
			File fileTemp = new File(localPath);
			// Creates the whole local directory chain so that FileOutputStream can open the target
			// file.
			if (!fileTemp.exists()) {
				fileTemp.mkdirs();
			}

			FileOutputStream outputStream = null;
			boolean writeFailed = false;
			
			try {
				// 按字节方式传输
				if (transfer_type == BYTETRANSFER) {
					// Version -1 is sent with the request, and the content is read from the first
					// cell of the first row of the reply.
					byte[] bytes = ((DataUnit) ((List<DataUnit>) ((List<List<DataUnit>>) getFile(
							dbid, fullFileName, -1, transfer_type)).get(0))
							.get(0)).getByteData();
					// An empty reply writes no file, and success stays false.
					if (bytes.length > 0) {
						outputStream = new FileOutputStream(file);
						outputStream.write(bytes);
					}
				} else {
					// The string form is turned into bytes with the platform default charset.
					byte[] bytes = ((DataUnit) ((List<DataUnit>) ((List<List<DataUnit>>) getFile(
							dbid, fullFileName, -1, transfer_type)).get(0))
							.get(0)).getStringData().getBytes();
					if (bytes.length > 0) {
						outputStream = new FileOutputStream(file);
						outputStream.write(bytes);
					}
				}
			} catch (IOException e1) {
				success = false;
				writeFailed = true;
				e1.printStackTrace();
			} finally {
				try {
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
						// Success becomes true only when a stream was opened and no write error
						// was recorded; a failure during flush or close leaves it false.
						success = !writeFailed;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (success) {
				// Stores the server version as the file's modification time so that the comparison
				// above matches on the next call; the L suffix keeps the multiplication in long
				// arithmetic.
				file.setLastModified(infoFile.getVersion() * 1000L);
			}
			
		}
		
		// False is also reported when the local copy was already current, so false means nothing
		// was written rather than only failure.
		proxy.setData(success);
	}

	/**
	 * 获取文件信息
	 * @param dbid
	 * @param pathName
	 * @return
	 * @throws ProxyException 
	 * @throws LocatorException 
	 * @throws ServiceConnectionException 
	 * @throws DataFaultException 
	 */
	public static InfoFile getInfoFile(DBID dbid, String pathName) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		// Sends OPERATION_GET_INFO_FILE with version -1 and option 0. Exception objects returned
		// by dispatchTask are rethrown, and the reply string is parsed into a new InfoFile with
		// the flag set to true.
		InfoFile infoFile = new InfoFile();

		String send_xml_msg = File_Adminstrator.create_send_msg_xml(OPERATION_GET_INFO_FILE,
				pathName, new IntegerHolder(-1), 0);

		SendRequestMessage sendRequestMessage = new SendRequestMessage();
		
		sendRequestMessage.setXml_msg(send_xml_msg);
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(
				sendRequestMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createFileServiceMessage(fileMessageBlueprint);
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null,
				"comm_fileop_srv", null);
		session.setMessageToSend(message);

		IMessageToReceive receiveMessage = new FileReceiveMessage();
		session.setMessageToReceive(receiveMessage);
		
		Object data = dispatchTask(session);
		if (data instanceof DataFaultException) {
			throw (DataFaultException) data;
		}
		if (data instanceof LocatorException) {
			throw (LocatorException) data;
		}
		List<List<DataUnit>> result = (List<List<DataUnit>>) data;
		System.out.println(result);
		File_Adminstrator.resolve_return_file_msg(result.
				get(0).get(0).getStringData(), infoFile, true);
		
		return infoFile;
	}

	/**
	 * 下载一个文件夹
	 * @param dbid
	 * @param proxy
	 * @param remotePath
	 * @param localPath
	 * @param localDirName
	 */
	public static void downloadDir(DBID dbid, IServerProxy proxy,
			String remotePath, String localPath, String localDirName) {

		// Mirrors a remote directory recursively: it creates the local directory, lists the remote
		// entries, recurses into subdirectories and downloads files in byte mode. Every nested
		// call also writes to the same proxy, so this outermost call's final setData decides the
		// value left behind: true for a non-empty listing, false for an empty one.
		boolean success = false;

		// 在本地创建DirName的文件夹
		
		File file = new File(localPath + File.separator + localDirName);

		if (!file.exists() && !file.mkdir()) {
			success = false;
		}
		
		// 获取该目录下的所有文件，进行下载
		List<InfoFile> infoFiles = listInfoFiles(dbid, remotePath);
		for (int i = 0; i < infoFiles.size(); i++) {
			InfoFile infoFile = infoFiles.get(i);
			// Skips entries such as ".", ".." or names with separators, so each listed name adds
			// exactly one level beneath the local directory.
			if(!isPlainEntryName(infoFile.getFileName())) {
				continue;
			}
			if(infoFile.getIsDir()) {    //是文件夹
				// The remote and local child paths are both built by joining with this platform's
				// File.separator.
				downloadDir(dbid, proxy, remotePath + File.separator + infoFile.getFileName(), localPath + File.separator + localDirName + File.separator, infoFile.getFileName());
			} else {
				downloadFile(dbid, proxy, remotePath + File.separator + infoFile.getFileName(), localPath + File.separator +
						localDirName + File.separator, infoFile.getFileName(), BYTETRANSFER);
			}
		}

		
		success = true;
		
		if(infoFiles.size() <= 0) {
			success = false;
		}
		
		proxy.setData(success);
	}

	/**
	 * True only for a non-empty single name. For example, "report.txt" passes, while ".", "..",
	 * "a/b" and "a\\b" are rejected, as is any name containing the platform separator.
	 */
	private static boolean isPlainEntryName(String name) {
		return name != null && name.length() > 0 && !".".equals(name)
				&& !"..".equals(name) && name.indexOf('/') < 0
				&& name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0;
	}

	/**
	 * 显示文件夹名字
	 * @param dbid
	 * @param proxy
	 * @param pathName
	 * @param displayAll
	 */
	public static void listDirName(DBID dbid, IServerProxy proxy, String pathName, boolean displayAll) {
		// Keeps only directory entries; unless displayAll is set, names starting with "." are
		// hidden as well.
		List<InfoFile> infoFiles = listInfoFiles(dbid, pathName);
		
		List<String> dirNames = new ArrayList<String>();
		
		for(int i=0;i<infoFiles.size();i++) {
			InfoFile infoFile = infoFiles.get(i);
			if(!displayAll) {
				if(!infoFile.getFileName().startsWith(".") && infoFile.getIsDir()) {
					dirNames.add(infoFile.getFileName());
				}
			} else {
				if(infoFile.getIsDir()) {
					dirNames.add(infoFile.getFileName());
				}
			}
		}
		
		proxy.setData(dirNames);
	}
	
	/**
	 * 获取文件夹下的所有文件信息对象
	 * @param dbid
	 * @param pathName
	 * @return
	 */
	public static List<InfoFile> listInfoFiles(DBID dbid, String pathName) {

		// The fresh InfoFile serves as a container: resolve_return_dir_msg fills its file-info
		// list from the reply string, and that list is what the method returns.
		InfoFile infoFile = new InfoFile();

		String send_xml_msg = File_Adminstrator.create_send_msg_xml(OPERATION_LIST_INFO_FILE, pathName,
				new IntegerHolder(-1), 0);

		SendRequestMessage sendRequestMessage = new SendRequestMessage();
		
		sendRequestMessage.setXml_msg(send_xml_msg);
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(sendRequestMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector.createFileServiceMessage(fileMessageBlueprint);
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null, "comm_fileop_srv", null);
		session.setMessageToSend(message);

		IMessageToReceive receiveMessage = new FileReceiveMessage();
		session.setMessageToReceive(receiveMessage);
		
		// The reply is cast straight to the nested DataUnit list, with no check for the exception
		// objects that dispatchTask can return.
		List<List<DataUnit>> result = (List<List<DataUnit>>) dispatchTask(session);
		
		File_Adminstrator.resolve_return_dir_msg(result.
				get(0).get(0).getStringData(), infoFile);
		
		return infoFile.getFileInfoList();
	}
	
	/**
	 * 返回文件名列表
	 * @param dbid
	 * @param proxy
	 * @param pathName
	 * @param displayAll
	 */
	public static void listFileName(DBID dbid, IServerProxy proxy, String pathName, boolean displayAll) {
		
		// Unlike listDirName, directories and files are both included; only the leading-dot filter
		// depends on displayAll.
		List<InfoFile> infoFiles = listInfoFiles(dbid, pathName);
		
		List<String> fileNames = new ArrayList<String>();
		
		for(int i=0;i<infoFiles.size();i++) {
			InfoFile infoFile = infoFiles.get(i);
			if(!displayAll) {
				if(!infoFile.getFileName().startsWith(".")) {
					fileNames.add(infoFile.getFileName());
				}
			} else {
				fileNames.add(infoFile.getFileName());
			}
		}
		
		proxy.setData(fileNames);
	}
	
	
	/**
	 * Returns dispatchTask's raw result, which is either the nested DataUnit list or an exception
	 * object. The transfer type is passed to GetFileReceiveMessage so that the reply is decoded as
	 * bytes or as a string.
	 */
	public static Object getFile(DBID dbid, String fileName, int version,
			int transfer_type) {
		String send_xml_msg = File_Adminstrator.create_send_msg_xml(
				OPERATION_GETFILE, fileName, new IntegerHolder(version), 0);

		SendRequestMessage sendRequestMessage = new SendRequestMessage();
		sendRequestMessage.setXml_msg(send_xml_msg);
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(
				sendRequestMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createFileServiceMessage(fileMessageBlueprint);
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null,
				"comm_fileop_srv", null);
		session.setMessageToSend(message);
		GetFileReceiveMessage receiveMessage = new GetFileReceiveMessage();
		receiveMessage.setTransfer_type(transfer_type);
		session.setMessageToReceive(receiveMessage);
		return dispatchTask(session);

	}

	
	
	/**
	 * create a new file 
	 * 创建文件
	 * @param dbid 
	 * @param proxy
	 * @param filePath
	 * @param file
	 */
	public static void createFile(DBID dbid, IServerProxy proxy, String filePath, File file) {
		// A local file that is missing or unreadable is refused before any request is sent.
		if (!file.isFile() || !file.canRead()) {
			// A refused file is reported as a DataFaultException in the proxy data, with the flag
			// set to false.
			proxy.setData(new DataFaultException(file.getPath() + "文件不存在"));
			proxy.setFlag(false);
			return;
		}
		List<List<DataUnit>> result = new ArrayList<List<DataUnit>>();
		
		// The _4 variant also carries the local file's length, and setFile attaches the file so
		// that convertData can pack it into the request.
		String send_xml_msg = File_Adminstrator.create_send_msg_xml_4(OPERATION_CREATEFILE,
				filePath, new IntegerHolder(-1), 0, file.length());		
		SendFileRequestMessage sendCreateFileMessage = new SendFileRequestMessage();		
		sendCreateFileMessage.setXml_msg(send_xml_msg);
		
		sendCreateFileMessage.setFile(file);
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(
				sendCreateFileMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createFileServiceMessage(fileMessageBlueprint);
		
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		// A context ID of -1 is treated as a failed lookup: the error names the domain and
		// context, for example "(dom,ctx)" followed by contextError, and nothing is sent.
		if(contextID == -1){
			proxy.setData(new DataFaultException(
					new StringBuilder("(").append(domain).append(",")
					.append(dbid.getCtxName()).append(")").append(
							DataFaultException.contextError).toString()));
			proxy.setFlag(false);
			return;
		}
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null,
				"comm_fileop_srv", null);
		session.setMessageToSend(message);
		IMessageToReceive receiveMessage = new FileReceiveMessage();
		session.setMessageToReceive(receiveMessage);
		result = (List<List<DataUnit>>) dispatchTask(session);
	
		// The integer result parsed from the reply string is handed to the caller as the proxy
		// data.
		int flagint = File_Adminstrator.resolve_return_msg(result.
				get(0).get(0).getStringData());
		proxy.setData(flagint);
	}

	/**
	 * save a file version number 
	 * 保存文件，升级版本号
	 * @param dbid
	 * @param proxy
	 * @param pathName
	 * @param file
	 * @param version
	 * @param option
	 */
	public static void saveFile(DBID dbid, IServerProxy proxy, String pathName, 
			File file, int version, int option) {
		// A local file that is missing or unreadable is refused before any request is sent.
		if (!file.isFile() || !file.canRead()) {
			// Same checks and error reporting as createFile.
			proxy.setData(new DataFaultException(file.getPath() + "文件不存在"));
			proxy.setFlag(false);
			return;
		}
		List<List<DataUnit>> result = new ArrayList<List<DataUnit>>();
		
		// Unlike createFile, the caller's version and option go into the request.
		String send_xml_msg = File_Adminstrator.create_send_msg_xml_4(OPERATION_SAVEFILE,
				pathName, new IntegerHolder(version), option, file.length());
		
		SendFileRequestMessage sendCreateFileMessage = new SendFileRequestMessage();
		sendCreateFileMessage.setXml_msg(send_xml_msg);
		sendCreateFileMessage.setFile(file);
				
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(
				sendCreateFileMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createFileServiceMessage(fileMessageBlueprint);
		
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		if(contextID == -1){
			proxy.setData(new DataFaultException(
					new StringBuilder("(").append(domain).append(",")
					.append(dbid.getCtxName()).append(")").append(
							DataFaultException.contextError).toString()));
			proxy.setFlag(false);
			return;
		}
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null,
				"comm_fileop_srv", null);
		session.setMessageToSend(message);
		IMessageToReceive receiveMessage = new FileReceiveMessage();
		session.setMessageToReceive(receiveMessage);

		result = (List<List<DataUnit>>) dispatchTask(session);
	
		int intflag = File_Adminstrator.resolve_return_msg(result.
				get(0).get(0).getStringData());
		
		proxy.setData(intflag);
	}

	/**
	 * delete a file
	 * @param dbid
	 * @param proxy
	 * @param fileName
	 * @param version
	 * @param option
	 */
	public static void deleteFile(DBID dbid, IServerProxy proxy,
			String fileName, int version, int option) {
		// The empty list is replaced by getResult's reply; the integer parsed from it becomes the
		// proxy data.
		List<List<DataUnit>> result = new ArrayList<List<DataUnit>>();
		
		String send_xml_msg = File_Adminstrator.create_send_msg_xml(OPERATION_DELETEFILE,
				fileName, new IntegerHolder(version), option);
		
		result = getResult(dbid, send_xml_msg);
	
		int intflag = File_Adminstrator.resolve_return_msg(result.
				get(0).get(0).getStringData());
		
		proxy.setData(intflag);
	}

	/**
	 * Shared send path for plain XML requests. Unlike sendAndReceiveMessage, it has no context-ID
	 * check and leaves interpreting the reply to the caller.
	 */
	private static List<List<DataUnit>> getResult(DBID dbid, String send_xml_msg) {
		SendRequestMessage sendDeleteFileMessage = new SendRequestMessage();
		sendDeleteFileMessage.setXml_msg(send_xml_msg);
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(
				sendDeleteFileMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createFileServiceMessage(fileMessageBlueprint);
		
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null,
				"comm_fileop_srv", null);
		session.setMessageToSend(message);
		IMessageToReceive receiveMessage = new FileReceiveMessage();
		session.setMessageToReceive(receiveMessage);

		return (List<List<DataUnit>>) dispatchTask(session);
	}
	
	/**
	 * say whether the remoteFile is exist  
	 * @param dbid
	 * @param proxy 
	 * @param remoteFileInfo
	 */
	public static void isRemoteFileExist(DBID dbid, IServerProxy proxy, FileInfo remoteFileInfo) {
		// Existence is judged by whether the returned info carries a non-empty file name; a null
		// FileInfo or an empty file name yields false without contacting the server.
		boolean flag = false;
    	if(remoteFileInfo != null && (!"".equals(remoteFileInfo.getFilename()))) {
    		String AbsolutePath = remoteFileInfo.getFullFileName();
    		InfoFile infofile = null;
 
    		try {
				infofile = getInfoFile(dbid, AbsolutePath);
			} catch (DataFaultException e) {
				e.printStackTrace();
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
			} catch (LocatorException e) {
				e.printStackTrace();
			} catch (ProxyException e) {
				e.printStackTrace();
			}
			
			if(infofile.getFileName().equals("")){
				flag = false;
			} else {
				flag = true;
			}
    		
    		
    		proxy.setData(flag);
    		
    	} else {
    		proxy.setData(flag);
    	}
    }


    /**
     * create directory
     * @param dbid
     * @param proxy
     * @param dirInfo
     */
    public static void createDir(DBID dbid, IServerProxy proxy, FileInfo dirInfo) {
        // An empty path or a null dirInfo yields false; otherwise sendAndReceiveMessage reports
        // the service's boolean result.
        boolean flag = false;
        if(dirInfo != null && (!"".equals(dirInfo.getPath()))) {
            String send_xml_msg = File_Adminstrator.create_send_msg_xml(OPERATION_CREATE_DIR, dirInfo.getPath(),
        			new IntegerHolder(-1), 0);
            sendAndReceiveMessage(dbid, proxy, send_xml_msg, OPERATION_CREATE_DIR);
        } else {
        	proxy.setData(flag);
        }
    }
    
    
    /**
     * 删除目录
     * @param dbid
     * @param proxy 
     * @param dirInfo
     */
    public static void deleteDir(DBID dbid, IServerProxy proxy, FileInfo dirInfo) {
        // Same pattern as createDir, using OPERATION_DEL_DIR.
        boolean flag = false;
    	if(dirInfo != null && !"".equals(dirInfo.getPath())) {
    		String send_xml_msg = File_Adminstrator.create_send_msg_xml(OPERATION_DEL_DIR, dirInfo.getPath(),
        			new IntegerHolder(-1), 0);
    		sendAndReceiveMessage(dbid, proxy, send_xml_msg, OPERATION_DEL_DIR);
    	} else {
    	    proxy.setData(flag);
    	}
    	
    }


    /**
     * lock a file
     * @param dbid
     * @param proxy
     * @param fileInfo
	 * @param userName 
     */
    public static void lockFile(DBID dbid, IServerProxy proxy, FileInfo fileInfo, String userName) {
        // The lock request names this machine's host name, the user and the current time in
        // milliseconds; if the host name cannot be resolved, an empty node name is sent.
        boolean flag = false;
    	if(fileInfo != null && !"".equals(fileInfo.getPath())) {
    		
    		String nodeName = "";
			try {
				nodeName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			
			// The validity check uses getPath, but the request is built from getFullFileName.
			String send_xml_msg = File_Adminstrator.create_send_msg_xml_1(OPERATION_LOCKFILE, 
					fileInfo.getFullFileName(), nodeName, userName, System.currentTimeMillis());
			sendAndReceiveMessage(dbid, proxy, send_xml_msg, OPERATION_LOCKFILE);
    	} else {
    		proxy.setData(flag);
    	}
    }
    
    
    /**
     * unlock a file
     * @param dbid
     * @param proxy
     * @param fileInfo
     * @param userName
     */
    public static void unLockFile(DBID dbid, IServerProxy proxy, FileInfo fileInfo, String userName) {
        // Mirrors lockFile with OPERATION_UNLOCKFILE; the proxy receives the whole parsed
        // FileSrvBean.
        boolean flag = false;
    	if(fileInfo != null && !"".equals(fileInfo.getPath())) {    		
    		String nodeName = "";
			try {
				nodeName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			String send_xml_msg = File_Adminstrator.create_send_msg_xml_1(OPERATION_UNLOCKFILE, 
					fileInfo.getFullFileName(), nodeName, userName, System.currentTimeMillis());
			sendAndReceiveMessage(dbid, proxy, send_xml_msg, OPERATION_UNLOCKFILE);
    	} else {
    		proxy.setData(flag);
    	}
    }


    /**
     * release locked file
     * @param dbid
     * @param proxy
     * @param fileInfo
	 * @param userName 
     */
    public static void forceReleaseLockedFile(DBID dbid, IServerProxy proxy, FileInfo fileInfo, String userName) {
        // Mirrors lockFile with OPERATION_FORCE_UNLOCKFILE; sendAndReceiveMessage reduces the
        // reply to its boolean result flag.
        boolean flag = false;
    	if(fileInfo != null && !"".equals(fileInfo.getPath())) {
    		
    		String nodeName = "";
			try {
				nodeName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			String send_xml_msg = File_Adminstrator.create_send_msg_xml_1(OPERATION_FORCE_UNLOCKFILE, 
					fileInfo.getFullFileName(), nodeName, userName, System.currentTimeMillis());
			sendAndReceiveMessage(dbid, proxy, send_xml_msg, OPERATION_FORCE_UNLOCKFILE);
    	} else {
    		proxy.setData(flag);
    	}
    }


    /**
     * judge if a file is locked
     * @param dbid
     * @param proxy
     * @param fileInfo
     */
    public static void judgeIsFileLocked(DBID dbid, IServerProxy proxy, FileInfo fileInfo) {
    	// Sends no node or user details, only the full file name with version -1; the proxy
    	// receives the parsed FileSrvBean.
    	boolean flag = false;
    	if(fileInfo != null && !"".equals(fileInfo.getPath())) {
    		String send_xml_msg = File_Adminstrator.create_send_msg_xml(OPERATION_ISFILELOCK, 
    				fileInfo.getFullFileName(), new IntegerHolder(-1), 0);
    		sendAndReceiveMessage(dbid, proxy, send_xml_msg, OPERATION_ISFILELOCK);
     	} else {
    		proxy.setData(flag);
    	}
    }


	/**
	 * Builds and sends a plain request, then parses the reply into a FileSrvBean according to the
	 * operation code.
	 */
	private static void sendAndReceiveMessage(DBID dbid, IServerProxy proxy,
			String send_xml_msg, int operation) {
		
		SendRequestMessage sendRequestMessage = new SendRequestMessage();
		sendRequestMessage.setXml_msg(send_xml_msg);
		FileMessageBlueprint fileMessageBlueprint = new FileMessageBlueprint(
				sendRequestMessage.convertData());
		MessageDirector messageDirector = new MessageDirector();
		byte[] message = messageDirector
				.createFileServiceMessage(fileMessageBlueprint);
		String domain = dbid.getDomain();
		int contextID = IDTool.getContextID(domain, dbid.getCtxName());
		// Reports a DataFaultException with the flag set to false when the context lookup returns
		// -1, before any connection is made.
		if(contextID == -1){
			proxy.setData(new DataFaultException(
					new StringBuilder("(").append(domain).append(",")
					.append(dbid.getCtxName()).append(")").append(
							DataFaultException.contextError).toString()));
			proxy.setFlag(false);
			return;
		}
		int appID = IDTool.getAppID(domain, dbid.getAppName());
		Session session = new Session(domain, contextID, appID, null,
				"comm_fileop_srv", null);
		session.setMessageToSend(message);
		IMessageToReceive receiveMessage = new FileReceiveMessage();
		session.setMessageToReceive(receiveMessage);
		List<List<DataUnit>> result = (List<List<DataUnit>>) dispatchTask(session);
		FileSrvBean fileSrvBean = null;

		fileSrvBean = File_Adminstrator.resolve_return_msg_version(operation,
				result.get(0).get(0).getStringData(), new IntegerHolder(-1));

		// Directory create/delete and forced unlock hand back only the boolean result flag; every
		// other operation (lock, unlock, lock query) hands back the whole FileSrvBean.
		if(operation == OPERATION_CREATE_DIR) {
			proxy.setData(fileSrvBean.isResultFlag());
		} else if(operation == OPERATION_DEL_DIR) {
			proxy.setData(fileSrvBean.isResultFlag());
	    } else if(operation == OPERATION_FORCE_UNLOCKFILE)  {
	    	proxy.setData(fileSrvBean.isResultFlag());
		} else {
			proxy.setData(fileSrvBean);
		}
	}
}
