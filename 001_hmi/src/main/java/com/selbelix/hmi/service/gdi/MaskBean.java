/*
 * Pairs a mask position with its value for an ItemBean; toString puts each on its own line.
 */
package com.selbelix.hmi.service.gdi;

/**
 * 数据记录项的掩码
 * pos: 掩码位
 * value: 掩码值
 */
public class MaskBean {
	private int pos;
	private int value;
	
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("pos:").append(pos).append("\n");
		buffer.append("value:").append(value).append("\n");
		return buffer.toString();
	}
}
