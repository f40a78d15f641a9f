/*
 * Builds the request with code 11 as an ordered list of data units. The list holds a 4-byte code,
 * the service name in a field whose data length is set to 40, and then three 4-byte values:
 * context ID, app ID and host strategy. The IDs default to -1 and the strategy to 1 until the
 * setters change them.
 */
package com.selbelix.hmi.service.locator.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class GetAppHostMessage implements IMessageToSend{
	private int code  = 11;
	private String serviceName  = null;
	private int contextID = -1;
	private int appID = -1;
	private int appHostStrategy = 1;

	@Override
	public List<DataUnit> convertData() {
		List<DataUnit> data = new ArrayList<DataUnit>();
		DataUnit unit = new DataUnit((short) 4,code);
		data.add(unit);
		// A null name is written back into the field as an empty string, so the 40-length unit is
		// always built and getServiceName returns "" after this call.
		if(serviceName==null){
			serviceName="";
		}
		unit  =  new DataUnit(serviceName);
		unit.setDataLength(40);
		data.add(unit);
		unit = new DataUnit((short) 4,contextID);
		data.add(unit);
		unit = new DataUnit((short) 4,appID);
		data.add(unit);
		unit = new DataUnit((short) 4,appHostStrategy);
		data.add(unit);
		return data;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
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
	public int getAppHostStrategy() {
		return appHostStrategy;
	}
	public void setAppHostStrategy(int appHostStrategy) {
		this.appHostStrategy = appHostStrategy;
	}
}
