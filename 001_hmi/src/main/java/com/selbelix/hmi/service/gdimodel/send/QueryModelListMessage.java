/*
 * Requests a model list under MOD_MODELLIST. buildTMsg encodes the database name, the table name
 * and the comma-joined application names as GB2312 into a ModelList. It wraps the result in the
 * TMsg builder that convertData prepared, and the three fields come from the setters.
 */
package com.selbelix.hmi.service.gdimodel.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.ModelList;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Operation;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TMsg;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 *查询模型列表的发送消息结构,实例化时要给必要字段赋值
 */
public class QueryModelListMessage extends GDISendMessage {
	private String dbName;
	private String tableName;
	private ArrayList<String> appNames;

	public QueryModelListMessage() {
		super.setOperation(Operation.MOD_MODELLIST);
	}

	public ArrayList<String> getAppNames() {
		return appNames;
	}

	public void setAppNames(ArrayList<String> appNames) {
		this.appNames = appNames;
	}

	public String getDbName() {
		return dbName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	protected TMsg buildTMsg() {

		ModelList.Builder modelListBuilder = ModelList.newBuilder();
		// All three fields are encoded inside one try, so an encoding failure leaves the later
		// fields unset while the ModelList is still built and sent.
		try {
			modelListBuilder.setDbname(ByteString.copyFrom(dbName, "GB2312"));
			modelListBuilder.setTablename(ByteString.copyFrom(tableName,
					"GB2312"));

			StringBuffer appNameBuffer = new StringBuffer();
			for (String appName : appNames) {
				appNameBuffer.append(appName).append(",");
			}
			// This is the same comma join as for the DB info message: ["a","b"] becomes "a,b". An
			// empty appNames list gives an empty string.
			modelListBuilder.setAppname(ByteString.copyFrom(appNameBuffer
					.toString().substring(0,
							Math.max(0, appNameBuffer.toString().length() - 1)), "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ModelList modelList = modelListBuilder.build();

		// The base-class builder already carries MOD_MODELLIST, so only the sub-message is added
		// here.
		return super.getBuilder().setModellist(modelList).build();
	}

}
