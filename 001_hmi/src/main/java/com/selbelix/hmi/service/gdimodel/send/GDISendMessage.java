/*
 * Base for model-service requests: convertData creates a TMsg builder stamped with the subclass's
 * operation and stores it where buildTMsg reads it through getBuilder. It then serializes the
 * finished TMsg into a single DataUnit. Subclasses fix their operation in the constructor and add
 * only their own sub-message.
 */
package com.selbelix.hmi.service.gdimodel.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Operation;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * gdimodule消息抽象父类
 */
public abstract class GDISendMessage implements IMessageToSend {
	private Operation operation = null;
	/**
	 * Holds a value only after convertData has run; before that getBuilder returns null.
	 */
	private TMsg.Builder builder = null;
	
	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	/**
	 * 转换成module服务端对应的消息数据
	 * @return
	 */
	@Override
	public List<DataUnit> convertData() {
		// A new builder on each call, so a second convertData starts from an empty message rather
		// than the previous one.
		TMsg.Builder builder = TMsg.newBuilder();
		builder.setOper(operation);
		// Must come before buildTMsg, which reads this builder back through getBuilder.
		setBuilder(builder);
		
		List<DataUnit> data = new ArrayList<DataUnit>();
		TMsg msg = buildTMsg();
		
		if(Debug.DEBUG_MOD_MGR_SEND_DATA){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");  
			String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow+"GdiModel发送的消息是：\n" + msg);  
		}
		
		data.add(new DataUnit(msg.toByteArray()));

		return data;
	}

	/**
	 * 由子类具体实现消息的转换
	 * @return
	 */
	protected abstract TMsg buildTMsg();

	public void setBuilder(TMsg.Builder builder) {
		this.builder = builder;
	}

	public TMsg.Builder getBuilder() {
		return builder;
	}
}
