/*
 * Holds one historical curve sample, made of a float value, an int quality code and a long
 * timestamp, with plain getters and setters.
 */
package com.selbelix.hmi.service.hisdata;

/**
 * 历史曲线的一个采样点：值、质量码、时标
 */
public class VqtDataBean {

	private float value;
	private int quality;
	private long data_time;
	
	public float getValue() {
		return value;
	}
	public void setValue(float value) {
		this.value = value;
	}
	public int getQuality() {
		return quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public long getData_time() {
		return data_time;
	}
	public void setData_time(long data_time) {
		this.data_time = data_time;
	}
}
