/*
 * Builds a delete request. For each TableMsgBean, a TableMsg with GB2312 database and table names
 * gets one MODEL_DELETE TableRecord per TableRecordBean, carrying only that record's key. The
 * entries go into the TMsg builder that GdiSendMessage.convertData creates before it calls
 * buildTMsg. The comma-joined app names and the context name are then set and the message is
 * built. appName, contextName and tableMsgBeans must all be set first, or buildTMsg throws
 * NullPointerException.
 */
package com.selbelix.hmi.service.gdi.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GdiProtos.Operation;
import com.selbelix.hmi.service.common.protos.GdiProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableRecord;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdi.TableRecordBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DeleteMessage extends GdiSendMessage {

	private ArrayList<String> appName;
	private String contextName;
	private List<TableMsgBean> tableMsgBeans;

	/**
	 * @return the appName
	 */
	public ArrayList<String> getAppName() {
		return appName;
	}

	/**
	 * @param appName the appName to set
	 */
	public void setAppName(ArrayList<String> appName) {
		this.appName = appName;
	}

	/**
	 * @return the contextName
	 */
	public String getContextName() {
		return contextName;
	}

	/**
	 * @param contextName the contextName to set
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * @param tableMsgBeans the tableMsgBeans to set
	 */
	public void setTableMsgBeans(List<TableMsgBean> tableMsgBeans) {
		this.tableMsgBeans = tableMsgBeans;
	}

	/**
	 * @return the tableMsgBeans
	 */
	public List<TableMsgBean> getTableMsgBeans() {
		return tableMsgBeans;
	}

	@Override
	protected TMsg buildTMsg() {

		// Beans naming the same database and table each produce their own TableMsg here; nothing
		// is merged.
		for (TableMsgBean tableMsgBean : tableMsgBeans) {

			TableMsg.Builder builder = TableMsg.newBuilder();

			try {

				// 收集dbname和tablename信息。
				builder.setDbname(ByteString.copyFrom(tableMsgBean.getDbname(), "GB2312"));
				builder.setTablename(ByteString.copyFrom(tableMsgBean.getTablename(), "GB2312"));

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			for(TableRecordBean trb : tableMsgBean.getTableRecordBean()) {
				TableRecord.Builder builder2 = TableRecord.newBuilder();
				builder2.setOper(Operation.MODEL_DELETE);
				// A record without a key still produces a delete entry, with no key set.
				if (trb.getKey() != null) {
					builder2.setKey(trb.getKey());
				}
				builder.addTablerecord(builder2);
			}
			
			super.getBuilder().addTablemsg(builder);
		}

		TMsg tmsg = null;

		try {

			// 将appName以逗号分隔拼接成字符串
			StringBuffer appNameString = new StringBuffer();
			// Joins the names, e.g. ["a","b"] gives "a,b,", and the last comma is then cut to
			// leave "a,b"; an empty list gives "".
			for (String ss : this.getAppName()) {
				appNameString.append(ss).append(",");
			}

			String tempString = null;
			if (this.getAppName().size() > 0) {
				tempString = appNameString.toString().substring(0,
						appNameString.length() - 1);
			} else {
				tempString = "";
			}

			tmsg = super.getBuilder().setAppname(ByteString.copyFrom(tempString, "GB2312"))
					.setContextname(ByteString.copyFrom(this.getContextName(), "GB2312")).build();

		} catch (UnsupportedEncodingException e) {
			// On failure tmsg stays null, and null is returned.
			e.printStackTrace();
		}

		return tmsg;
	}
}
