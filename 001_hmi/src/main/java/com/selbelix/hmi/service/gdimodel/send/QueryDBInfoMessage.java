/*
 * Requests database information under MOD_DBINFO. The constructor fixes the operation, and
 * buildTMsg encodes the database name, the joined application names and the description as GB2312
 * bytes into a DBInfo placed on the base class's TMsg builder. All three fields are read only when
 * convertData runs, so they are set through the setters beforehand.
 */
package com.selbelix.hmi.service.gdimodel.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.DBInfo;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Operation;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TMsg;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class QueryDBInfoMessage extends GDISendMessage {
	private String dbName;
	private ArrayList<String> appNames;
	private String dbDesc;

	public ArrayList<String> getAppNames() {
		return appNames;
	}

	public void setAppNames(ArrayList<String> appNames) {
		this.appNames = appNames;
	}

	public String getDbName() {
		return dbName;
	}

	public String getDbDesc() {
		return dbDesc;
	}

	public QueryDBInfoMessage() {
		super.setOperation(Operation.MOD_DBINFO);
	}

	@Override
	protected TMsg buildTMsg() {
		DBInfo.Builder dbInfoBuilder = DBInfo.newBuilder();

		// If GB2312 encoding fails, the trace is printed and the DBInfo is still built from
		// whichever fields were set before the failure.
		try {
			dbInfoBuilder.setDbname(ByteString.copyFrom(dbName, "GB2312"));

			StringBuffer appNameBuffer = new StringBuffer();

			for (String appName : appNames) {
				appNameBuffer.append(appName).append(",");
			}
			// Names are joined with commas and the trailing comma is cut off, e.g. ["scada","pas"]
			// gives "scada,pas". An empty list leaves an empty buffer and sends an empty name;
			// a null list throws NullPointerException.
			dbInfoBuilder.setAppname(ByteString.copyFrom(appNameBuffer
					.toString().substring(0,
							Math.max(0, appNameBuffer.toString().length() - 1)), "GB2312"));

			dbInfoBuilder.setDbdesc(ByteString.copyFrom(dbDesc, "GB2312"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The builder from getBuilder is the one convertData created and stamped with MOD_DBINFO
		// just before calling this method.
		DBInfo dbInfo = dbInfoBuilder.build();
		// 封装成完整的模型服务消息
		return super.getBuilder().setDbinfo(dbInfo).build();
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setDbDesc(String dbDesc) {
		this.dbDesc = dbDesc;
	}
}
