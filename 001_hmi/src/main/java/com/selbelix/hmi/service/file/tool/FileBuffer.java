/*
 * Collects file bytes in memory: writes through getOutputStream land in the internal buffer by
 * default, and getInputStream returns a new stream over a snapshot of it. After setOutputStream
 * redirects writes elsewhere, later writes no longer reach the buffer.
 */
package com.selbelix.hmi.service.file.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件内容缓冲：下载时写入输出流，上传时从缓冲区读取
 */
public class FileBuffer {

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	private OutputStream outputStream = buffer;

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * 写入缓冲区的内容作为上传的文件数据
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(buffer.toByteArray());
	}
}
