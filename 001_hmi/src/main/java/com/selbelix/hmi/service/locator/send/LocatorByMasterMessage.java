/*
 * Builds the request with code 3 as five data units. In order they are the 4-byte code, the
 * service name in a 40-length field, then the 4-byte system ID, app ID and load strategy. The IDs
 * and the strategy default to -1 until set.
 */
package com.selbelix.hmi.service.locator.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class LocatorByMasterMessage implements IMessageToSend {

	private int    code     = 3;
	private String serviceName = null;
	private int  sysID = -1;
	private int  appID = -1;
	private int loadStrategy = -1;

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
		unit = new DataUnit((short) 4,loadStrategy);
		data.add(unit);
		return data;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The value set here replaces 3 as the first unit written by convertData.
	 */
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

	public int getLoadStrategy() {
		return loadStrategy;
	}

	public void setLoadStrategy(int loadStrategy) {
		this.loadStrategy = loadStrategy;
	}
}
