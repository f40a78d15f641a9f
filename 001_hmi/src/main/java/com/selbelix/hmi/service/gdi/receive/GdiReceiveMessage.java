/*
 * Decodes a GDI reply read from a stream into a Vector of TableMsgBean, one per TableMsg. Each
 * comma-separated record row becomes a TableRecordBean whose values are paired by position with
 * the record's Item list. Error codes from sync messages and table records, and rows carrying the
 * failure marker, are gathered into one text. If any error text was gathered, the method returns a
 * DataFaultException as its result instead of the beans, so callers must test the type of the
 * returned object rather than catch it.
 */
package com.selbelix.hmi.service.gdi.receive;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.GdiProtos.Item;
import com.selbelix.hmi.service.common.protos.GdiProtos.Mask;
import com.selbelix.hmi.service.common.protos.GdiProtos.SyncMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableRecord;
import com.selbelix.hmi.service.gdi.ItemBean;
import com.selbelix.hmi.service.gdi.MaskBean;
import com.selbelix.hmi.service.gdi.TableMsgBean;
import com.selbelix.hmi.service.gdi.TableRecordBean;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class GdiReceiveMessage implements IMessageToReceive {

	// 记录数据中含有此标记时表示历史库操作失败
	private final String errorRecordDataFlag = ",#-1#,";

	// 错误信息中包围文件名的标记
	private final String fileNameFlag = "###";

	@Override
	public Object readData(InputStream data, int length)
			throws  DataFaultException, IOException {
		CodedInputStream cis = CodedInputStream.newInstance(data);
		// Caps reading at length bytes so the parse stops at this message's end even if the stream
		// holds more data; parsePartialFrom also accepts messages with required fields missing.
		cis.pushLimit(length);
		TMsg tmsg = (TMsg) TMsg.parser().parsePartialFrom(cis);

		if(Debug.DEBUG_GDI_RECEIVE_DATA) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");     
			String currentTime = sdf.format(new Date(System.currentTimeMillis()));  
			System.out.println(currentTime + "Gdi接收到的消息是：\n" + tmsg);
		}
		
		// Stays null until the first error; a non-null buffer at the end is what turns the result
		// into a DataFaultException.
		StringBuffer errBuffer = null;
		
		List<SyncMsg> syncMsgList = tmsg.getSyncmsgList();
		for(SyncMsg syncMsg : syncMsgList) {
			int errCode = syncMsg.getErrocode();
			if(errCode != 0) {
				if(errBuffer == null) 
					errBuffer = new StringBuffer();
				String error = new String(syncMsg.getErroinfo().toByteArray(), "GB2312");
				errBuffer.append("实时库信息：" + error);
			}
		}

		Vector<TableMsgBean> tableMsgBeanList = new Vector<TableMsgBean>();

		List<TableMsg> tableMsgList = tmsg.getTablemsgList();
		
		for(TableMsg tableMsg : tableMsgList) {
			TableMsgBean tableMsgBean = new TableMsgBean();
			tableMsgBean.setDbname(new String(tableMsg.getDbname().toByteArray(), "GB2312"));
			tableMsgBean.setTablename(new String(tableMsg.getTablename().toByteArray(), "GB2312"));
			tableMsgBean.setInsertType(tableMsg.getInserttype());
			
			List<TableRecordBean> tableRecordBeanList = new ArrayList<TableRecordBean>();
			
			List<TableRecord> tableRecordList = tableMsg.getTablerecordList();
			for(TableRecord tableRecord : tableRecordList) {
				int errCode = tableRecord.getErrocode();
				if(errCode != 0) {
					if(errBuffer == null) 
						errBuffer = new StringBuffer();
					
					// The file name is appended again before every failing record, so two failing
					// records repeat it.
					String tmsgName = new String(tmsg.getFilename().toByteArray(), "GB2312");
					if(tmsgName != null && !"".equals(tmsgName)) {
						errBuffer.append(fileNameFlag).append(tmsgName).append(fileNameFlag);
					}
					String tableRecordError = new String(tableRecord.getErroinfo().toByteArray(), "GB2312");
					errBuffer.append("历史库信息：" + tableRecordError);
				}				
				
				List<ByteString> dataList = tableRecord.getRecorddataList();
				List<Item> items = tableRecord.getItemList();
				// Each recorddata entry becomes its own TableRecordBean, sharing the record's
				// error code, error info and Item list.
				for(ByteString bs : dataList) {
					TableRecordBean tableRecordBean = new TableRecordBean();
					tableRecordBean.setErrcode(tableRecord.getErrocode());
					tableRecordBean.setErrStr(tableRecord.getErroinfo());
					
					String recordValue = new String(bs.toByteArray(), "GB2312");
					System.out.println(recordValue);
					String[] strings = null;
					if(recordValue.contains(errorRecordDataFlag)) {
						if(errBuffer == null) errBuffer = new StringBuffer();
						errBuffer.append("历史库操作失败！" + recordValue);
						continue;
					} else {
						// A limit of -1 keeps trailing empty fields, e.g. "1,," gives three values
						// where the default split gives one.
						strings = recordValue.split(",", -1);
						if(strings.length < items.size()) {
							// Returns at once, dropping the beans and error text gathered so far;
							// fields beyond the item count are ignored.
							return new DataFaultException("属性不全！" + recordValue);
						}
					}
					
					// index walks the fields in step with items, so the n-th item takes the n-th
					// field.
					int index = 0;
					List<ItemBean> itemBeans = new ArrayList<ItemBean>();
					for(Item item : items) {
						ItemBean itemBean = new ItemBean();
						itemBean.setName(new String(item.getName().toByteArray(), "GB2312"));
						itemBean.setOperator(new String(item.getOperater().toByteArray(), "GB2312"));
						itemBean.setType(item.getType().toString());
						itemBean.setValue(strings[index]);
						// An item named "key" also sets the record key; its field must parse as a
						// long, e.g. "42", or Long.parseLong throws NumberFormatException.
						if(new String(item.getName().toByteArray(), "GB2312").equals("key")) {
							tableRecordBean.setKey(Long.parseLong(itemBean.getValue()));
						}
						itemBean.setIndex(item.getIndex());
						
						if(item.getMaskList() != null) {
							List<MaskBean> maskBeans = new ArrayList<MaskBean>();
							List<Mask> masks = item.getMaskList();
							for(Mask mask : masks) {
								MaskBean maskBean = new MaskBean();
								maskBean.setPos(mask.getPos());
								maskBean.setValue(mask.getValue());
								
								maskBeans.add(maskBean);
							}
							itemBean.setMask(maskBeans);
						}
						
						itemBeans.add(itemBean);
						
						index++;
					}
					
					tableRecordBean.setItem(itemBeans);
					
					tableRecordBeanList.add(tableRecordBean);
				}
				
			}
			tableMsgBean.setTableRecordBean(tableRecordBeanList);
			tableMsgBeanList.add(tableMsgBean);
		}

		// Any gathered error wins over all decoded beans.
		if(errBuffer != null) {
			return new DataFaultException(errBuffer.toString());
		}
		
		return tableMsgBeanList;
	}

	@Override
	public Object readData(byte[] data) throws DataFaultException, IOException {
		// Always returns null; decoding happens only through the stream overload.
		return null;
	}

}
