/*
 * Base for history-service requests. convertData creates a fresh request builder stamped with the
 * data type, then lets the subclass fill in its own sub-request through buildReqMsg. The built
 * message is then serialized into a single DataUnit. setData_Type has to be called before
 * convertData, and buildReqMsg relies on the builder that convertData has just created.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 
 * 历史服务的抽象消息
 * 
 */
public  abstract class HisDataSendMessage implements IMessageToSend {

	/**
	 * Request kind stamped on every message; generated protobuf enum setters reject null, so this
	 * must be set before convertData.
	 */
	private HisDataProtos.DataType data_type = null;
	
	protected HisDataProtos.ReqMsg.Builder builder = null; 
	
	@Override
	public List<DataUnit> convertData() {
		// A new builder per call keeps a repeated conversion from carrying over fields set by an
		// earlier request.
		builder = HisDataProtos.ReqMsg.newBuilder();
		builder = builder.setDataType(data_type);

		HisDataProtos.ReqMsg qry = buildReqMsg();
		if(Debug.DEBUG_HIS_CURVE_SEND_DATA){
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String now=df.format(new Date(System.currentTimeMillis()));
			System.out.println(now+"hisdata发送的消息是：\n"+qry);
		}
		List<DataUnit> data = new ArrayList<DataUnit>();
		// The whole request goes out as one DataUnit holding the serialized protobuf bytes.
		data.add(new DataUnit(qry.toByteArray()));
		return data;
	}
	
	/**
	 * 
	 * @return
	 *        消息参数
	 */
	protected abstract HisDataProtos.ReqMsg buildReqMsg();

	public HisDataProtos.ReqMsg.Builder getBuilder() {
		return builder;
	}

	public void setBuilder(HisDataProtos.ReqMsg.Builder builder) {
		this.builder = builder;
	}

	public HisDataProtos.DataType getData_Type() {
		return data_type;
	}

	public void setData_Type(HisDataProtos.DataType data_type) {
		this.data_type = data_type;
	}
}
