/*
 * Holds the parameters of one locator request for LocatorMessageBuilder, which reads code to
 * choose the request kind and then copies only the fields that kind needs. Every int field starts
 * at -1 and every String at null until set.
 */
package com.selbelix.hmi.service.common.builder;

/**
 * Locator消息构造图
 */
public class LocatorMessageBlueprint {
	//功能代码
	private int code = -1;
	//上下文ID
	private int contextID = -1;
	//领域应用ID
	private int appID = -1;
	//服务器名
	private String serverName = null;
	//服务名
	private String serviceName = null;
	//网段
	private String netMask = null;
	//负载策略
	private int loadStrategy = -1;
	//主机组策略
	private int appHostStrategy = -1;
	
	/**
	 * Read only for code 11.
	 */
	public int getAppHostStrategy() {
		return appHostStrategy;
	}
	public void setAppHostStrategy(int appHostStrategy) {
		this.appHostStrategy = appHostStrategy;
	}
	/**
	 * Read only for code 3.
	 */
	public int getLoadStrategy() {
		return loadStrategy;
	}
	public void setLoadStrategy(int loadStrategy) {
		this.loadStrategy = loadStrategy;
	}
	/**
	 * The builder recognises only 7, 3, 4, 9 and 11.
	 */
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getContextID() {
		return contextID;
	}
	public void setContextID(int contextID) {
		this.contextID = contextID;
	}
	public int getAppID() {
		return appID;
	}
	public void setAppID(int appID) {
		this.appID = appID;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	/**
	 * Copied only for code 7.
	 */
	public String getNetMask() {
		return netMask;
	}
	public void setNetMask(String netMask) {
		this.netMask = netMask;
	}
}
