/*
 * Parses a file service reply that carries a file's content, either from a stream or from a byte
 * array already in memory. Both forms read a 15-character, space-padded length, then a message
 * body of that length. File_Adminstrator.resolve_return_msg_len takes the file length from that
 * body, and the file bytes follow. transfer_type, set before reading, picks how the content is
 * read: 1 reads it in one piece, 0 reads it in 1 MiB packs and joins them, and any other value
 * returns null after the header and body are consumed. The result is a one-row, one-cell Vector of
 * DataUnit.
 */
package com.selbelix.hmi.service.file.receive;

import com.selbelix.hmi.service.common.BufferTool;
import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.file.tool.File_Adminstrator;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class GetFileReceiveMessage implements IMessageToReceive {
	
	/**
	 * Defaults to 0, the packed read; it must be set before readData, since both overloads branch
	 * on it.
	 */
	private int transfer_type = 0;		/*!< 文件传输类型 */
	
	private static final int readLength = 15;
	private static final int packSize = 1024*1024;		/*!< 包长度(1M) */
	
	
	
	public int getTransfer_type() {
		return transfer_type;
	}

	public void setTransfer_type(int transfer_type) {
		this.transfer_type = transfer_type;
	}

	/**
	 * Rejects a length below zero or above limit with DataFaultException and returns it narrowed
	 * to int, which cannot overflow because callers pass limits no larger than Integer.MAX_VALUE.
	 */
	private static int checkLength(long length, long limit) throws DataFaultException
	{
		if(length < 0 || length > limit)
		{
			throw new DataFaultException("文件服务返回的长度无效：" + length);
		}
		return (int)length;
	}

	@Override
	public Object readData(InputStream ins, int messageLength) throws DataFaultException, IOException 
	{
		BufferTool bufferTool = new BufferTool(ins);		//获取一个BufferTool对象
		
		//先读取消息中返回的消息的长度
		DataUnit dataUnit = new DataUnit("");
		dataUnit.setDataLength(readLength);
		bufferTool.read(dataUnit);
		
		
		//转化成数字
		int msgLength  = 0;
		String temp = dataUnit.getStringData();
	 	// Strips only leading spaces, so "          1024" parses to 1024, while an all-space field
	 	// ends up empty and Integer.parseInt throws NumberFormatException.
	 	while ( temp.startsWith(" ")) {
			temp = temp.substring(1);
			dataUnit.setStringData(temp);
		}
	 	
	 	msgLength = checkLength(Integer.parseInt(dataUnit.getStringData()), Integer.MAX_VALUE);
		
		//用buffer工具读取返回的消息部分
		dataUnit = new DataUnit("");
		dataUnit.setDataLength(msgLength);
		bufferTool.read(dataUnit);
		
		
		//解析该消息，获取文件长度
		String returnString = dataUnit.getStringData();
		
		long length = File_Adminstrator.resolve_return_msg_len(returnString);
		// A stream has no known end, so the file length is bounded only by Integer.MAX_VALUE here,
		// which keeps the int casts below from changing its value.
		checkLength(length, Integer.MAX_VALUE);
		
		
		
		
		//读取文件内容
		if(transfer_type == 1)
		{
			DataUnit data = new DataUnit("");
			data.setDataLength((int)length);
			bufferTool.read(data);
			
			Vector<DataUnit> vec = new Vector<DataUnit>();
			vec.add(data);
			
			Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>();
			result.add(vec);
			
			return result;
		}
		else if(transfer_type == 0)
		{
			// Example: a length of 2,621,440 gives packNum 2, so two 1,048,576-byte packs are read
			// and joined, then a 524,288-byte remainder; a length under 1 MiB skips the loop and
			// is read in one go.
			int packNum = (int)length/packSize;
			if(packNum != 0)
			{
				byte[] temp_bytes = new byte[0];
				dataUnit = new DataUnit(temp_bytes);
				for(int i=0; i<packNum; i++)
				{
					byte[] bytes = new byte[packSize];
					
					DataUnit tempDataUnit = new DataUnit(bytes);
					
					bufferTool.read(tempDataUnit);
					
					byte[] temp2 = tempDataUnit.getByteData();
					temp_bytes = ByteTool.combine(temp_bytes, temp2);
				}
				
				byte[] bytes = new byte[(int)length%packSize];
				DataUnit tempDataUnit = new DataUnit(bytes);
				bufferTool.read(tempDataUnit);
				byte[] temp2 = tempDataUnit.getByteData();
				temp_bytes = ByteTool.combine(temp_bytes, temp2);				
				
				dataUnit.setByteData(temp_bytes);
			}
			else
			{
				byte[] bytes = new byte[(int)length];
				dataUnit = new DataUnit(bytes);
				bufferTool.read(dataUnit);
			}
			
			Vector<DataUnit> vec = new Vector<DataUnit>();
			vec.add(dataUnit);
			
			Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>();
			result.add(vec);
			
			
			if(Debug.DEBUG_FILE_RECEIVE_DATA)
			{
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
				String timeNow = df.format(new Date(System.currentTimeMillis()));
				System.out.println(timeNow+"文件服务接收到的消息是：\n"+result);
			}
			
			return result;			
		}
		else 
		{
			return null;
		}
	}

	@Override
	public Object readData(byte[] return_bytes) throws DataFaultException, IOException {
		int offset = 0;
		
		//读取返回的消息的长度
		DataUnit dataUnit = ByteTool.read((byte) 1, return_bytes, offset, 15);
		
		/**
		 * 转化成数字
		 */
		int msgLength = 0;

	 	String temp = dataUnit.getStringData();
	 	while ( temp.startsWith(" ")) {
			temp = temp.substring(1);
			dataUnit.setStringData(temp);
		}
	 	offset+=15;
	 	// Limiting the parsed length to the bytes after the 15-character field keeps the body read
	 	// inside return_bytes.
	 	msgLength = checkLength(Integer.parseInt(dataUnit.getStringData()), return_bytes.length - offset);
	 	
		
	 	//读取返回的消息体
	 	dataUnit = ByteTool.read((byte) 1, return_bytes, offset, msgLength);
	 	String returnString = dataUnit.getStringData();
	 	offset+=msgLength;
	 	
	 	//解析该消息，获取文件长度
	 	long length = File_Adminstrator.resolve_return_msg_len(returnString);
	 	// Here the file length is checked against the bytes left after the body, so every later
	 	// read stays within the array.
	 	checkLength(length, return_bytes.length - offset);
	 	
	 	
	 	
		if(transfer_type == 1)
		{
			DataUnit data = ByteTool.read((byte) 1, return_bytes, offset, (int)length);
			offset+=(int)length;
			
			Vector<DataUnit> vec = new Vector<DataUnit>();
			vec.add(data);
			
			Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>();
			result.add(vec);
			
			return result;
		}
		else if(transfer_type == 0)
		{
			int packNum = (int)length/packSize;
			if(packNum != 0)
			{
				byte[] temp_bytes = new byte[0];
				dataUnit = new DataUnit(temp_bytes);
				for(int i=0; i<packNum; i++)
				{
					byte[] bytes = new byte[packSize];
					
					// Each pack read advances offset by packSize, so the next pack and the final
					// remainder start right where the previous one ended.
					DataUnit tempDataUnit = ByteTool.read((byte) 9, return_bytes, offset, bytes.length);
					offset+=packSize;
					
					byte[] temp2 = tempDataUnit.getByteData();
					temp_bytes = ByteTool.combine(temp_bytes, temp2);
				}
				
				
				byte[] bytes = new byte[(int)length%packSize];
				DataUnit tempDataUnit = ByteTool.read((byte) 9, return_bytes, offset, bytes.length);
				offset+=(int)length%packSize;
				
				byte[] temp2 = tempDataUnit.getByteData();
				temp_bytes = ByteTool.combine(temp_bytes, temp2);
				
				
				dataUnit.setByteData(temp_bytes);
			}
			else
			{
				byte[] bytes = new byte[(int)length];
				
				dataUnit = ByteTool.read((byte) 9, return_bytes, offset, bytes.length);
				offset+=length;
			}
			
			Vector<DataUnit> vec = new Vector<DataUnit>();
			vec.add(dataUnit);
			
			Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>();
			result.add(vec);
			
			if(Debug.DEBUG_FILE_RECEIVE_DATA)
			{
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
				String timeNow = df.format(new Date(System.currentTimeMillis()));
				System.out.println(timeNow+"文件服务接收到的消息是：\n"+result);
			}
			
			return result;			
		}
		else 
		{
			return null;
		}
	}

}
