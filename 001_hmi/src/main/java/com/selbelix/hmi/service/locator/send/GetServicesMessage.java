/*
 * Builds the request with code 9, which carries nothing but that code as a single 4-byte data
 * unit; it has no fields to set.
 */
package com.selbelix.hmi.service.locator.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class GetServicesMessage  implements IMessageToSend{

	private int code  = 9;

	@Override
	public List<DataUnit> convertData() {
		List<DataUnit> data = new ArrayList<DataUnit>();
		DataUnit unit = new DataUnit((short) 4,code);
		data.add(unit);
		return data;
	}
}
