/*
 * Decodes OodbMmi reply messages into rows of strings, either from a stream limited to one
 * message's length or from a whole byte array. Both readData methods parse a Remsg and, when
 * Debug.DEBUG_RECEIVE_MMI is set, print it with a timestamp. They then check its code. Zero yields
 * a Vector of rows built from the vdataheader values through getValue. Any other code yields a
 * DataFaultException carrying the callback id, the code and the GB2312-decoded description. That
 * exception is returned as the result, not thrown, so callers must test the type of what comes
 * back.
 */
package com.selbelix.hmi.service.oodbmmi.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.OodbMmiProtos;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 实现了消息接收的接口，主要是对key通过解析接收的字节流，生成对应的数据
 * 
 */
public class OodbMmiReceiveMessage implements IMessageToReceive{

	@Override
	public Object readData(InputStream m_iSreadData, int DataLength) throws DataFaultException, IOException 
	{
		CodedInputStream codedstr = CodedInputStream
				.newInstance(m_iSreadData);
		//只读取本条消息长度的数据
		codedstr.pushLimit(DataLength);
		// parsePartialFrom does not check that required fields are set, so a short message still
		// gives a Remsg whose absent fields read as their defaults.
		OodbMmiProtos.Remsg msg = OodbMmiProtos.Remsg.parser().parsePartialFrom(codedstr);
		if(Debug.DEBUG_RECEIVE_MMI){
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
    		String msgReceivedDate = sdf.format(new Date(System.currentTimeMillis()));
    		System.out.println(msgReceivedDate+"oodbmmi接收的消息是：\n"+msg);
    	}
		int code = msg.getCode();
		// Each row holds three strings in fixed order: index, value text, type code. For example,
		// index 3 with type 5 and int 42 gives ["3","42","5"]. An empty header list gives an empty
		// outer Vector.
		if(code==0){			
			Vector<Vector<String>> v = new Vector<Vector<String>>();
			Vector<String> item = null;
			List<OodbMmiProtos.Value> vdataheaderList = msg.getVdataheaderList();
			for (OodbMmiProtos.Value value : vdataheaderList) {
				item = new Vector<String>();
				item.add(String.valueOf(value.getIndex()));
				item.add(getValue(value));
				item.add(String.valueOf(value.getType()));
				v.add(item);
			}
			return v;
		}else{
			return new DataFaultException(msg.getCallbackid()+" "+code+" "+new String(msg.getDescribe().toByteArray(),"GB2312"));
		}
	}
	

	/**
	 * 按值的类型将其转换为字符串
	 */
	private String getValue(OodbMmiProtos.Value value) {
		String result = null;
		int type = value.getType();
		switch (type) {
		case 1:
			result = "";
			try {
				result = new String(value.getValueSTRING().toByteArray(),"GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			result = String.valueOf(value.getValueTIME());
			break;
		case 3:
			result = String.valueOf(value.getValueFLOAT());
			break;
		case 4:
			result = String.valueOf(value.getValueDOUBLE());
			break;
		case 5:
			result = String.valueOf(value.getValueINT());
			break;
		case 6:
			result = String.valueOf(value.getValueSMALLINT());
			break;
		case 7:
			result = String.valueOf(value.getValueTINYINT());
			break;
		case 8:
			result = String.valueOf(value.getValueBIT());
			break;
		case 9:
			result = String.valueOf(value.getValueMASK());
			break;
		case 10:
			result = String.valueOf(value.getValueLONG());
			break;
		
		default:
			result = "";
			break;
		}
		return result;
	}

	@Override
    public Object readData(byte[] m_iSreadData) throws DataFaultException, IOException {

		// Parses the whole array as one message; parseFrom, unlike parsePartialFrom, checks that
		// required fields are set.
		OodbMmiProtos.Remsg msg = OodbMmiProtos.Remsg.parseFrom(m_iSreadData);
    	if(Debug.DEBUG_RECEIVE_MMI){
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
    		String msgReceivedDate = sdf.format(new Date(System.currentTimeMillis()));
    		System.out.println(msgReceivedDate+"oodbmmi接收的消息是：\n"+msg);
    	}
		int code = msg.getCode();
		// Same row layout and error result as the stream variant above.
		if(code==0){			
			Vector<Vector<String>> v = new Vector<Vector<String>>();
			Vector<String> item = null;
			List<OodbMmiProtos.Value> vdataheaderList = msg.getVdataheaderList();
			for (OodbMmiProtos.Value value : vdataheaderList) {
				item = new Vector<String>();
				item.add(String.valueOf(value.getIndex()));
				item.add(getValue(value));
				item.add(String.valueOf(value.getType()));
				v.add(item);
			}
			return v;
		}else{
			return new DataFaultException(msg.getCallbackid()+" "+code+" "+new String(msg.getDescribe().toByteArray(),"GB2312"));
		}
    }
       
}
