/*
 * Requests the global configuration under MOD_GLOBALCONF, sending only the database name, encoded
 * as GB2312, in a GlobalConf set on the base class's TMsg builder.
 */
package com.selbelix.hmi.service.gdimodel.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.GlobalConf;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Operation;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TMsg;

import java.io.UnsupportedEncodingException;

public class QueryGlobalConfMessage extends GDISendMessage {
	private String dbName;


	public QueryGlobalConfMessage() {
		super.setOperation(Operation.MOD_GLOBALCONF);
	}

	@Override
	protected TMsg buildTMsg() {
		GlobalConf.Builder globalConfBuilder = GlobalConf.newBuilder();
		try {
			globalConfBuilder.setDbname(ByteString.copyFrom(dbName, "GB2312"));
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		GlobalConf globalConf = globalConfBuilder.build();
		// 封装成完整的模型服务消息
		return super.getBuilder().setGlobalconf(globalConf).build();
	}

	/**
	 * The only setter for dbName; it is called before convertData so buildTMsg has a name to
	 * encode.
	 */
	public void setDdName(String dbName) {
		this.dbName = dbName;
	}
}
