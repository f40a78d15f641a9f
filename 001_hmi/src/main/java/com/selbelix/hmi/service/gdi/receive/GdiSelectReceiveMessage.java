/*
 * Decodes a select reply from a stream into a Vector of TableMsgBean. Each record row is split on
 * commas, and the fields are paired by position with the record's Item list. The record key and
 * the full row list are copied onto every bean made from that record. Sync and record error codes
 * are joined into one text, and when any exist a DataFaultException is returned as the result in
 * place of the beans.
 */
package com.selbelix.hmi.service.gdi.receive;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.GdiProtos.Item;
import com.selbelix.hmi.service.common.protos.GdiProtos.SyncMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableRecord;
import com.selbelix.hmi.service.gdi.ItemBean;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdi.TableRecordBean;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Decodes a select reply; names, row values and error text are decoded with GB2312.
 */
public class GdiSelectReceiveMessage implements IMessageToReceive {

	@Override
	public Object readData(InputStream data, int length)
			throws  DataFaultException, IOException {
		CodedInputStream cis = CodedInputStream.newInstance(data);
		// Limits parsing to length bytes so the parse ends at this message's boundary.
		cis.pushLimit(length);

		List<TableMsgBean> tableMsgBeans = new Vector<TableMsgBean>();
		TMsg curTMsg = (TMsg) TMsg.parser().parsePartialFrom(cis);
		
		if(Debug.DEBUG_GDI_RECEIVE_DATA) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");     
			String currentTime = sdf.format(new Date(System.currentTimeMillis()));  
			System.out.println(currentTime + "Gdi接收到的消息是：\n" + curTMsg);
		}
		
		List<TableMsg> tableMsgs = curTMsg.getTablemsgList();
		
		// Stays null until the first error; a non-null buffer at the end replaces the result with
		// a DataFaultException.
		StringBuffer errBuffer = null;
		
		List<SyncMsg> syncMsgList = curTMsg.getSyncmsgList();
		for(SyncMsg syncMsg : syncMsgList) {
			int errCode = syncMsg.getErrocode();
			if(errCode != 0) {
				String errorInfo = new String(syncMsg.getErroinfo().toByteArray(), "GB2312");
				if(errBuffer == null) 
					errBuffer = new StringBuffer();
				errBuffer.append("实时库操作失败！" + errorInfo);
			}
		}

		for(TableMsg tableMsg : tableMsgs) {
			TableMsgBean tmb = new TableMsgBean();
			tmb.setDbname(new String(tableMsg.getDbname().toByteArray(), "GB2312"));
			tmb.setTablename(new String(tableMsg.getTablename().toByteArray(), "GB2312"));
			tmb.setInsertType(tableMsg.getInserttype());
			List<TableRecordBean> trBeans = new ArrayList<TableRecordBean>();

			List<TableRecord> trs = tableMsg.getTablerecordList();
			for(TableRecord tr : trs) {
				// A failing record's error is appended, but its rows are still decoded into beans.
				if(tr.getErrocode() != 0) {
					if(errBuffer == null) 
						errBuffer = new StringBuffer();
					String error = new String(tr.getErroinfo().toByteArray(), "GB2312");
					errBuffer.append("历史库操作失败！" + error);
				}
				List<Item> items = tr.getItemList();
				List<ByteString> valueList = tr.getRecorddataList();
				
				for(ByteString value : valueList) {
					TableRecordBean trb = new TableRecordBean();
					// Every row bean of one record gets the same key, the same error and the
					// record's whole row list, not only its own row.
					trb.setKey(tr.getKey());
					trb.setErrcode(tr.getErrocode());
					trb.setErrStr(tr.getErroinfo());
					trb.setRecordData(tr.getRecorddataList());
					String recordValue = new String(value.toByteArray(), "GB2312");
					// A limit of -1 keeps trailing empty fields, e.g. "7,abc," gives three values,
					// so the third item gets "".
					String[] recordDatas = recordValue.split(",", -1);
					List<ItemBean> ibs = new ArrayList<ItemBean>();
					// Field i goes to item i; fields beyond the item count are ignored.
					for(int i = 0; i < items.size(); i++) {
						Item item = items.get(i);
						ItemBean ib = new ItemBean();
						ib.setName(new String(item.getName().toByteArray(), "GB2312"));
						ib.setOperator(new String(item.getOperater().toByteArray()));
						ib.setType(item.getType().toString());
						ib.setValue(recordDatas[i]);
						ib.setIndex(item.getIndex());
						ibs.add(ib);
					}
					trb.setItem(ibs);
					trBeans.add(trb);
				}	
				
			}
			tmb.setTableRecordBean(trBeans);
			tableMsgBeans.add(tmb);
		}
		// Errors take precedence over every decoded bean.
		if(errBuffer != null) {
			return new DataFaultException(errBuffer.toString());
		}
		return tableMsgBeans;
	}

	@Override
	public Object readData(byte[] data) throws DataFaultException, IOException {
		// Always returns null; only the stream overload decodes.
		return null;
	}

}
