/*
 * Decodes a remote-command reply of a known byte length from a stream and returns its result code
 * and error message as a two-element Vector.
 */
package com.selbelix.hmi.service.rcmd.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.RCmdProtos;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

public class RCmdReceiveMessage implements IMessageToReceive{

	@Override
	public Object readData(InputStream in, int byteAmount)
			throws DataFaultException, IOException {
		 
		CodedInputStream inputStream = CodedInputStream.newInstance(in);
		// The limit stops the parser at byteAmount bytes, so it reads only this message and not
		// whatever follows on the stream.
		inputStream.pushLimit(byteAmount);
		Vector<Object>results = new Vector<Object>();
		RCmdProtos.CmdResponseMsg m = RCmdProtos.CmdResponseMsg.parser().parsePartialFrom(inputStream);
		
		if(Debug.DEBUG_RCMD_RECEIVE_DATA){
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String now = df.format(new Date(System.currentTimeMillis()));
			System.out.println(now + "rcmd接收的消息是：\n" + m);
		}
			
		// Callers rely on the order: index 0 is the code and index 1 is the error message.
		results.add(m.getCode());
		results.add(m.getErrmsg());
		
		return results;
	}

	@Override
	public Object readData(byte[] data) throws DataFaultException, IOException {
		return null;
	}
}
