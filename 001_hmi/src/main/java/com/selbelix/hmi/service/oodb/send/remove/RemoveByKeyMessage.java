/*
 * Builds a remove request that identifies the target by a typed key value. The caller sets the key
 * and its type, then buildRequestMsg wraps the remove body in the request builder supplied by
 * OodbSendMessage.
 */
package com.selbelix.hmi.service.oodb.send.remove;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

public class RemoveByKeyMessage extends OodbSendMessage {
	private String key;
	private OodbProtos.OodbType keyType;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.RemoveRequestMsg.Builder builder = OodbProtos.RemoveRequestMsg.newBuilder();
		builder = builder.setType(OodbProtos.RemoveRequestType.valueOf(type));

		// The key string is converted according to keyType by OodbUtil.buildValue, so setKey and
		// setKeyType are expected to be called before the request is built.
		builder = builder.setRemoveByKey(OodbProtos.RemoveByKeyMsg.newBuilder()
				.setKeyValue(OodbUtil.buildValue(key, keyType)));

		OodbProtos.RemoveRequestMsg msg = builder.build();
		return super.getBuilder().setRemoveRequest(msg).build();
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setKeyType(OodbProtos.OodbType keyType) {
		this.keyType = keyType;
	}

	
}
