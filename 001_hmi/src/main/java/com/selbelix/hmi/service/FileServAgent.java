package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.file.FileInfo;
import com.selbelix.hmi.service.file.FileService;
import com.selbelix.hmi.service.file.tool.FileSrvBean;
import com.selbelix.hmi.service.file.tool.InfoFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class FileServAgent implements IAgent{
	
	/**
	 * 返回某个文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fullFileName 含文件名的绝对路径
	 * @throws DataFaultException 
	 * @throws ServiceConnectionException 
	 * @throws LocatorException 
	 * @throws ProxyException 
	 */
	public static void getByteFile(DBID dbid, IServerProxy proxy,
			String fullFileName) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		byte[] temp = null;
		// The local cache path is the user's home directory plus the remote name, so fullFileName
		// is resolved relative to home, e.g. "a/b.xml" becomes "<home>/a/b.xml".
		String path = System.getProperty("user.home") + File.separator;
		InputStream inputStream = null;
		String filePath = path + fullFileName;
		File file = new File(filePath);
		// Asks the server for the remote modify time first; a DataFaultException returned as data
		// means no proxy data is set and a waiting caller gets nothing.
		Object serviceFileTimObj = FileServAgent.getFileModifyTime(dbid,
				fullFileName);
		if (serviceFileTimObj instanceof DataFaultException) {
			((DataFaultException) serviceFileTimObj).printStackTrace();
			return;
		}
		// The unboxing assumes the proxy stored a Long; the sync getFileModifyTime stores
		// milliseconds, or 0 for an empty name.
		long serviceFileTim = (Long) serviceFileTimObj;
		// Download only when there is no local copy or it is older than the server copy; an equal
		// or newer local file is reused as is.
		if (!file.exists() || file.lastModified() < serviceFileTim) {
			File parentFile = file.getParentFile();
			if (!parentFile.exists()) {
				// Parent directories are created first so FileOutputStream in saveFile can open
				// the target path.
				parentFile.mkdirs();
			}
			@SuppressWarnings("unchecked")
			List<List<DataUnit>> result = (List<List<DataUnit>>) FileService
					.getFile(dbid, fullFileName, -1, 0);
			temp = result.get(0).get(0).getByteData();
			inputStream = new ByteArrayInputStream(temp);
			try {
				// An empty byte array is not written, leaving any older local copy in place.
				if(inputStream.available() != 0)
					saveFile(filePath, inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if (inputStream!=null) {
						inputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The stream is opened from the local cache whether or not a download happened; if the
		// file still does not exist a null stream is stored.
		try {
			File proxyFile = new File(filePath);
			FileInputStream stream = null;
			if (proxyFile.exists()) {
				stream = new FileInputStream(proxyFile);
			}
			proxy.setData(stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 返回某个文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileName 含文件名的绝对路径
	 * @return InputStream stream
	 * @throws DataFaultException 
	 * @throws ServiceConnectionException 
	 * @throws LocatorException 
	 * @throws ProxyException 
	 */
	public static FileInputStream getByteFile(DBID dbid, String fileName) throws DataFaultException,
		ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		getByteFile(dbid, proxy, fileName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		// The returned stream is owned by the caller and must be closed by it.
		return (FileInputStream) proxy.getData();
	}
	

	public static void saveFile(String filePath, InputStream inputStream) {
		// The content is parsed as XML and rewritten pretty-printed, so only well-formed XML can
		// be cached; parse errors are printed and nothing is written.
		SAXBuilder builder = new SAXBuilder();
		Vector<Document> vector = new Vector<Document>();
		try {
			// 不解析外部实体和外部DTD
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			vector.add(builder.build(inputStream));
			Format format = Format.getPrettyFormat();
			// The rewritten file is declared and encoded as gb2312 regardless of the server's
			// encoding.
			format.setEncoding("gb2312");
			XMLOutputter xmlOutputter = new XMLOutputter();
			xmlOutputter.setFormat(format);
			FileOutputStream outputStream = new FileOutputStream(filePath);
			try {
				xmlOutputter.output(vector.get(0), outputStream);
			} finally {
				// Closing in finally releases the file handle even when output fails part way.
				outputStream.close();
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回某个文本文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileName 含文件名的绝对路径
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static void getTextFile(DBID dbid, IServerProxy proxy,
			String fileName) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		String  str = "";
		byte[] temp = null;
		@SuppressWarnings("unchecked")
		List<List<DataUnit>> result = (List<List<DataUnit>>)
				FileService.getFile(dbid, fileName, -1, 0);
		temp = result.get(0).get(0).getByteData();
		// Bytes are decoded with the platform default charset.
		str = new String(temp);
		proxy.setData(str);
	}
	
	/**
	 * 返回某个文本文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileName 含文件名的绝对路径
	 * @return String str
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object getTextFile(DBID dbid, String fileName) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		getTextFile(dbid, proxy, fileName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return proxy.getData();
	}
	
	/**
	 * 下载单个文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fullFileName 含文件名的绝对路径
	 * @param localPath 本地路径
	 * @param localFileName 本地路径含文件名
	 * @param transferType 传输类型
	 */
	public static void downloadFile(DBID dbid, IServerProxy proxy, String fullFileName, String localPath,
			String localFileName, int transferType) {
		FileService.downloadFile(dbid, proxy, fullFileName, localPath, localFileName, transferType);
	}

	/**
	 * 下载单个文件
	 * @param dbid 数据服务ID
	 *					formate  context.domain_name.application_name.server_name.database_name
	 * @param fullFileName 含文件名的绝对路径
	 * @param localPath 本地路径
	 * @param localFileName 本地路径含文件名
	 * @param transferType 传输类型
	 * @return true 下载成功 false 下载失败
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static boolean downloadFile(DBID dbid, String fullFileName, String localPath, 
			String localFileName,int transferType) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		downloadFile(dbid, proxy, fullFileName, localPath, localFileName, transferType);
		if(proxy.getFlag()){
			waitCurrentThread(thread, proxy);
		}
		// The callback's value is turned into text and read as a boolean, so anything other than
		// "true" (ignoring case), including null, yields false.
		return Boolean.valueOf(String.valueOf(proxy.getData()));
	}
	
	/**
	 * 下载文件目录
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param remotePath 远程路径
	 * @param localPath 本地路径
	 * @param localDirName 本地路径目录名
	 */
	public static void downloadDir(DBID dbid, IServerProxy proxy, String remotePath, 
		    String localPath, String localDirName){
		   FileService.downloadDir(dbid, proxy, remotePath, localPath, localDirName);
	}
	/**
	 * 下载文件目录
	 * @param dbid 数据服务ID
	 *			formate  context.domain_name.application_name.server_name.database_name
	 * @param remotePath 远程目录路径
	 * @param localPath 本地路径
	 * @param localDirName 本地目录名
	 * @return true 下载成功 false 下载失败
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static boolean downloadDir(DBID dbid, String remotePath, String localPath,
			String localDirName) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		downloadDir(dbid, proxy, remotePath, localPath, localDirName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return Boolean.valueOf(String.valueOf(proxy.getData()));
	}
	
	/**
	 * 获取目录名
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathName 目录名
	 * @param displayAll 是否显示全部
	 */
	public static void listDirName(DBID dbid, IServerProxy proxy, String pathName, boolean displayAll) {
		FileService.listDirName(dbid, proxy, pathName, displayAll);
	}

	/**
	 * 获取目录名
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathName 目录名
	 * @param displayAll 是否显示全部
	 * @return ArrayList<String dirName> dirList
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> listDirName(DBID dbid, String pathName, boolean displayAll) 
			throws DataFaultException, ServiceConnectionException, 
			LocatorException, ProxyException{
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		listDirName(dbid, proxy, pathName, displayAll);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return (ArrayList<String>)proxy.getData();
	}
	
	/**
	 * 获取文件名
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathName 目录名
	 * @param displayAll 是否显示全部
	 */
	public static void listFileName(DBID dbid, IServerProxy proxy, String pathName, boolean displayAll) {
		FileService.listFileName(dbid, proxy, pathName,displayAll);
	}

	/**
	 * 获取文件名
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathName 目录名
	 * @param displayAll 是否显示全部
	 * @return ArrayList<String fileName> fileList
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<String> listFileName(DBID dbid, String pathName, boolean displayAll) 
			throws DataFaultException,ServiceConnectionException, LocatorException, ProxyException{
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		listFileName(dbid, proxy, pathName, displayAll);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return (ArrayList<String>)proxy.getData();
	}
	
	/**
	 * 获取某个文件修改时间
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param remoteFileName 文件名
	 */
	public static void getFileModifyTime(DBID dbid, IServerProxy proxy, String remoteFileName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		long lastModifyTime = 0;
		// A null or empty name yields 0 without asking the server.
		if (remoteFileName == null || "".equals(remoteFileName)) {
			proxy.setData(lastModifyTime);
			return;
		}
		InfoFile infofile = FileService.getInfoFile(dbid, remoteFileName);
		// The server version is taken as seconds and scaled to milliseconds to compare with
		// File.lastModified; for example version 1700000000 gives 1700000000000.
		lastModifyTime = infofile.getVersion()*1000L;
		proxy.setData(lastModifyTime);
		return;
	}
	
	/**
	 * 获取某个文件修改时间
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param remoteFileName 文件名
	 * @return File modify time
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object getFileModifyTime(DBID dbid, String remoteFileName)
		throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		getFileModifyTime(dbid, proxy, remoteFileName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return proxy.getData();
	}
	
	/**
	 * 判断某个文件是否存在
	 * @param dbid 数据服务ID
	 * 			   formate  context.domain_name.application_name.server_name.database_name
	 * @param remoteFileName 文件名
	 */
	public static void isFileExist(DBID dbid, IServerProxy proxy, String remoteFileName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		boolean flag = false;
		// 远程路径为空直接退出
		if (remoteFileName == null || "".equals(remoteFileName)) {
			proxy.setData(flag);
			return;
		}
		 /**
		  * 获取用户名，本地创建的用户名已用.分割
		  * servicePath = data/graph/display/<用户名>/<文件名>
		  */
		 int start = remoteFileName.indexOf(".", remoteFileName.indexOf('.'));
		 // With fewer than two dots end is -1 and substring throws
		 // StringIndexOutOfBoundsException.
		 int end = remoteFileName.indexOf(".", start+1);
		 String temppath = remoteFileName.substring(start+1, end);
		 String prefix = "data/graph/display/";
		 // Example: "x.alice.g" gives "data/graph/display/alice/x.alice.g".
		 String AbsolutePath = prefix + temppath + "/" +remoteFileName;
		 
		 InfoFile infofile = FileService.getInfoFile(dbid, AbsolutePath);
		 // The file counts as existing when the server returns a non-empty file name.
		 flag = !infofile.getFileName().equals("");
		 proxy.setData(flag);
		 return;
	}
	/**
	 * 判断某个文件是否存在
	 * @param dbid 数据服务ID
	 * 			   formate  context.domain_name.application_name.server_name.database_name
	 * @param remoteFileName 文件名
	 * @return true 文件存在 false 文件不存在
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static Object isFileExist(DBID dbid, String remoteFileName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException{
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		isFileExist(dbid, proxy, remoteFileName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return proxy.getData();
	}
	
	/**
	 * 上传本地文件(只用于创建文件上传,如果是对文件修改或者更新本地文件,
	 * 			  可以使用saveFile方法)
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param filePath 文件绝对路径
	 * @param file 文件内容
	 */
	public static void createFile(DBID dbid, IServerProxy proxy, String filePath, File file) {
		FileService.createFile(dbid, proxy, filePath, file);
	}
	
	/**
	 * 上传本地文件(只用于创建文件上传,如果是对文件修改或者更新本地文件,
	 * 			  可以使用saveFile方法)
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param filePath 文件绝对路径
	 * @param file 文件内容
	 * @return int type
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int createFile(DBID dbid, String filePath, File file) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		createFile(dbid, proxy, filePath, file);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		Object result = proxy.getData();
		// The result is converted through its text, so a null or non-numeric value throws
		// NumberFormatException.
		return Integer.valueOf(String.valueOf(result));
	}
	
	/**
	 * 保存本地文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathName 绝对路径
	 * @param file 文件内容
	 * @param version 版本号
	 * @param option 附加选项
	 */
	public static void saveFile(DBID dbid, IServerProxy proxy, String pathName,
			File file, int version, int option) {
		FileService.saveFile(dbid, proxy, pathName, file, version, option);
	}
	/**
	 * 保存本地文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathName 绝对路径
	 * @param file 文件内容
	 * @param version 版本号
	 * @param option 附加选项
	 * @return int type
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int saveFile(DBID dbid, String pathName, File file,
			int version, int option) throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		saveFile(dbid, proxy, pathName, file, version, option);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return Integer.valueOf(String.valueOf(proxy.getData()));
	}
	
	/**
	 * 删除文件或目录
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileName 含文件或目录名的绝对路径
	 * @param version 版本号
	 * @param option 附加选项
	 */
	public static void deleteFile(DBID dbid, IServerProxy proxy, String fileName,
			int version, int option) {
		FileService.deleteFile(dbid, proxy, fileName, version, option);
	}

	/**
	 * 删除文件或目录
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fullFileName 含文件或目录名的绝对路径
	 * @param version 版本号
	 * @param option 附加选项
	 * @return int type
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static int deleteFile(DBID dbid, String fullFileName, int version,
			int option) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		deleteFile(dbid, proxy, fullFileName, version, option);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return Integer.valueOf(String.valueOf(proxy.getData()));
	}
	
	public static void isRemoteFileExist(DBID dbid, IServerProxy proxy, FileInfo remoteFileInfo) {
		FileService.isRemoteFileExist(dbid, proxy, remoteFileInfo);
	}
	
	/**
	 * 判断远程文件是否存在
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param remoteFileInfo 远程文件信息
	 * @return true - 存在； false - 不存在
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 * @throws NumberFormatException
	 */
	public static boolean isRemoteFileExist(DBID dbid, FileInfo remoteFileInfo)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException, NumberFormatException,
			ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		isRemoteFileExist(dbid, proxy, remoteFileInfo);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		// toString on the data throws NullPointerException if the wait ended with no data stored.
		return Boolean.parseBoolean(proxy.getData().toString());
	}
	
	public static void createDir(DBID dbid, IServerProxy proxy, FileInfo fileInfo) {
		FileService.createDir(dbid, proxy, fileInfo);
	}

	/**
	 * 创建目录
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 远程文件信息
	 * @return 创建结果
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static boolean createDir(DBID dbid, FileInfo fileInfo)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		createDir(dbid, proxy, fileInfo);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return Boolean.parseBoolean(proxy.getData().toString());
	}
	
	/**
	 * 删除目录
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathInfo 远程文件路径信息
	 */
	public static void deleteDir(DBID dbid, IServerProxy proxy, FileInfo pathInfo) {
		FileService.deleteDir(dbid, proxy, pathInfo);
	}
	
	/**
	 * 删除目录
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param pathInfo 远程文件路径信息
	 * @return true - 删除成功； false - 删除失败
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static boolean deleteDir(DBID dbid, FileInfo pathInfo)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		deleteDir(dbid, proxy, pathInfo);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return Boolean.parseBoolean(proxy.getData().toString());
	}
	
	/**
	 * 请求文件锁住
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @param userName 使用者
	 */
	public static void lockFile(DBID dbid, IServerProxy proxy, FileInfo fileInfo, String userName) {
		FileService.lockFile(dbid, proxy, fileInfo, userName);
	}

	/**
	 * 请求文件锁住
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @param userName 使用者
	 * @return FileSrvBean
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static FileSrvBean lockFile(DBID dbid, FileInfo fileInfo, String userName)
			throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		lockFile(dbid, proxy, fileInfo, userName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return (FileSrvBean)proxy.getData();
	}
	
		
	/**
	 * 请求文件解锁
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @param userName 使用者
	 */
	public static void unLockFile(DBID dbid, IServerProxy proxy, FileInfo fileInfo, String userName) {
		FileService.unLockFile(dbid, proxy, fileInfo, userName);
	}
	
	/**
	 * 请求文件解锁
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @param userName 使用者
	 * @return FileSrvBean
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static FileSrvBean unLockFile(DBID dbid, FileInfo fileInfo, String userName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		unLockFile(dbid, proxy, fileInfo, userName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return (FileSrvBean)proxy.getData();
	}
	
	/**
	 * 强制释放锁住的文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @param userName 使用者
	 */
	public static void forceReleaseLockedFile(DBID dbid, IServerProxy proxy, FileInfo fileInfo, String userName) {
		FileService.forceReleaseLockedFile(dbid, proxy, fileInfo, userName);
	}
	
	/**
	 * 强制释放锁住的文件
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @param userName 使用者
	 * @return true 释放成功 false 释放失败
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static boolean forceReleaseLockedFile(DBID dbid, FileInfo fileInfo, String userName) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		forceReleaseLockedFile(dbid, proxy, fileInfo, userName);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		// The cast assumes the callback stored a Boolean; a null unboxes to NullPointerException.
		return (Boolean)proxy.getData();
	}
	
	/**
	 * 判断文件是否锁住
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 */
	public static void judgeIsFileLocked(DBID dbid, IServerProxy proxy, FileInfo fileInfo) {
		FileService.judgeIsFileLocked(dbid, proxy, fileInfo);
	}
	
	/**
	 * 判断文件是否锁住
	 * @param dbid 数据服务ID
	 * 				formate  context.domain_name.application_name.server_name.database_name
	 * @param fileInfo 文件信息
	 * @return FileSrvBean
	 * @throws DataFaultException
	 * @throws ServiceConnectionException
	 * @throws LocatorException
	 * @throws ProxyException
	 */
	public static FileSrvBean judgeIsFileLocked(DBID dbid, FileInfo fileInfo) 
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
		Thread thread = Thread.currentThread();
		IServerProxy proxy = new SyncProxy(thread);
		judgeIsFileLocked(dbid, proxy, fileInfo);
		if (proxy.getFlag()) {
			waitCurrentThread(thread, proxy);
		}
		return (FileSrvBean)proxy.getData();
	}
	
	/**
	 * Shared by every blocking method here: it waits on the caller's own Thread with no timeout,
	 * and an interrupt only prints a stack trace.
	 */
	private static void waitCurrentThread(Thread thread, IServerProxy proxy) {
		synchronized(thread) {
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
