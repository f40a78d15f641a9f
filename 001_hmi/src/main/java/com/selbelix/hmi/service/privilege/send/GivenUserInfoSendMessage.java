/*
 * Builds the privilege request that asks for a given user's info. The caller sets user name,
 * password, node name and the password flag. The inherited convertData then stores a RequestMsg
 * builder that already carries funNo, and buildRequestMsg attaches the encoded user block to that
 * shared builder.
 */
package com.selbelix.hmi.service.privilege.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.PrivilegeProtos;

import java.io.UnsupportedEncodingException;

public class GivenUserInfoSendMessage extends PrivilegeSendMessage {

	private String userName;

	private String userPassword;

	private String nodeName;

	private int hasPassword;

	@Override
	protected PrivilegeProtos.RequestMsg buildRequestMsg() {
		return super.getBuilder().setRequestgivenuserinfo(buildUserInfoMsg())
				.build();
	}

	private PrivilegeProtos.RequestGivenUserInfo buildUserInfoMsg() {
		PrivilegeProtos.RequestGivenUserInfo.Builder builder = PrivilegeProtos.RequestGivenUserInfo
				.newBuilder();
		try {
			// Each string is turned into GB2312 bytes, so a null field throws
			// NullPointerException, which this catch does not handle. If the charset is
			// unsupported, the first copy already fails, so no name is set, but hasPassword below
			// still is.
			builder.setUserName(ByteString.copyFrom(userName, "GB2312"));
			builder.setUserPassword(ByteString.copyFrom(userPassword, "GB2312"));
			builder.setNodeName(ByteString.copyFrom(nodeName, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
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

	public int getHasPassword() {
		return hasPassword;
	}

	public void setHasPassword(int hasPassword) {
		this.hasPassword = hasPassword;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

}
