/*
 * Holds one service entry: name, port, IP, timeout and socket info class name. Only the name, port
 * and IP can be read back; the timeout and class name have setters but no getters here.
 */
package com.selbelix.hmi.service.common.conf;

/**
 * port.properties中一行的服务端口信息
 */
public class PortInfo {

	private String serviceName;

	private int port;

	private String IP;

	private int timeOut;

	private String socketInfoClassName;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String ip) {
		this.IP = ip;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setSocketInfoClassName(String socketInfoClassName) {
		this.socketInfoClassName = socketInfoClassName;
	}
}
