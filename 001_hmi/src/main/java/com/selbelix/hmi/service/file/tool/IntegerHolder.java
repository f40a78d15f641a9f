/*
 * Mutable holder for one int version, so a callee can set a value that the caller reads back
 * afterward.
 */
package com.selbelix.hmi.service.file.tool;

/**
 * 文件版本号的输入输出参数
 */
public class IntegerHolder {

	private int version;

	public IntegerHolder(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
