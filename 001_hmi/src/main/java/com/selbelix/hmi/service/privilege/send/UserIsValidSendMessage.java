/*
 * Builds the privilege request that checks a user, from user name, password, node name and the
 * password flag. The base convertData prepares the outer builder with funNo. buildRequestMsg here
 * wraps the inner message into that builder and builds the final RequestMsg.
 */
package com.selbelix.hmi.service.privilege.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos;

import java.io.UnsupportedEncodingException;

public class UserIsValidSendMessage extends PrivilegeSendMessage {

	private String userName;

	private String userPassword;

	private String nodeName;

	private int hasPassword;

	@Override
	protected PrivilegeProtos.RequestMsg buildRequestMsg() {
		return super.getBuilder().setUserisvalidRequest(buildUserIsValidMsg())
				.build();
	}

	private PrivilegeProtos.UserIsValidRequestMsg buildUserIsValidMsg() {
		PrivilegeProtos.UserIsValidRequestMsg.Builder builder = PrivilegeProtos.UserIsValidRequestMsg
				.newBuilder();
		try {
			// Strings are encoded as GB2312 bytes. A null value throws NullPointerException, which
			// is not caught here. An unsupported charset stops at the first field, and it is only
			// logged, so the message then goes out without any of the three names.
			builder.setUserName(ByteString.copyFrom(userName, "GB2312"));
			builder.setUserPassword(ByteString.copyFrom(userPassword, "GB2312"));
			builder.setNodeName(ByteString.copyFrom(nodeName, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Set after the try block, so the flag is present even when encoding failed.
		builder.setHasPassword(hasPassword);
		return builder.build();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getHasPassword() {
		return hasPassword;
	}

	public void setHasPassword(int hasPassword) {
		this.hasPassword = hasPassword;
	}
}
