/*
 * Requests tree information under MOD_TREEINFO, carrying only the database name as GB2312 bytes in
 * a TreeInfo set on the base class's TMsg builder.
 */
package com.selbelix.hmi.service.gdimodel.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Operation;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TreeInfo;

import java.io.UnsupportedEncodingException;

public class QueryTreeInfoMessage extends GDISendMessage {
	private String dbName;

	public QueryTreeInfoMessage() {
		super.setOperation(Operation.MOD_TREEINFO);
	}

	@Override
	protected TMsg buildTMsg() {
		TreeInfo.Builder treeInfoBuilder = TreeInfo.newBuilder();
		try {
			treeInfoBuilder.setDbname(ByteString.copyFrom(dbName, "GB2312"));
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If encoding failed, the TreeInfo is built without a database name.
		TreeInfo treeInfo = treeInfoBuilder.build();
		// 封装成完整的模型服务消息
		return super.getBuilder().setTreeinfo(treeInfo).build();
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
}
