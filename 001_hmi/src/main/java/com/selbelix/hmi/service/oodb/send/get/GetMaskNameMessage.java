package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * Builds a get-request for the name of the mask at a given position on an attribute. attrName as
 * GB2312 bytes and position go into a GetMaskNameMsg. buildRequestMsg attaches that message under
 * the sub-type and wraps it into the top-level builder that convertData prepared.
 */
public class GetMaskNameMessage extends OodbSendMessage {
	/* 属性名 */
	private String attrName = null;
	/* 位置 */
	private int position = -1;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.GetRequestMsg.Builder builder = OodbProtos.GetRequestMsg
				.newBuilder();
		/* 设置子命令类型 */
		builder = builder.setType(OodbProtos.GetRequestType.valueOf(type));
		/* 封装完成 */
		builder = builder.setGetMaskName(buildGetMaskValueMsg());
		OodbProtos.GetRequestMsg msg = builder.build();
		return super.getBuilder().setGetRequest(msg).build();
	}

	/**
	 * 构建GetMaskNameMsg消息
	 */
	private OodbProtos.GetMaskNameMsg buildGetMaskValueMsg() {
		OodbProtos.GetMaskNameMsg.Builder builder = OodbProtos.GetMaskNameMsg
				.newBuilder();
		try {
			builder = builder.setAttrName(ByteString.copyFrom(attrName, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Set after the try block, so the position is sent even when the attribute name fails to
		// encode; it is -1 unless setPosition was called.
		builder = builder.setPosition(position);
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
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}
}
