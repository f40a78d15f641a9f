package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * Builds a get-request that asks for a long key by physical number: phyId goes into a
 * GetLongKeyMsg, which is attached under the sub-type and wrapped into the top-level builder from
 * convertData.
 */
public class GetLongKeyByPhyIdMessage extends OodbSendMessage {
	/* 物理号 */
	private int phyId;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		// phyId is a plain int field with no initializer, so 0 is sent if setphyId was never
		// called.
		OodbProtos.GetRequestMsg.Builder builder = OodbProtos.GetRequestMsg.newBuilder();
		/* 设置子命令类型 */
		builder = builder.setType(OodbProtos.GetRequestType.valueOf(type));
		/* 封装成msg消息 */
		builder = builder.setGetLongKey(OodbProtos.GetLongKeyMsg.newBuilder().setPhyNo(phyId));
		/* 封装完成 */
		OodbProtos.GetRequestMsg msg = builder.build();
		return super.getBuilder().setGetRequest(msg).build();
	}

	/**
	 * @param phyId
	 *            the phyId to set
	 */
	public void setphyId(int phyId) {
		this.phyId = phyId;
	}

}
