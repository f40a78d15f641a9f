/*
 * Holds a locator node's name, IP and port, all as strings; the fields are package-private, so
 * classes in this package can reach them without the getters.
 */
package com.selbelix.hmi.service.locator.beans;

/**
 * locator节点实体
 * 
 * 
 */
public class LocatorHostBean {

	String name;

	String ip;

	String port;

	public String getName() {
		return name;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
