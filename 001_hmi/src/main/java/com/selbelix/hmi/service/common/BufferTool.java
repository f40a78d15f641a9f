/*
 * Reads exactly the unit's data length from the wrapped stream with ByteTool.readFully, then
 * stores type 1 as text and every other type as raw bytes.
 */
package com.selbelix.hmi.service.common;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从输入流中按数据单元的长度读取数据
 */
public class BufferTool {

	private InputStream in;

	public BufferTool(InputStream in) {
		this.in = in;
	}

	/**
	 * 读满数据单元长度的字节，字符串型存为字符串，二进制型存为字节
	 */
	public void read(DataUnit u) throws IOException {
		byte[] bytes = ByteTool.readFully(in, u.getDataLength());
		if (u.getDataType() == 1) {
			int len = bytes.length;
			// Only trailing zero bytes are dropped; a zero inside the text stays, and an all-zero
			// field becomes an empty string.
			while (len > 0 && bytes[len - 1] == 0) {
				len--;
			}
			u.setStringData(new String(bytes, 0, len));
		} else {
			u.setByteData(bytes);
		}
	}
}
