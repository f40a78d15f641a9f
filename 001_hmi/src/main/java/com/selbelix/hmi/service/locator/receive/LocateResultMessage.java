/*
 * Parses a locate reply from a stream into a LocatorResult and returns it as a one-element list. A
 * 4-byte call state is read first. Value 1 leads to a 40-byte server name, a 16-byte IP and a
 * 4-byte port; any other value leads to a 4-byte length followed by that many bytes of error text.
 * The byte-array readData returns null.
 */
package com.selbelix.hmi.service.locator.receive;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.locator.LocatorResult;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocateResultMessage implements IMessageToReceive {
	public static final int SUCCESS = 1;

	public Object readData(InputStream in, int comm) throws IOException,
			DataFaultException {
		/**
		 * 调用状态为1时读取服务节点名、IP和端口
		 * 否则读取错误描述信息
		 */
		// 成功异常codeid:int
		byte[] bytes = ByteTool.readFully(in, 4);
		// Each field is read into its own fresh buffer, so decoding always starts at offset 0.
		int startPos = 0;

		DataUnit unit = ByteTool.read((byte) 4, bytes, startPos, 4);

		// 成功异常数据
		int callState = (int) unit.getLongData();

		LocatorResult result = new LocatorResult();

		// Only exactly 1 counts as success. Zero or any other code takes the error branch.
		if (callState == SUCCESS) {
			result.setSuccess(true);
			// 服务节点名：appname char[40]
			bytes = ByteTool.readFully(in, 40);
			unit = ByteTool.read((byte) 1, bytes, startPos, 40);

			result.setServerName(unit.getStringData());

			// 服务节点IP：appip char[16]
			bytes = ByteTool.readFully(in, 16);
			unit = ByteTool.read((byte) 1, bytes, startPos, 16);

			result.setIP(unit.getStringData());

			// 服务节点端口：appport int
			bytes = ByteTool.readFully(in, 4);
			unit = ByteTool.read((byte) 4, bytes, startPos, 4);
			result.setPort((int) unit.getLongData());

		} else {
			result.setSuccess(false);
			// 失败异常说明长度
			bytes = ByteTool.readFully(in, 4);

			unit = ByteTool.read((byte) 4, bytes, startPos, 4);

			int length = (int) unit.getLongData();

			// This length comes from the stream rather than being fixed, so it goes through
			// readBytes, which checks its sign.
			bytes = readBytes(in, length);

			unit = ByteTool.read((byte) 1, bytes, startPos, length);
			// 失败异常数据
			String errDest = unit.getStringData();

			result.setErrDescr(errDest);

		}

		List<LocatorResult> resultList = new ArrayList<LocatorResult>();

		resultList.add(result);

		return resultList;
	}

	@Override
	public Object readData(byte[] bytes) throws DataFaultException, IOException {
		return null;
	}

	/**
	 * Reads exactly length bytes in chunks of at most 8192. The output grows with the data
	 * actually received rather than being sized from the length up front. A negative length throws
	 * IOException, length 0 returns an empty array, and a stream that ends early throws
	 * EOFException.
	 */
	private static byte[] readBytes(InputStream in, int length)
			throws IOException {
		if (length < 0) {
			throw new IOException("invalid length: " + length);
		}
		int chunk = Math.min(length, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int remaining = length;
		while (remaining > 0) {
			// read may return fewer bytes than asked for, so remaining tracks how many are still
			// owed.
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
}
