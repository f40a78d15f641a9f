/*
 * Builds the privilege request that carries a user's credentials, node name, area id and a numeric
 * function id. The caller fills these through the setters. convertData in the base class then
 * calls buildRequestMsg, which adds this block to the builder that already holds funNo.
 */
package com.selbelix.hmi.service.privilege.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos;

import java.io.UnsupportedEncodingException;

public class HasGivenFuncSendMessage extends PrivilegeSendMessage {

	private String userName;

	private String userPassword;
	private String areaId;
	private String nodeName;
	private int funcId;

	private int hasPassword;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getFuncId() {
		return funcId;
	}

	public void setFuncId(int funcId) {
		this.funcId = funcId;
	}

	@Override
	protected PrivilegeProtos.RequestMsg buildRequestMsg() {
		return super.getBuilder().setHasgivenfuncRequest(buildHasGivenFuncMsg())
				.build();
	}

	/**
	 * All four strings go through GB2312, in field order. A failure on one skips the ones after
	 * it, and the request is still built with whatever was set before the failure.
	 */
	private PrivilegeProtos.HasGivenFuncRequestMsg buildHasGivenFuncMsg() {
		PrivilegeProtos.HasGivenFuncRequestMsg.Builder builder = PrivilegeProtos.HasGivenFuncRequestMsg
				.newBuilder();
		try {
			// A null userName, userPassword, areaId or nodeName throws NullPointerException from
			// the byte conversion, and that escapes this method.
			builder.setUserName(ByteString.copyFrom(userName, "GB2312"));
			builder.setUserPassword(ByteString.copyFrom(userPassword, "GB2312"));
			builder.setAreaId(ByteString.copyFrom(areaId, "GB2312"));
			builder.setNodeName(ByteString.copyFrom(nodeName, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The two int fields are set outside the try, so they reach the message even when the text
		// encoding fails.
		builder.setFuncId(funcId);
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
