package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * Builds a get-request for the position of a named mask on an attribute. attrName and maskName are
 * each encoded as GB2312 into a GetMaskPosMsg. buildRequestMsg attaches that message under the
 * sub-type and wraps it into the top-level builder that convertData prepared.
 */
public class GetMaskPosMessage extends OodbSendMessage {
	/* 属性名 */
	private String attrName = null;
	/* 掩码名 */
	private String maskName = null;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.GetRequestMsg.Builder builder = OodbProtos.GetRequestMsg.newBuilder();
		/* 设置子命令类型 */
		builder = builder.setType(OodbProtos.GetRequestType.valueOf(type));
		/* 封装完成 */
		builder = builder.setGetMaskPos(buildGetMaskPosMsg());
		OodbProtos.GetRequestMsg msg = builder.build();
		return super.getBuilder().setGetRequest(msg).build();
	}

	/**
	 * 构建GetMaskPosMsg消息
	 */
	private OodbProtos.GetMaskPosMsg buildGetMaskPosMsg() {
		OodbProtos.GetMaskPosMsg.Builder builder = OodbProtos.GetMaskPosMsg.newBuilder();
		// Each name has its own try block, so a failure on the attribute name still lets the mask
		// name be set, and the message is built either way.
		try {
			builder = builder.setAttrName(ByteString.copyFrom(attrName, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			builder = builder.setMaskName(ByteString.copyFrom(maskName, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return builder.build();
	}

	/**
	 * @param attrName
	 *            the attrName to set
	 */
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	/**
	 * @param maskName
	 *            the maskName to set
	 */
	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}

}
