/*
 * Builds the request with code 7 as six data units in a fixed order. The first is the 4-byte code.
 * Next come the service name in a 40-length field and the 4-byte system and app IDs. Last come the
 * server name and the net mask, each in a 40-length field. Callers fill the fields through the
 * setters before convertData reads them.
 */
package com.selbelix.hmi.service.locator.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

/***
 *   指定服务地址的查找
 *
 */
public class LocatorByAppointMessage  implements IMessageToSend{

	/**
	 * setCode can replace this, and the new value becomes the first unit of the output.
	 */
	private int    code     = 7;
	private String serviceName = null;
	/**
	 * -1 is what gets sent when the caller never sets an ID.
	 */
	private int  sysID = -1;
	private int  appID = -1;
	private int loadStrategy = -1;
	private String  serverName;
	private String  netMask;

	public List<DataUnit> convertData() {
		List<DataUnit> data = new ArrayList<DataUnit>();
		DataUnit unit = new DataUnit((short) 4,code);
		data.add(unit);
		unit  =  new DataUnit(serviceName);
		unit.setDataLength(40);
		data.add(unit);
		unit = new DataUnit((short) 4,sysID);
		data.add(unit);
		unit = new DataUnit((short) 4,appID);
		data.add(unit);
		// A null server name or net mask is replaced by an empty string and stored back, so both
		// 40-length units are always present and the getters return "" afterwards.
		if(serverName==null)
			serverName="";
		unit  =  new DataUnit(serverName);
		unit.setDataLength(40);
		data.add(unit);
		if(netMask==null)
			netMask="";
		unit  =  new DataUnit(netMask);
		unit.setDataLength(40);
		data.add(unit);
		return data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getSysID() {
		return sysID;
	}

	public void setSysID(int sys_id) {
		this.sysID = sys_id;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appid) {
		appID = appid;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getNetMask() {
		return netMask;
	}

	public void setNetMask(String netMask) {
		this.netMask = netMask;
	}

	public int getLoadStrategy() {
		return loadStrategy;
	}

	public void setLoadStrategy(int loadStrategy) {
		this.loadStrategy = loadStrategy;
	}
}
