/*
 * Carries the parameters for historical curve queries: time range, quality, curve type as raw
 * protobuf bytes, tag ID list, record count, scan type, period and aggregate. It has only getters
 * and setters; unset numbers stay 0, and the curve type and tag list stay null.
 */
package com.selbelix.hmi.service.hisdata;

import com.google.protobuf.ByteString;

import java.util.List;

/**
 * 历史曲线请求参数，各查询只取用其中部分字段
 */
public class HisDataBean {

	private long startTime;
	private long endTime;
	private int quality;
	private ByteString curveType;
	/**
	 * The setter stores the list it is given as is, so later changes the caller makes to that list
	 * show through here.
	 */
	private List<Long> tagIDs;
	private int recNum;
	private int scan_type;
	private int period;
	private int aggregate;
	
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
	public List<Long> getTagIDs() {
		return tagIDs;
	}
	public void setTagIDs(List<Long> tagIDs) {
		this.tagIDs = tagIDs;
	}
	public int getRecNum() {
		return recNum;
	}
	public void setRecNum(int recNum) {
		this.recNum = recNum;
	}
	public int getScan_type() {
		return scan_type;
	}
	public void setScan_type(int scan_type) {
		this.scan_type = scan_type;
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
}
