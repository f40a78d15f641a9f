/*
 * Builds the request with code 4 from two units: the 4-byte code, then the server name in a field
 * whose data length is set to 40.
 */
package com.selbelix.hmi.service.locator.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 *    通过服务器名获取服务器地址
 *    
 */
public class LocateGetIPMessage  implements IMessageToSend{
	private int code;
	private String serverName = null;
	
	/**
	 * The code is fixed here and has no setter, so every instance sends 4.
	 */
	public LocateGetIPMessage(){
		code = 4;
	}
	
	public List<DataUnit> convertData() {
		List<DataUnit> data = new ArrayList<DataUnit>();
		DataUnit unit = new DataUnit((short) 4,code);
		data.add(unit);
		unit  =  new DataUnit(serverName);
		unit.setDataLength(40);
		data.add(unit);
		return data;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

}
