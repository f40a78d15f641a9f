/*
 * Builds a user-list request that carries only the request type.
 */
package com.selbelix.hmi.service.almaud.send;

import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestMsg;

public class GetUserlistMessage extends AlmAudSendMessage {

	@Override
	protected RequestMsg buildRequestMsg() {
		return super.getBuilder().build();
	}

}
