package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * Builds a get-request for one attribute, named by attrName. The name is encoded as GB2312 inside
 * an Identification message within a GetAttrTypeMsg. buildRequestMsg attaches that message under
 * the sub-type and wraps it into the top-level builder that convertData prepared.
 */
public class GetAttrTypeMessage extends OodbSendMessage {
	/* 属性名 */
	private String attrName = null;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.GetRequestMsg.Builder builder = OodbProtos.GetRequestMsg.newBuilder();
		/* 设置子命令类型 */
		builder = builder.setType(OodbProtos.GetRequestType.valueOf(type));
		/* 封装完成 */
		builder = builder.setGetAttrType(buildGetAttrTypeMsg());
		OodbProtos.GetRequestMsg msg = builder.build();
		return super.getBuilder().setGetRequest(msg).build();
	}

	/**
	 * 构建GetAttrTypeMsg消息
	 */
	private OodbProtos.GetAttrTypeMsg.Builder buildGetAttrTypeMsg() {
		// Returns the unbuilt builder; setGetAttrType accepts it, and on an encoding failure an
		// empty GetAttrTypeMsg is attached.
		OodbProtos.GetAttrTypeMsg.Builder builder = OodbProtos.GetAttrTypeMsg
				.newBuilder();
		try {
			builder = builder.setAttr(OodbProtos.Identification.newBuilder()
					.setName(ByteString.copyFrom(attrName, "GB2312")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return builder;
	}

	/**
	 * @param attrName
	 *            the attrName to set
	 */
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

}
