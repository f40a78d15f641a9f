/*
 * Builds a TimeOrigQry sub-request from an absolute start and end time, a quality value, a curve
 * type and the tag ids. It nests that sub-request into the request builder that
 * HisDataSendMessage.convertData creates before it calls buildReqMsg.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线按绝对时间查询的消息
 * 
 */
public class QueryOriginalDataByTimeMessage extends HisDataSendMessage {
	/**
	 * The field order differs from the getTimeOrigQry parameter order; buildReqMsg passes
	 * startTime before endTime, and nothing checks that endTime follows startTime.
	 */
	private long endTime;
	private int quality;
	private long startTime;
	private ByteString curveType;
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder().setTimeOrigReq(getTimeOrigQry(startTime, endTime, quality, curveType, tagIDs))
				.build();

	}

	public HisDataProtos.TimeOrigQry.Builder getTimeOrigQry(long startTime, long endTime, int quality, ByteString curveType, List<Long> tagIDs) {
		HisDataProtos.TimeOrigQry.Builder qryBuilder = HisDataProtos.TimeOrigQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setEndTime(endTime);
		qryBuilder.setQuality(quality);
		qryBuilder.setCurveType(curveType);
		// Ids are added in list order; an empty list sends the time range with no tags.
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

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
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
