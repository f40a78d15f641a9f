/*
 * Decodes a his_mgr_srv reply from a stream by parsing at most length bytes as a MgrRespMsg and
 * returning its result field boxed. The byte-array overload does no decoding and returns null.
 */
package com.selbelix.hmi.service.hismgr.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.HisMgrProtos;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Decodes a his_mgr_srv reply; the result is the reply's result code as an Integer (0 = OK).
 */
public class HisMgrReceiveMessage implements IMessageToReceive {

	@Override
	public Object readData(InputStream inputStream, int length) throws DataFaultException, IOException {
		CodedInputStream cis = CodedInputStream.newInstance(inputStream);
		// The limit keeps the parser from reading past this reply's length into whatever follows
		// it on the stream.
		cis.pushLimit(length);
		// parsePartialFrom does not throw when required fields are missing, so a reply without a
		// result reads as that field's default.
		HisMgrProtos.MgrRespMsg respMsg = HisMgrProtos.MgrRespMsg.parser().parsePartialFrom(cis);
		if(Debug.DEBUG_HIS_MGR_RECEIVE_DATA){
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String now=df.format(new Date(System.currentTimeMillis()));
			System.out.println(now+"hismgr接收的消息是：\n"+respMsg);
		}
		return Integer.valueOf(respMsg.getResult());
	}

	@Override
	public Object readData(byte[] original) throws DataFaultException, IOException {
		return null;
	}

}
