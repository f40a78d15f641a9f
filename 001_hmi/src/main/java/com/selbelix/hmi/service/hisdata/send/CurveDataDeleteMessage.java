/*
 * Builds a curve delete request from a curve type, a flag and the tag ids, and nests it into the
 * request builder that HisDataSendMessage.convertData creates just before it calls buildReqMsg.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线删除消息
 * 
 */
public class CurveDataDeleteMessage extends HisDataSendMessage {
	private ByteString curveType;
	private int flag;
	private List<Long> tagidList;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {

		HisDataProtos.CurveDataDelete.Builder builder = HisDataProtos.CurveDataDelete.newBuilder();
		builder.setCurveType(curveType);
		builder.setFlag(flag);
		// Tag ids are added in list order; an empty list sends no ids, and a null list throws
		// NullPointerException here.
		for (Long tagid : tagidList)
			builder.addTagidList(tagid);
		return super.getBuilder().setCurveDeleteReq(builder).build();

	}

	public ByteString getCurveType() {
		return curveType;
	}

	public void setCurveType(ByteString curveType) {
		this.curveType = curveType;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<Long> getTagidList() {
		return tagidList;
	}

	public void setTagidList(List<Long> tagidList) {
		this.tagidList = tagidList;
	}

}
