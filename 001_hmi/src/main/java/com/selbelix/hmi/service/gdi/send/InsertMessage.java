/*
 * Builds an insert request and merges beans into as few protobuf entries as possible. Beans with
 * the same table and database share one TableMsg. Within it, records with the same key and the
 * same ordered item names share one TableRecord: its Item list comes from the first such record,
 * and every record adds a comma-joined row. Lookups go through two static maps that
 * builderTableMsg resets on every build, so merging spans only one call. buildTMsg then sets the
 * comma-joined app names and the context name and builds from the builder prepared by
 * GdiSendMessage.convertData.
 */
package com.selbelix.hmi.service.gdi.send;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GdiProtos.DataType;
import com.selbelix.hmi.service.common.protos.GdiProtos.Item;
import com.selbelix.hmi.service.common.protos.GdiProtos.Mask;
import com.selbelix.hmi.service.common.protos.GdiProtos.Operation;
import com.selbelix.hmi.service.common.protos.GdiProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableRecord;
import com.selbelix.hmi.service.gdi.ItemBean;
import com.selbelix.hmi.service.gdi.MaskBean;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdi.TableRecordBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsertMessage extends GdiSendMessage {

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
	 * @param appName
	 *            the appName to set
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
	 * @param contextName
	 *            the contextName to set
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * @param tableMsgBeans
	 *            the tableMsgBeans to set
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

		// Table messages are added straight into the builder that convertData created.
		builderTableMsg(tableMsgBeans, this.getBuilder());

		TMsg tmsg = null;

		try {

			// 将appName以逗号分隔拼接成字符串
			StringBuffer appNameString = new StringBuffer();
			for (String ss : this.getAppName()) {
				appNameString.append(ss).append(",");
			}

			String tempString = null;
			// E.g. ["a","b"] joins to "a,b," and is cut to "a,b"; an empty list gives "".
			if (this.getAppName().size() > 0) {
				tempString = appNameString.toString().substring(0,
						appNameString.length() - 1);
			} else {
				tempString = "";
			}

			tmsg = super.getBuilder()
					.setAppname(ByteString.copyFrom(tempString, "GB2312"))
					.setContextname(
							ByteString.copyFrom(this.getContextName(), "GB2312"))
					.build();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return tmsg;
	}

	private static synchronized void builderTableMsg(List<TableMsgBean> tablemsg,
			TMsg.Builder tmsgBuilder) {

		// Static maps are reset on each build and shared by every instance, so builds run one at
		// a time.
		tableMsgMap = new HashMap<String, TableMsg.Builder>();
		tableRecordMap = new HashMap<String, TableRecord.Builder>();

		for (TableMsgBean tmb : tablemsg) {

			// 根据dbname和tablename来生成一个TableMsg消息
			TableMsg.Builder tableMsgBuilder = getTableMsgBuilder(tmb, tmsgBuilder);

			// 生成插入记录
			buildRecordMsg(tmb, tableMsgBuilder);
		}
	}

	static HashMap<String, TableMsg.Builder> tableMsgMap = null;

	private static TableMsg.Builder getTableMsgBuilder(TableMsgBean tmb,
			TMsg.Builder tmsgBuilder) {

		// 根据TableMsgBean的dbname和tablename属性，来唯一确定一个TableMsg.Builder。

		StringBuffer buffer = new StringBuffer();
		// The key is the table and then the database, e.g. "t1,db1"; beans repeating that pair
		// share one TableMsg, whose insert type comes only from the first of them.
		buffer.append(tmb.getTablename()).append(",").append(tmb.getDbname());
		// 如果该TableMsg消息还没有生成
		if (!tableMsgMap.containsKey(buffer.toString())) {
			// 生成一个对该dbname和tablename的TableMsg消息，加入TMsg中
			TableMsg.Builder builder = tmsgBuilder.addTablemsgBuilder();
			try {
				builder.setTablename(ByteString.copyFrom(tmb.getTablename(),
						"GB2312"));
				builder.setDbname(ByteString.copyFrom(tmb.getDbname(), "GB2312"));
				// A null insert type leaves the field unset.
				if (tmb.getInsertType() != null) {
					builder.setInserttype(tmb.getInsertType());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			tableMsgMap.put(buffer.toString(), builder);
		}

		return tableMsgMap.get(buffer.toString());
	}

	static HashMap<String, TableRecord.Builder> tableRecordMap = null;

	private static void buildRecordMsg(TableMsgBean tmb,
			TableMsg.Builder tableMsgBuilder) {

		for (TableRecordBean trb : tmb.getTableRecordBean()) {
			// Records of one table without a key and with the same ordered item names share one
			// builder, so their rows pile up under one item list.
			TableRecord.Builder builder = getTableRecordBuilder(trb, tmb, tableMsgBuilder);
			// Set again on each reuse of a shared builder, always to the same value.
			builder.setOper(Operation.MODEL_INSERT);
			if (trb.getKey() != null) {
				builder.setKey(trb.getKey());
			}
			addRecordData(trb, builder);
		}
	}

	private static TableRecord.Builder getTableRecordBuilder(TableRecordBean trb,
			TableMsgBean tmb, TableMsg.Builder tableMsgBuilder) {
		StringBuffer buffer = new StringBuffer();

		// The key is the table, the record key and the item names in order, e.g.
		// "t1,db,null:id,name,"; a different order makes a new builder.
		buffer.append(tmb.getTablename()).append(",").append(tmb.getDbname())
				.append(",").append(trb.getKey()).append(":");
		for (ItemBean ib : trb.getItem()) {

			buffer.append(ib.getName()).append(",");

		}

		if (!tableRecordMap.containsKey(buffer.toString())) {
			// 如果没有，则新生成一个tablerecord消息，加入该表的TableMsg中
			TableRecord.Builder builder = tableMsgBuilder.addTablerecordBuilder();
			for (ItemBean ib : trb.getItem()) {
				Item.Builder itembuilder = Item.newBuilder();

				// The type string must exactly match a DataType constant name, or valueOf throws
				// IllegalArgumentException.
				itembuilder.setType(DataType.valueOf(ib.getType()));
				try {
					itembuilder
							.setName(ByteString.copyFrom(ib.getName(), "GB2312"));
					itembuilder.setValue(ByteString.copyFrom(ib.getValue(),
							"GB2312"));
					itembuilder.setOperater(ByteString.copyFrom(
							ib.getOperator(), "GB2312"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				buildMaskMsg(ib, itembuilder);

				itembuilder.setIndex(ib.isIndex());

				builder.addItem(itembuilder);

			}
			// 再将其放入hash表中
			tableRecordMap.put(buffer.toString(), builder);
		}

		return tableRecordMap.get(buffer.toString());
	}

	private static void addRecordData(TableRecordBean trb,
			TableRecord.Builder builder) {
		StringBuffer buffer = new StringBuffer();

		// Joins the values, e.g. "1","abc","" gives "1,abc,,", which trimming makes "1,abc,", so
		// the empty last field survives; a null value is written as "null".
		for (ItemBean ib : trb.getItem()) {

			buffer.append(ib.getValue()).append(",");

		}

		String tempString = buffer.toString();
		tempString = tempString.substring(0, tempString.length() - 1);
		try {
			// Each TableRecordBean adds exactly one row to its shared builder.
			builder.addRecorddata(ByteString.copyFrom(tempString, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private static void buildMaskMsg(ItemBean ib, Item.Builder builder) {

		// A null mask list adds no masks, the same as an empty one.
		if (ib.getMask() != null) {
			for (MaskBean maskBean : ib.getMask()) {
				Mask.Builder builder2 = Mask.newBuilder();
				builder2.setPos(maskBean.getPos());
				builder2.setValue(maskBean.getValue());
				builder.addMask(builder2);
			}
		} else {
			return;
		}
	}
}
