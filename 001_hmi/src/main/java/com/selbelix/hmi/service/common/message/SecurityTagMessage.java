/*
 * Emits a single DataUnit wrapping a newly allocated 32-byte array; no values are written into the
 * array.
 */
package com.selbelix.hmi.service.common.message;

import com.selbelix.hmi.service.common.DataUnit;

import java.util.ArrayList;
import java.util.List;

public class SecurityTagMessage implements IMessageToSend {
	
	@Override
	public List<DataUnit> convertData() {
		List<DataUnit> result=new ArrayList<DataUnit>();
		byte[] pressPrint=new byte[32];
		DataUnit dataUnit=new DataUnit(pressPrint);
		result.add(dataUnit);
		return result;
	}

}
