/*
 * Base for outgoing historical-SQL requests, built as a template. convertData starts a fresh
 * RequestMsg builder, stamps it with the session id (GB2312) and the service type, and stores it.
 * It then calls the subclass's buildRequestMsg, which reads that builder through getBuilder. The
 * finished message is serialized into a single DataUnit.
 */
package com.selbelix.hmi.service.hissql.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.RequestMsg;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class HisSqlSendMessage implements IMessageToSend{
	private HisSqlProtos.SerId type = null;
	private String sid = "";
	/**
	 * Replaced on every convertData call, so a subclass only sees a builder prepared with the
	 * current sid and type.
	 */
	protected RequestMsg.Builder builder = null;
	@Override
	public List<DataUnit> convertData() {
		builder = HisSqlProtos.RequestMsg.newBuilder();
		try {
			// If GB2312 is unavailable, the exception is printed and the request goes out without
			// a sid.
			builder = builder.setSid(ByteString.copyFrom(sid,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		builder = builder.setType(type);
		// Has to run before buildRequestMsg, because subclasses build on top of getBuilder().
		setBuilder(builder);
		//设置sql语句
		RequestMsg msg = buildRequestMsg();
		if(Debug.DEBUG_HIS_SQL_SEND_DATA){
			SimpleDateFormat   dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");//可以方便地修改日期格式
			String time = dateFormat.format( new Date(System.currentTimeMillis())); 
			System.out.println(time+"hissql发送的消息是：\n"+msg);
		}
		List<DataUnit> data = new ArrayList<DataUnit>();
		// The whole serialized request travels as one DataUnit.
		data.add(new DataUnit(msg.toByteArray()));
		return data;
	}

	protected abstract RequestMsg buildRequestMsg();

	
	public RequestMsg.Builder getBuilder() {
		return builder;
	}

	public void setBuilder(RequestMsg.Builder builder) {
		this.builder = builder;
	}

	public HisSqlProtos.SerId getType() {
		return type;
	}

	public void setType(HisSqlProtos.SerId type) {
		this.type = type;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
	
	

}
