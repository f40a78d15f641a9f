/*
 * Encodes and decodes the service-bus frame header. convertData writes this object's
 * messageLength, the shared Session.heartRate and link_type, with the remaining fields zero.
 * getHeartBeat builds the same layout with length 0 and LINK_TYPE_KEEP for a keep-alive frame.
 * readData parses a received header, stores its length and link type on this instance, and returns
 * a server error as a value instead of throwing it.
 */
package com.selbelix.hmi.service.common.message;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.exception.DataFaultException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixed 16-byte header of eight fields: a 4-byte length, a 2-byte field, two 1-byte fields and
 * four 2-byte fields, the last being the link type. The order of units in convertData must match
 * the offsets used in readData.
 */
public class ServiceBusHead implements IMessageToSend, IMessageToReceive {
	/**
	 * Holds -1 until it is set or parsed, and stays -1 if readData is never called.
	 */
	private int messageLength=-1;
	private short link_type;
	/**
	 * Values for the last header field; getHeartBeat always sends LINK_TYPE_KEEP.
	 */
	public static short LINK_TYPE_NONE=-1;
	public static short LINK_TYPE_KEEP=1;
	public static short LINK_TYPE_BREAK=0;
	@Override
	public List<DataUnit> convertData() {
		List<DataUnit> result=new ArrayList<DataUnit>();
		DataUnit dataUnit=new DataUnit((short) 4, messageLength);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 2, 0L);
		result.add(dataUnit);
		// The heart rate is read from the static Session field each time this method runs.
		dataUnit=new DataUnit((short) 2, Session.heartRate);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, link_type);
		result.add(dataUnit);
		
		return result;
	}
	
	/**
	 * Static, and independent of any instance's fields, but it keeps the same unit order as
	 * convertData.
	 */
	public static List<DataUnit> getHeartBeat(int heartRate){
		List<DataUnit> result=new ArrayList<DataUnit>();
		DataUnit dataUnit=new DataUnit((short) 4, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 2, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 2, heartRate);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, 0L);
		result.add(dataUnit);
		dataUnit=new DataUnit((short) 3, LINK_TYPE_KEEP);
		result.add(dataUnit);
		
		return result;
	}

	@Override
	public Object readData(byte[] in)
			throws DataFaultException, IOException {
		int pos=0;
		// Each read advances pos by its width, so the array needs at least 16 bytes: the length is
		// at 0, the error field at 8 and the link type at 14, and the other fields are read and
		// discarded.
		DataUnit dataUnit=ByteTool.read((byte) 4, in,pos,4);
		pos+=4;
		this.setMessageLength((int)dataUnit.getLongData());
		dataUnit=ByteTool.read((byte) 3, in,pos,2);
		pos+=2;
		dataUnit=ByteTool.read((byte) 3, in,pos,2);
		pos+=2;
		DataUnit errinfo=ByteTool.read((byte) 3, in,pos,2);
		pos+=2;
		dataUnit=ByteTool.read((byte) 3, in,pos,2);
		pos+=2;
		dataUnit=ByteTool.read((byte) 3, in,pos,2);
		pos+=2;
		dataUnit=ByteTool.read((byte) 3, in,pos,2);
		pos+=2;
		this.setLink_type((short)dataUnit.getLongData());
		if(this.getMessageLength()==0){
			System.out.println("+++++++++++++++++++++++++++++++++length");
		}
		// Only a zero length with a nonzero error produces an error; callers must check the
		// returned object. For example, length 0 with error 1009 yields "ErrorNo: 1009ErrorInfo:"
		// followed by that code's text.
		if(this.getMessageLength()==0 && errinfo.getLongData()!=0){
			System.out.println("+++++++++++++++++++++++++++++++++");
			return new DataFaultException("ErrorNo: "+errinfo.getLongData()+"ErrorInfo:"+getErrorInfo((int)errinfo.getLongData()));
		}else{
			return null;
		}
	}
	
	/**
	 * Only 1008, 1009 and 1010 have texts; any other code returns null, which appears as "null" in
	 * the error message.
	 */
	private String getErrorInfo(int errorNo){
	    String errorInfo=null;
	    switch (errorNo){
        case 1008:
            errorInfo="服务端读取心跳超时";
            break;
        case 1009:
            errorInfo="服务端不支持订阅类型";
            break;
        case 1010:
            errorInfo="服务端响应命令错误";
            break;
        }
	    return errorInfo;
    }

	@Override
	public Object readData(InputStream inputStream, int length)
			throws DataFaultException, IOException {
		return null;
	}

	public int getMessageLength() {
		return messageLength;
	}

	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	public short getLink_type() {
		return link_type;
	}

	public void setLink_type(short link_type) {
		this.link_type = link_type;
	}
}
