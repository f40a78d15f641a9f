/*
 * Serves as the base for GDI requests. convertData starts a fresh TMsg builder with the stored
 * operation, lets the subclass fill it in buildTMsg, and wraps the serialized bytes in a single
 * DataUnit. Subclasses reach the builder through getBuilder, which is null until convertData has
 * run.
 */
package com.selbelix.hmi.service.gdi.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.GdiProtos.Operation;
import com.selbelix.hmi.service.common.protos.GdiProtos.TMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class GdiSendMessage implements IMessageToSend {

	private Operation oper = null;

	protected TMsg.Builder builder = null;

	@Override
	public List<DataUnit> convertData() {
		// A new builder on each call, so repeated convertData calls do not carry earlier table
		// messages over.
		builder = TMsg.newBuilder();
		// oper starts as null, and generated protobuf setters throw NullPointerException on null,
		// so setOper must be called first.
		builder = builder.setOper(oper);
		TMsg tmsg = buildTMsg();
		
		if(Debug.DEBUG_GDI_SEND_DATA) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");     
			String currentTime = sdf.format(new Date(System.currentTimeMillis()));  
			System.out.println(currentTime + "Gdi发送的消息是：\n" + tmsg);
		}
		
		List<DataUnit> data = new ArrayList<DataUnit>();
		// The whole request always goes out as exactly one DataUnit.
		data.add(new DataUnit(tmsg.toByteArray()));
		
		return data;
	}
	
	protected abstract TMsg buildTMsg();

	/**
	 * @return the builder
	 */
	public TMsg.Builder getBuilder() {
		return builder;
	}

	/**
	 * @param builder the builder to set
	 */
	public void setBuilder(TMsg.Builder builder) {
		this.builder = builder;
	}

	/**
	 * @return the oper
	 */
	public Operation getOper() {
		return oper;
	}

	/**
	 * @param oper the oper to set
	 */
	public void setOper(Operation oper) {
		this.oper = oper;
	}
}
