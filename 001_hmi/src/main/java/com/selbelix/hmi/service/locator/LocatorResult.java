package com.selbelix.hmi.service.locator;

import java.util.Objects;

/**
 * Holds one locator lookup; -1 in port, division or time and null strings mean unset.
 */
public class LocatorResult {
	private String serverName = null;
	private String IP = null;
	private int port = -1;

	private boolean success = false;
	private String errDescr = null;
	private int division = -1;
	private long time = -1;
	

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serviceName) {
		this.serverName = serviceName;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String ip) {
		this.IP = ip;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrDescr() {
		return errDescr;
	}

	public void setErrDescr(String errDescr) {
		this.errDescr = errDescr;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Equality covers serverName, IP and port only; success, division and time are ignored. A
	 * non-LocatorResult argument throws ClassCastException, and a null serverName or IP equals
	 * only another null value. hashCode is not overridden, so hash-based collections will not treat
	 * equal results as duplicates.
	 */
	public boolean equals(Object obj){
		boolean result = false;
		if(obj!=null){
			LocatorResult target = (LocatorResult)obj;
			if(Objects.equals(serverName, target.getServerName()) && Objects.equals(this.IP, target.getIP()) && this.port==target.getPort()){
				result = true;
			}
		}
		return result;
	}
	
	public String toString(){
		return new StringBuilder("LocateResult:").append(this.serverName).append(" ").append(this.IP).append(" ").append(this.port).toString();
	}

	public int getDivision() {
		return division;
	}

	public void setDivision(int division) {
		this.division = division;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
