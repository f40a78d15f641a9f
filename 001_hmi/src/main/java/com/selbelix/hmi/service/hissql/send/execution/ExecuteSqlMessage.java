/*
 * Plain SQL request: adds an ExecSql part holding only the statement text, GB2312-encoded, to the
 * builder that HisSqlSendMessage.convertData prepared. No table data is attached.
 */
package com.selbelix.hmi.service.hissql.send.execution;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ExecSql;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.RequestMsg;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;

import java.io.UnsupportedEncodingException;

public class ExecuteSqlMessage extends HisSqlSendMessage{
	private String sql;
	@Override
	protected RequestMsg buildRequestMsg() {
		// Relies on convertData having already set the sid and type on the shared builder.
		return super.getBuilder().setExecSqlReq(getExecSqlBuilder(this.getSql())).build();
	}
	
	private ExecSql.Builder getExecSqlBuilder(String sql){
		ExecSql.Builder execBuilder = ExecSql.newBuilder();
		try {
			// On an encoding failure the exception is printed, and the ExecSql goes out with no
			// statement text.
			execBuilder.setSqlStr(ByteString.copyFrom(sql,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return execBuilder;
	}

	
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("sql:").append(sql).append("\n");
		return buffer.toString();
	}

}
