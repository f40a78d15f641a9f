/*
 * Parses a reply listing application host names into a List of strings. The stream holds a 4-byte
 * call state, a 4-byte count, and then that many 40-byte name fields. The call state is decoded
 * but does not change how the rest is read, and the byte-array readData returns null.
 */
package com.selbelix.hmi.service.locator.receive;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class LocatorAppHostMessage implements IMessageToReceive {

	public static final int SUCCESS = 1;

	public Object readData(InputStream in, int comm) throws IOException,
			DataFaultException {
		// 成功失败码：callstate int
		byte[] code = ByteTool.readFully(in, 4);
		int startPos = 0;
		DataUnit codeDataUnit = ByteTool.read((byte) 4, code, startPos, 4);

		int callstate = (int) codeDataUnit.getLongData();

		// 节点条数：len int
		byte[] tl = ByteTool.readFully(in, 4);
		// 从0开始读取，读4个字节
		DataUnit lenDataUnit = ByteTool.read((byte) 4, tl, startPos, 4);
		int len = (int) lenDataUnit.getLongData();

		// 节点名：apphost char[40]

		List<String> appHostList = new Vector<String>();

		// A count of zero or less yields an empty list. Each pass consumes exactly 40 bytes, so a
		// count larger than the data makes readFully run past the reply.
		for (int i = 0; i < len; i++) {

			byte[] descrBy = ByteTool.readFully(in, 40);

			DataUnit descrData = ByteTool.read((byte) 1, descrBy, startPos, 40);

			String apphost = descrData.getStringData();

			appHostList.add(apphost);
		}

		return appHostList;
	}

	@Override
	public Object readData(byte[] bytes) throws DataFaultException, IOException {
		return null;
	}
}
