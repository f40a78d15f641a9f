/*
 * Builds a remove request that targets an entry by its physical ID: the int given to setPhyId goes
 * into the remove-by-phy-id body, which is wrapped in the base class's request builder.
 */
package com.selbelix.hmi.service.oodb.send.remove;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

public class RemoveByPhyIdMessage extends OodbSendMessage {
	/**
	 * Stays 0 unless setPhyId is called, and that 0 is then sent as the ID.
	 */
	private int phyId;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.RemoveRequestMsg.Builder builder = OodbProtos.RemoveRequestMsg.newBuilder();
		builder = builder.setType(OodbProtos.RemoveRequestType.valueOf(type));
		
		builder = builder.setRemoveByPhyId(OodbProtos.RemoveByPhyIDMsg.newBuilder().setPhyId(phyId));
		
		OodbProtos.RemoveRequestMsg msg = builder.build();
		return super.getBuilder().setRemoveRequest(msg).build();
	}

	public void setPhyId(int phyId) {
		this.phyId = phyId;
	}
	
}
