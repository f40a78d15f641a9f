/*
 * Builds a remove request that targets an entry by a long key: the value given to setLongKey goes
 * into the remove-by-long-key body, which is wrapped in the base class's request builder.
 */
package com.selbelix.hmi.service.oodb.send.remove;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

public class RemoveByLongKeyMessage extends OodbSendMessage {
	/**
	 * Stays 0 if setLongKey is never called, and that 0 is what gets sent.
	 */
	private long longkey;


	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.RemoveRequestMsg.Builder builder = OodbProtos.RemoveRequestMsg.newBuilder();
		// The int type goes through the generated enum's valueOf; a number with no matching entry
		// yields null, which the protobuf setter rejects.
		builder = builder.setType(OodbProtos.RemoveRequestType.valueOf(type));

		builder = builder.setRemoveByLongKey(OodbProtos.RemoveByLongKeyMsg.newBuilder().setLongKey(longkey));

		OodbProtos.RemoveRequestMsg msg = builder.build();
		return super.getBuilder().setRemoveRequest(msg).build();
	}
	
	public void setLongKey(long longKey) {
		this.longkey = longKey;
	}
	
}
