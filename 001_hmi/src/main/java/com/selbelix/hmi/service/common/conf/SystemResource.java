/*
 * Holds the base URL and the config folder used to fetch configuration files over HTTP in web
 * mode. The static initializer calls initWebEnvironment only when SystemConfig reports web mode
 * and both system properties are non-empty; otherwise basePath and mmiexecConfigDir stay empty
 * strings. openRemoteInputStream joins them into one URL for each requested file.
 */
package com.selbelix.hmi.service.common.conf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class SystemResource {
	
	private static Logger log = Logger.getLogger(SystemResource.class);
	
	public static String basePath = "";
	public static String mmiexecConfigDir = "";
	
	private SystemResource() {
		//Not Called
	}
	
	static {
		
		if(SystemConfig.isWeb()) {
			
			String urlStr = "";
			String mmiexecDir = "mmiexec_config_dir";
			
			String webCodeBase = System.getProperty("d5000webstart_codebase");
			String webMmiexecDir = System.getProperty("d5000webstart_mmiexec_dir");
			
			if(null != webCodeBase && !"".equals(webCodeBase) && null != webMmiexecDir && !"".equals(webMmiexecDir)) {
				
				urlStr = webCodeBase;
				mmiexecDir = webMmiexecDir;
				
				URL url = null;
				try {
					url = new URL(urlStr);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				initWebEnvironment(url, mmiexecDir);
			}
		}
	}

	public static void initWebEnvironment(URL docBase, String mmiexecConfigDir) {
		PropertyConfigurator.configure(SystemResource.class.getResource("log4j.properties"));
		
		SystemResource.mmiexecConfigDir = mmiexecConfigDir;
		   
		   int port = docBase.getPort();
		   String portString = "";
		   if(port != -1){
			   portString = ":" + port;
		   }
		   // When the path does not end with "/", drop its last segment (the file name)
		   if(docBase.getPath().endsWith("/")){
			   basePath = docBase.getProtocol() + "://" + docBase.getHost() + portString + docBase.getPath();
		   }else{
			   String[] tempStrArray = docBase.getPath().split("/");
			   String fileName = tempStrArray[tempStrArray.length-1];
			   String path = docBase.getPath().replace("/"+fileName, "");
			   basePath = docBase.getProtocol() + "://" + docBase.getHost() + portString + path + "/";
		   }
	   log.info("访问路径 : " + basePath);
	}
	
	public static void downloadResource(String filename){
		
	}
	
	/**
	 * In web mode, separators become / and every "conf/" is removed because the URL already adds
	 * /conf/. For example, conf\alarm.properties on Windows is fetched as basePath + dir +
	 * /conf/alarm.properties. Errors are logged, and the method returns null.
	 */
	public static InputStream openRemoteInputStream(String fileName) {
		if(SystemConfig.isWeb()){
			fileName = fileName.replace(File.separator, "/");
			if (fileName.contains("conf/")) {
				fileName = fileName.replace("conf/", "");
			}
		}
		try {
			URL url = new URL(basePath + mmiexecConfigDir + "/conf/" + fileName);
			return url.openStream();
		} catch (MalformedURLException e) {
			log.error(e);
		} catch (IOException e) {
			log.error(e);
		}
		return null;
	}
	
}
