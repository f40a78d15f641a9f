/*
 * Holds one long size fixed at construction; there is no setter.
 */
package com.selbelix.hmi.service.file.tool;

/**
 * 文件长度的输入输出参数
 */
public class LongHolder {

	private long size;

	public LongHolder(long size) {
		this.size = size;
	}

	public long getSize() {
		return size;
	}
}
