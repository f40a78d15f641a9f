/*
 * Builds a get-request that clears a named mask on an attribute of the record chosen by a long
 * key. buildRequestMsg sets the sub-type, attaches a ClearMaskBLKMsg made from longKey, attrName
 * and maskName, and wraps it into the top-level builder that convertData prepared.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

public class ClearMaskBLKMessage extends OodbSendMessage {
	/* 长码 */
	private long longKey = -1;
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
		builder = builder.setClearMaskBlk(buildSetMaskValueBLKMsg());
		OodbProtos.GetRequestMsg msg = builder.build();
		// getBuilder returns the builder convertData stored just before this call, which already
		// holds the operate type and header.
		return super.getBuilder().setGetRequest(msg).build();
	}

	/**
	 * 构建ClearMaskBLKMsg消息
	 */
	private OodbProtos.ClearMaskBLKMsg buildSetMaskValueBLKMsg() {
		OodbProtos.ClearMaskBLKMsg.Builder builder = OodbProtos.ClearMaskBLKMsg
				.newBuilder();
		// Sent as -1 if setLongKey was never called.
		builder = builder.setLongKey(longKey);
		// The two names are encoded in separate try blocks, so an encoding failure on the
		// attribute name still lets the mask name be set.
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
	 * @param longKey
	 *            the longKey to set
	 */
	public void setLongKey(long longKey) {
		this.longKey = longKey;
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
