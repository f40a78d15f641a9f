/*
 * Contract for turning an outgoing message into an ordered list of DataUnits.
 */
package com.selbelix.hmi.service.common.message;

import com.selbelix.hmi.service.common.DataUnit;

import java.util.List;

public interface IMessageToSend {
	public List<DataUnit> convertData();
}
