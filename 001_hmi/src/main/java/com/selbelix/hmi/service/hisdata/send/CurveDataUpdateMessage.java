/*
 * Builds an update request for one tag and curve type, copying each VqtDataBean into a point
 * message. The request is nested into the builder that HisDataSendMessage.convertData creates just
 * before it calls buildReqMsg.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;
import com.selbelix.hmi.service.hisdata.VqtDataBean;

import java.util.List;

/**
 * 
 * 
 * 历史曲线更新消息(一种一种更新)
 * 
 */
public class CurveDataUpdateMessage extends HisDataSendMessage {
	private ByteString curveType;
	private Long tagID;
	private List<VqtDataBean> vqtList;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {

		HisDataProtos.CurveDataUpdate.Builder builder = HisDataProtos.CurveDataUpdate.newBuilder();
		builder.setCurveType(curveType);
		// tagID is a boxed Long, so it has to be set before sending; unboxing a null here throws
		// NullPointerException.
		builder.setTagid(tagID);
		// Each bean becomes one point holding its value, quality and time, in list order; an empty
		// list sends the tag with no points.
		for (VqtDataBean vqt : vqtList) {
			HisDataProtos.VqtData.Builder vqtBuilder = HisDataProtos.VqtData.newBuilder();
			vqtBuilder.setValue(vqt.getValue());
			vqtBuilder.setQuality(vqt.getQuality());
			vqtBuilder.setDatetime(vqt.getData_time());
			builder.addVqtList(vqtBuilder);
		}

		return super.getBuilder().setCurveUpdateReq(builder).build();

	}

	public ByteString getCurveType() {
		return curveType;
	}

	public void setCurveType(ByteString curveType) {
		this.curveType = curveType;
	}

	public Long getTagID() {
		return tagID;
	}

	public void setTagID(Long tagID) {
		this.tagID = tagID;
	}

	public List<VqtDataBean> getVqtList() {
		return vqtList;
	}

	public void setVqtList(List<VqtDataBean> vqtList) {
		this.vqtList = vqtList;
	}

}
