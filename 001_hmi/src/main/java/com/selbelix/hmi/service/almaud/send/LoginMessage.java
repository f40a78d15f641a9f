/*
 * Builds a login request. The four strings given through the setters are encoded as GB2312 into a
 * UserLog, which is attached to the builder prepared by the base class before the message is
 * built. Each string must be set before convertData runs. If the encoding is unsupported, the
 * stack trace is printed and the fields not yet encoded stay unset, but the message is still built
 * and sent.
 */
package com.selbelix.hmi.service.almaud.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.AlmAudProtos.UserLog;

import java.io.UnsupportedEncodingException;

public class LoginMessage extends AlmAudSendMessage {

	private String user_name;
	private String address;
	private String node_name;
	/**
	 * Held as plain text until it is encoded; the base class clears it from the debug log.
	 */
	private String password;

	@Override
	protected RequestMsg buildRequestMsg() {
		UserLog.Builder userLogBuilder = UserLog.newBuilder();
		try {
			// GB2312 matches the encoding the receiving side uses to decode text fields.
			userLogBuilder.setUserName(ByteString.copyFrom(user_name,"GB2312"));
			userLogBuilder.setAddress(ByteString.copyFrom(address,"GB2312"));
			userLogBuilder.setNodeName(ByteString.copyFrom(node_name,"GB2312"));
			userLogBuilder.setPassword(ByteString.copyFrom(password,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		super.getBuilder().setUserLog(userLogBuilder.build());
		return super.getBuilder().build();
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNode_name() {
		return node_name;
	}

	public void setNode_name(String node_name) {
		this.node_name = node_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
