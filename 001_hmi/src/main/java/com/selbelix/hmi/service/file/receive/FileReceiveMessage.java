/*
 * Turns a file service reply into the nested Vector shape used by message receivers: one row
 * holding one DataUnit that covers the whole reply. The stream form reads exactly messageLength
 * bytes and hands them to the byte form.
 */
package com.selbelix.hmi.service.file.receive;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class FileReceiveMessage implements IMessageToReceive {
	
	private static final int packSize = 1024*1024;		/*!< 包长度(1M) */
	
	@Override
	public Object readData(InputStream ins, int messageLength) throws DataFaultException, IOException 
	{
		byte[] return_bytes = ByteTool.readFully(ins, messageLength);
		
		Object obj = readData(return_bytes);
		
		return obj;
	}

	@Override
	public Object readData(byte[] bytes) throws DataFaultException, IOException 
	{
		int offset = 0;
		
		/**
		 * 将整个消息读取为字符串
		 */
		DataUnit dataUnit = ByteTool.read((byte) 1, bytes, offset, bytes.length-offset);
		
		Vector<DataUnit> vec = new Vector<DataUnit>();
		vec.add(dataUnit);
		
		Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>();
		result.add(vec);
		
		
		// Debug output is printed with a timestamp only when Debug.DEBUG_FILE_RECEIVE_DATA is set;
		// the returned result is the same either way.
		if(Debug.DEBUG_FILE_RECEIVE_DATA)
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = df.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow+"文件服务接收到的消息是：\n"+result);
		}
		
		return result;
	}

}
