/*
 * Contract for decoding an incoming message, either from a stream with a given length or from a
 * byte array, and reporting bad data with DataFaultException.
 */
package com.selbelix.hmi.service.common.message;

import com.selbelix.hmi.service.common.exception.DataFaultException;

import java.io.IOException;
import java.io.InputStream;

public interface IMessageToReceive {
	public Object readData(InputStream inputStream, int length)
			throws DataFaultException, IOException;
	public Object readData(byte[] in)
			throws DataFaultException, IOException;
}
