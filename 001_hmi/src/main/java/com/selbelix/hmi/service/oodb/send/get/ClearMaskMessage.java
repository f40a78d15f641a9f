/*
 * Builds a get-request that clears a named mask on an attribute of the record chosen by a physical
 * number. buildRequestMsg sets the sub-type, attaches a ClearMaskMsg made from phyNo, attrName and
 * maskName, and wraps it into the top-level builder that convertData prepared.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

public class ClearMaskMessage extends OodbSendMessage {
	/* 物理号 */
	private int phyNo = -1;
	/* 属性名 */
	private String attrName = null;
	/* 掩码名 */
	private String maskName = null;

	@Override
	protected OodbProtos.RequestMsg buildRequestMsg(int type) {
		OodbProtos.GetRequestMsg.Builder builder = OodbProtos.GetRequestMsg
				.newBuilder();
		/* 设置子命令类型 */
		builder = builder.setType(OodbProtos.GetRequestType.valueOf(type));
		/* 封装完成 */
		builder = builder.setClearMask(buildSetMaskValueMsg());
		OodbProtos.GetRequestMsg msg = builder.build();
		// The builder from getBuilder is the one convertData stored just before this call, so it
		// already carries the operate type and header.
		return super.getBuilder().setGetRequest(msg).build();
	}

	/**
	 * 构建ClearMaskMsg消息
	 */
	private OodbProtos.ClearMaskMsg buildSetMaskValueMsg() {
		OodbProtos.ClearMaskMsg.Builder builder = OodbProtos.ClearMaskMsg.newBuilder();
		// Sent as -1 if setPhyNo was never called.
		builder = builder.setPhyNo(phyNo);
		// Separate try blocks let the mask name still be set when the attribute name fails to
		// encode as GB2312.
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
	 * @param phyNo
	 *            the phyNo to set
	 */
	public void setPhyNo(int phyNo) {
		this.phyNo = phyNo;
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
