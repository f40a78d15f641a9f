/*
 * Builds a StatDataQry sub-request holding only a start time, an end time, a curve type and the
 * tag ids. buildReqMsg nests it into the builder that HisDataSendMessage.convertData creates
 * first.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线趋势查询
 * 
 */
public class QueryTrendDataByTimeMessage extends HisDataSendMessage {
	private long endTime;
	private long startTime;
	private ByteString curveType;
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder().setStatDataReq(getStatDataQry(startTime, endTime, curveType, tagIDs)).build();
	}

	/**
	 * Returns the unbuilt builder; setStatDataReq builds it when nesting. Nothing checks that
	 * end_time follows startTime.
	 */
	public HisDataProtos.StatDataQry.Builder getStatDataQry(long startTime, long end_time, ByteString curveType, List<Long> tagIDs) {
		HisDataProtos.StatDataQry.Builder qryBuilder = HisDataProtos.StatDataQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setEndTime(end_time);
		qryBuilder.setCurveType(curveType);
		// Example: tagIDs [1, 2, 3] add three ids in that order; an empty list sends the range
		// with no tags, and a null list throws NullPointerException.
		for (int i = 0; i < tagIDs.size(); i++)
			qryBuilder.addTagid(tagIDs.get(i));
		return qryBuilder;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public ByteString getCurveType() {
		return curveType;
	}

	public void setCurveType(ByteString curveType) {
		this.curveType = curveType;
	}

	public List<Long> getTagIds() {
		return tagIDs;
	}

	public void setTagIds(List<Long> tagIDs) {
		this.tagIDs = tagIDs;
	}

}
