/*
 * Holds one service location entry: service name, system and app IDs, server IP and port, with
 * getters and setters only; unset numbers read as 0 and strings as null.
 */
package com.selbelix.hmi.service.locator;

/**
 * locator.properties中一行的服务定位信息
 */
public class LocatorInfo {

	private String serviceName;

	private int sysID;

	private int appID;

	private String serverIP;

	private int port;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getSysID() {
		return sysID;
	}

	public void setSysID(int sysID) {
		this.sysID = sysID;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
