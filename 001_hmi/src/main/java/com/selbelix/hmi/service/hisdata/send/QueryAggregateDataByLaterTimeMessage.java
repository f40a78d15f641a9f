/*
 * Builds a RecAggQry sub-request from a start time, a record count, a period, a scan type, an
 * aggregate code, a curve type and the tag ids. buildReqMsg sets the result of getRecAggQry into
 * the request builder that HisDataSendMessage.convertData has just created, so it depends on that
 * builder being present.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线最近时间段聚合查询
 * 
 */
public class QueryAggregateDataByLaterTimeMessage extends HisDataSendMessage {
	/**
	 * The numeric fields are copied into the request unchanged; zero or negative values are not
	 * rejected here.
	 */
	private long startTime;
	private int recNum;
	private int period;
	private int scan_type;
	private int aggregate;
	private ByteString curveType;
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder().setRecAggReq(getRecAggQry(startTime, recNum, period, scan_type, aggregate, curveType, tagIDs)).build();
	}
	/**
	 * Returns the unbuilt sub-request builder, so a caller could add more before nesting;
	 * setRecAggReq builds it when it is set into the request.
	 */
	public HisDataProtos.RecAggQry.Builder getRecAggQry(long startTime,int rec_num,int period,int scan_type,int aggregate,ByteString curveType,List<Long> tagIDs){
		HisDataProtos.RecAggQry.Builder qryBuilder = HisDataProtos.RecAggQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setRecNum(rec_num);
		qryBuilder.setPeriod(period);
		qryBuilder.setScanType(scan_type);
		qryBuilder.setAggregate(aggregate);
		qryBuilder.setCurveType(curveType);
		// Example: tagIDs [101, 102] add tag ids 101 then 102; a null list throws
		// NullPointerException from size().
		for(int i=0;i<tagIDs.size();i++)
			qryBuilder.addTagid(tagIDs.get(i));
		return qryBuilder;
	}
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getRecNum() {
		return recNum;
	}

	public void setRecNum(int recNum) {
		this.recNum = recNum;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getScanType() {
		return scan_type;
	}

	public void setScanType(int scan_type) {
		this.scan_type = scan_type;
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
