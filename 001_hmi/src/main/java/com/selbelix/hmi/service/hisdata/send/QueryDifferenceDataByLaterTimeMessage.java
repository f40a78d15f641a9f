/*
 * Builds a RecInterQry sub-request from a start time, a record count, a period, an interType, a
 * scan type, a curve type and the tag ids. buildReqMsg passes these fields to getRecInterQry. It
 * then sets the result into the request builder that HisDataSendMessage.convertData creates, so it
 * has to be reached through convertData.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线最近时间段内插查询
 * 
 */
public class QueryDifferenceDataByLaterTimeMessage extends HisDataSendMessage {
	/**
	 * The numeric fields are forwarded unchanged; zero or negative counts and periods are not
	 * rejected here.
	 */
	private int recNum;
	private int scan_type;
	private int interType;
	private long startTime;
	private int period;
	private ByteString curveType;
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder()
				.setRecInterReq(getRecInterQry(startTime, recNum, period, interType, scan_type, curveType, tagIDs))
				.build();
	}

	/**
	 * The parameter order differs from the field order. buildReqMsg passes startTime, recNum,
	 * period, interType and scan_type, which matches this signature, so reordering either side
	 * needs the other changed too.
	 */
	public HisDataProtos.RecInterQry.Builder getRecInterQry(long startTime, int recNum, int period, int interType, int scan_type,
			ByteString curveType, List<Long> tagIDs) {
		HisDataProtos.RecInterQry.Builder qryBuilder = HisDataProtos.RecInterQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setRecNum(recNum);
		qryBuilder.setPeriod(period);
		qryBuilder.setInterType(interType);
		qryBuilder.setScanType(scan_type);
		qryBuilder.setCurveType(curveType);
		// Example: tagIDs [3, 9] add tag ids 3 then 9; a null list throws NullPointerException
		// from size().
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

	public ByteString getCurveType() {
		return curveType;
	}

	public void setCurveType(ByteString curveType) {
		this.curveType = curveType;
	}

	public int getInterType() {
		return interType;
	}

	public void setInterType(int interType) {
		this.interType = interType;
	}

	public List<Long> getTagIds() {
		return tagIDs;
	}

	public void setTagIds(List<Long> tagIDs) {
		this.tagIDs = tagIDs;
	}

}
