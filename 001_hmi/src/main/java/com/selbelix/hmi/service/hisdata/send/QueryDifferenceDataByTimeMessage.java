/*
 * Builds a TimeInterQry sub-request from an absolute start and end time, a period, an interType, a
 * curve type and the tag ids. It nests that sub-request into the request builder that
 * HisDataSendMessage.convertData prepares before calling buildReqMsg.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线连续时间段内插查询
 * 
 */
public class QueryDifferenceDataByTimeMessage extends HisDataSendMessage {
	private long startTime;
	private long endTime;
	private int period;
	private int interType;
	private ByteString curveType;
	/**
	 * This one field is read and written through two accessor pairs, getTagIDs/setTagIDs and
	 * getTagIds/setTagIds, so each pair sees what the other wrote.
	 */
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder()
				.setTimeInterReq(getTimeInterQry(startTime, endTime, period, interType, curveType, tagIDs)).build();
	}

	/**
	 * Returns the unbuilt builder; setTimeInterReq builds it when nesting. Nothing here checks
	 * that endTime follows startTime.
	 */
	public HisDataProtos.TimeInterQry.Builder getTimeInterQry(long startTime, long endTime, int period, int interType, ByteString curveType,
			List<Long> tagIDs) {
		HisDataProtos.TimeInterQry.Builder qryBuilder = HisDataProtos.TimeInterQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setEndTime(endTime);
		qryBuilder.setInterType(interType);
		qryBuilder.setPeriod(period);
		qryBuilder.setCurveType(curveType);
		// Ids are added in list order; an empty list sends the query with no tags, and a null list
		// throws NullPointerException.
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

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public ByteString getCurveType() {
		return curveType;
	}

	public int getInterType() {
		return interType;
	}

	public void setInterType(int interType) {
		this.interType = interType;
	}

	public List<Long> getTagIDs() {
		return tagIDs;
	}

	public void setTagIDs(List<Long> tagIDs) {
		this.tagIDs = tagIDs;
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
