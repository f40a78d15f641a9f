package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * Builds a get-request that carries only the sub-type number and no sub-message, wrapped into the
 * top-level builder that convertData filled with the operate type and header.
 */
public class GetKeyLenMessage extends OodbSendMessage {

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.GetRequestMsg.Builder builder = OodbProtos.GetRequestMsg.newBuilder();
		/* 设置子命令类型 */
		builder = builder.setType(OodbProtos.GetRequestType.valueOf(type));
		/* 封装完成 */
		OodbProtos.GetRequestMsg msg = builder.build();
		return super.getBuilder().setGetRequest(msg).build();
	}
}
