/*
 * Builds a RecOrigQry sub-request from a start time, a record count, a quality value, a scan type,
 * a curve type and the tag ids. It nests that sub-request into the request builder that
 * HisDataSendMessage.convertData creates just before calling buildReqMsg.
 */
package com.selbelix.hmi.service.hisdata.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos;

import java.util.List;

/**
 * 
 * 
 * 历史曲线最近时间段原始查询
 * 
 */
public class QueryOriginalDataByLaterTimeMessage extends HisDataSendMessage {
	/**
	 * The fields are forwarded unchanged. This request carries a quality value but, unlike the
	 * aggregate and interType queries, no period.
	 */
	private int quality;
	private long startTime;
	private int recNum;
	private int scan_type;
	private ByteString curveType;
	private List<Long> tagIDs;

	@Override
	protected HisDataProtos.ReqMsg buildReqMsg() {
		return super.getBuilder()
				.setRecOrigReq(getRecOrigQry(startTime, recNum, quality, scan_type, curveType, tagIDs)).build();
	}

	/**
	 * Returns the unbuilt builder so the arguments can be given explicitly; setRecOrigReq builds
	 * it when it is nested into the request.
	 */
	public HisDataProtos.RecOrigQry.Builder getRecOrigQry(long startTime, int recNum, int quality, int scan_type, ByteString curveType,
			List<Long> tagIDs) {
		HisDataProtos.RecOrigQry.Builder qryBuilder = HisDataProtos.RecOrigQry.newBuilder();
		qryBuilder.setStartTime(startTime);
		qryBuilder.setRecNum(recNum);
		qryBuilder.setQuality(quality);
		qryBuilder.setScanType(scan_type);
		qryBuilder.setCurveType(curveType);
		// Example: tagIDs [4, 8] add tag ids 4 then 8; a null list throws NullPointerException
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

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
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

	public List<Long> getTagIds() {
		return tagIDs;
	}

	public void setTagIds(List<Long> tagIDs) {
		this.tagIDs = tagIDs;
	}

}
