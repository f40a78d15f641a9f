/*
 * Builds a TimeAggQry sub-request from an absolute start and end time, a period, an aggregate
 * code, a curve type and the tag ids. It nests that sub-request into the builder prepared by
 * HisDataSendMessage.convertData. getTimeAggQry can also be called on its own, with explicit
 * arguments, to get an unbuilt sub-request.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线连续时间段聚合查询
 * 
 */
public class QueryAggregateDataByTimeMessage extends HisDataSendMessage {
	/**
	 * The times and codes are forwarded unchanged; nothing here checks that endTime follows
	 * startTime.
	 */
	private long startTime;
	private long endTime;
	private int period;
	private int aggregate;
	private ByteString curveType;
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder()
				.setTimeAggReq(getTimeAggQry(startTime, endTime, period, aggregate, curveType, tagIDs)).build();
	}

	public HisDataProtos.TimeAggQry.Builder getTimeAggQry(long startTime, long end_time, int period, int aggregate, ByteString curveType,
			List<Long> tagIDs) {
		HisDataProtos.TimeAggQry.Builder qryBuilder = HisDataProtos.TimeAggQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setEndTime(end_time);
		qryBuilder.setPeriod(period);
		qryBuilder.setAggregate(aggregate);
		qryBuilder.setCurveType(curveType);
		// Tag ids are added in list order; an empty list sends the query with no tags, and a null
		// list throws NullPointerException.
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

	public int getAggregate() {
		return aggregate;
	}

	public void setAggregate(int aggregate) {
		this.aggregate = aggregate;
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
