/*
 * Holds the context domain name in static state, set at class load from domainconfig.txt. A
 * present localDomain property replaces the local domain name and becomes the current domain.
 * isLocal records whether the isLocal property is exactly "true".
 */
package com.selbelix.hmi.contextmanager;

import com.selbelix.hmi.service.common.conf.ConfigUtil;

/**
 * 用于处理与上下文组态加载域相关的操作
 */
public class DomainManager{	
	private static String domainName = "local"; 
	public static  String LOCAL_DOMAIN = "local";  
	/**
	 * Overwritten by the static block, which runs after these initializers; a missing isLocal
	 * property leaves it false, not true.
	 */
	private static boolean isLocal = true;
	/**
	 * 属于本地域
	 *
	 */
	public static boolean isDomain(String domain)
	{
		// For example, with localDomain "plant" and isLocal "true", isDomain("plant") is true.
		// With isLocal "TRUE" or absent, it is false for every domain.
		if(DomainManager.LOCAL_DOMAIN.equals(domain) && isLocal)
			return true;
		else
			return false;
	}
	
	static{  
		 String configuredLocalDomain = ConfigUtil.getHmiFileProperties("domainconfig.txt").getProperty("localDomain");
		 if(configuredLocalDomain != null)
			 setLocalDomain(configuredLocalDomain);
		 setDomainName(getLocalDomain());
		 isLocal = "true".equals(ConfigUtil.getHmiFileProperties("domainconfig.txt").getProperty("isLocal"));
	}
	
	/**
	 * 返回local domain
	 *
	 */
	public static String getLocalDomain()
	{
		return DomainManager.LOCAL_DOMAIN;
	}
	/**
	 * Changes only LOCAL_DOMAIN; the current domain name keeps its value unless setDomainName is
	 * called.
	 */
	public static void setLocalDomain(String domainName)
	{
		DomainManager.LOCAL_DOMAIN = domainName;
	}
	
	public static void setDomainName(String domain)
	{
		domainName = domain;
	}
	/**
	 *  获取当前上下文域名
     */                    
	public static String getDomainName()
	{
		return domainName;
	}
	
	
	public static String getDomainName(String domain)
	{
		return domain;
	}

}
