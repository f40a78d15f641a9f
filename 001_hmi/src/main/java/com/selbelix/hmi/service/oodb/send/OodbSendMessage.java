/*
 * Builds one OODB request as a protobuf RequestMsg and hands it over as serialized bytes. A caller
 * first sets the operate type, the sub-type number and the context, app, database, server and
 * table names, then calls convertData. convertData creates a fresh top-level builder holding the
 * type and a header, stores it through setBuilder, and only then calls the subclass's
 * buildRequestMsg. The subclass reads that stored builder through getBuilder, adds its own request
 * part and builds the final message. The builder field is shared between the two classes and is
 * replaced on every convertData call.
 */
package com.selbelix.hmi.service.oodb.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.OodbProtos;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class OodbSendMessage implements IMessageToSend {

	/* 操作类型 */
	private OodbProtos.OperateType operateType = null;
	/* 子操作类型 */
	private int requestTypeValue = -1;
	/* 请求消息顶层builder,子类需要进一步构造 */
	protected OodbProtos.RequestMsg.Builder builder = null;

	/* 环境 */
	private String contextName = null;
	/* app */
	private String appName = null;
	/* DB */
	private String dbName = null;
	/* 表 */
	private String tableName = null;
	/* 服务器名 */
	private String serverName = null;

	/* 转换成数据 */
	public List<DataUnit> convertData() {
		// A new builder on each call, so a repeated convertData starts from an empty top-level
		// message rather than reusing the previous one.
		OodbProtos.RequestMsg.Builder builder = OodbProtos.RequestMsg.newBuilder();
		builder = builder.setType(operateType);
		builder = builder.setHeader(buildReqHeader());
		/* 子类需要自定义 */
		setBuilder(builder);
		// Must come after setBuilder: subclasses call getBuilder().setGetRequest(...), so swapping
		// the two steps would hand them the builder from an earlier call, or null on the first
		// call.
		OodbProtos.RequestMsg msg = buildRequestMsg(requestTypeValue);
		if (Debug.DEBUG_OODB_SEND_DATA) {
			// Debug-only trace; the pattern ends in two spaces so the timestamp stays apart from
			// the label and the protobuf text form of the message.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow + "oodb发送的消息是：" + "\n" + msg);
		}
		// The whole request goes out as a single DataUnit holding the protobuf wire bytes.
		List<DataUnit> data = new ArrayList<DataUnit>();
		data.add(new DataUnit(msg.toByteArray()));
		return data;
	}

	/**
	 * 构建消息，子类实现
	 * 
	 * @param type
	 *            子操作类型
	 */
	protected abstract OodbProtos.RequestMsg buildRequestMsg(int type);

	/**
	 * 构造头部信息
	 */
	private OodbProtos.ReqHeader buildReqHeader() {
		// System, bob and table names are wrapped in Identification messages, while the database
		// and server names are set as raw fields; all of them are GB2312 bytes.
		OodbProtos.ReqHeader.Builder builder = OodbProtos.ReqHeader.newBuilder();
		try {
			builder = builder.setSystem(OodbProtos.Identification.newBuilder()
					.setName(ByteString.copyFrom(contextName, "GB2312")));
			builder = builder.setBob(OodbProtos.Identification.newBuilder()
					.setName(ByteString.copyFrom(appName, "GB2312")));
			builder = builder.setDbName(ByteString.copyFrom(dbName, "GB2312"));
			builder = builder.setServerName(ByteString.copyFrom(serverName, "GB2312"));
			builder = builder.setTable(OodbProtos.Identification.newBuilder()
					.setName(ByteString.copyFrom(tableName, "GB2312")));
		} catch (UnsupportedEncodingException e) {
			// On an unsupported encoding only the stack trace is printed, and the header is still
			// built from whatever fields were set before the failure.
			e.printStackTrace();
		}

		OodbProtos.ReqHeader reqHeader = builder.build();
		return reqHeader;
	}

	/**
	 * @return the builder
	 */
	public OodbProtos.RequestMsg.Builder getBuilder() {
		return builder;
	}

	/**
	 * @param builder
	 *            the builder to set
	 */
	public void setBuilder(OodbProtos.RequestMsg.Builder builder) {
		// convertData calls this on every build, so a builder set from outside is overwritten
		// before buildRequestMsg runs.
		this.builder = builder;
	}

	/**
	 * @param operateType
	 *            the operateType to set
	 */
	public void setOperateType(OodbProtos.OperateType operateType) {
		this.operateType = operateType;
	}

	/**
	 * @param requestTypeValue
	 *            the requestTypeValue to set
	 */
	public void setRequestTypeValue(int requestTypeValue) {
		// Handed to buildRequestMsg, where the get subclasses turn it into a GetRequestType with
		// valueOf; it stays -1 unless set.
		this.requestTypeValue = requestTypeValue;
	}

	/**
	 * @param contextName
	 *            the contextName to set
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @param dbName
	 *            the dbName to set
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * @param tableName
	 *            the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * @param serverName
	 *            the serverName to set
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
