/*
 * Decodes a historical-database query response read from a stream into a three-part result list,
 * checking a shared SyncProxy cancel flag before parsing and between steps. readData parses a
 * ResponseMsg of a given byte length. On success it hands the message to constructResultList,
 * which collects column metadata and then calls constructData. constructData turns the
 * column-ordered values into rows of strings. Text from the message is decoded as GB2312
 * throughout.
 */
package com.selbelix.hmi.service.hissql.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Attribute;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Table;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.TimeStampMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Value;
import com.selbelix.hmi.service.hissql.RDBAttributeBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HisSqlReceiveMessage implements IMessageToReceive{

	/**
	 * Header values that start at -1 until a caller sets them through the accessors below.
	 */
	private short headCode = -1;
	private int recordCount = -1;
	private short recordLength = -1;
	private short attrCount = -1;
	/**
	 * Positions of the three entries in the list readData returns on success: attribute beans, raw
	 * Attribute messages, then record rows.
	 */
	public static final int RDB_ATTR_INDEX = 0;
	public static final int REC_INDEX = 2;
	
	public static final int ATTR_INDEX = 1;
	/**
	 * Must be set before readData runs, because every cancel check calls getProxy().isCanceled().
	 */
	SyncProxy proxy;
	
	
	
	public SyncProxy getProxy() {
		return proxy;
	}

	public void setProxy(SyncProxy proxy) {
		this.proxy = proxy;
	}

	
	@Override
	public Object readData(InputStream inputStream, int length) throws DataFaultException, IOException {
		CodedInputStream codedInputStream = CodedInputStream.newInstance(inputStream);
		// Stops parsing at length bytes, so a message that shares the stream with later data is
		// not over-read.
		codedInputStream.pushLimit(length);
		// Checked before parsing, so a cancelled request returns null without consuming the
		// message bytes.
		if(getProxy().isCanceled()){
			return null;
		}
		// parsePartialFrom accepts a message that lacks required fields instead of throwing.
		ResponseMsg responseMsg = HisSqlProtos.ResponseMsg.parser().parsePartialFrom(codedInputStream);
		if(Debug.DEBUG_HIS_SQL_RECEIVE_DATA){
			SimpleDateFormat   dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");//可以方便地修改日期格式
			String time = dateFormat.format( new Date(System.currentTimeMillis())); 
			System.out.println(time+"hissql接收的消息是：\n"+responseMsg);
		}
		int success = responseMsg.getSuccess();
		List<Object> resultList = new ArrayList<>();
		// Only success == 0 builds the result list; any other value returns a DataFaultException
		// object holding the error code, two spaces and the GB2312-decoded info text.
		if(success == 0){
			constructResultList(responseMsg, resultList);
		}else{
			return new DataFaultException(responseMsg.getError().getSiCode()+"  "+new String(responseMsg.getError().getScInfo().toByteArray(),"GB2312"));
		}
		return resultList;
	}

	/**
	 * Fills resultList in place. If cancelled during the attribute loop, it returns with
	 * resultList still empty, so the caller gets an empty list.
	 */
	private void constructResultList(ResponseMsg responseMsg, List<Object> resultList)
			throws UnsupportedEncodingException {
		Table table = responseMsg.getTableInfo();
		List<Attribute> attributes = table.getAttrsList();
		List<RDBAttributeBean> rdbAttributeList = new ArrayList<>();
		List<Attribute> attributeList = new ArrayList<Attribute>();
		for(int i =0;i<attributes.size();i++){
			if(getProxy().isCanceled()){
				return;
			}
			RDBAttributeBean rdbAttributeBean = new RDBAttributeBean();
			Attribute attribute = attributes.get(i);
			attributeList.add(attribute);
			// Attribute names arrive as GB2312 bytes and are decoded before being stored in the
			// bean.
			rdbAttributeBean.setName(new String(attribute.getName().toByteArray(),"GB2312"));
			rdbAttributeBean.setUstype(attribute.getUstype());
			rdbAttributeBean.setSize(attribute.getSize());
			rdbAttributeList.add(rdbAttributeBean);
		}
		// Order matters: these two adds take indexes RDB_ATTR_INDEX and ATTR_INDEX, and
		// constructData then appends the rows at REC_INDEX.
		resultList.add(rdbAttributeList);
		resultList.add(attributeList );
		constructData(resultList,table,attributes);

	}

	//转换数据
	private void constructData(List<Object> resultList, Table table,List<Attribute> attributes)
			throws UnsupportedEncodingException {
		// Each Value in resultData holds one whole column. The Nth Value is matched to the Nth
		// attribute, and the attribute's ustype picks which typed list of that Value is read.
		List<Value> columnlist = table.getResultDataList();
		ArrayList<ArrayList<String>> recList = new ArrayList<>();
		// Advances once per attribute, keeping the Value index aligned with the attribute being
		// processed.
		int columnIndex = 0;
		for(Attribute attribute :attributes){
			if(getProxy().isCanceled()){
				return;
			}
			// With no result data at all, the loop stops and an empty row list is still appended
			// at REC_INDEX.
			if(columnlist.size()==0){
				break;
			}
			Value value = columnlist.get(columnIndex);
			
			//类型判断
			int type = attribute.getUstype();
			// Every column value becomes a String. Types 1 and 5 read the int8 list, 2 and 6
			// int16, 3 and 7 int32, 4, 8 and 11 int64, 9 float, 10 double, and 12 timestamps. Any
			// other type is read as GB2312 bytes.
			switch(type){
				case 1:
					for(int j=0;j<value.getInt8ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt8ValList().get(j)),j);
					}
					break;
					
				case 2:
					for(int j=0;j<value.getInt16ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt16ValList().get(j)),j);
					}
					break;
					
				case 3:
					for(int j=0;j<value.getInt32ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt32ValList().get(j)),j);
					}
					break;
					
				case 4:
					for(int j=0;j<value.getInt64ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt64ValList().get(j)),j);
					}
					break;
					
				case 5:
					for(int j=0;j<value.getInt8ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt8ValList().get(j)),j);
					}
					break;
					
				case 6:
					for(int j=0;j<value.getInt16ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt16ValList().get(j)),j);
					}
					break;
					
				case 7:
					for(int j=0;j<value.getInt32ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt32ValList().get(j)),j);
					}
					break;
					
				case 8:
					for(int j=0;j<value.getInt64ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt64ValList().get(j)),j);
					}
					break;
					
				case 9:
					for(int j=0;j<value.getFloatValList().size();j++){
						addStringValue(recList,String.valueOf(value.getFloatValList().get(j)),j);
					}
					break;
					
				case 10:
					for(int j=0;j<value.getDoubValList().size();j++){
						addStringValue(recList,String.valueOf(value.getDoubValList().get(j)),j);
					}
					break;
					
				case 11:
					for(int j=0;j<value.getInt64ValList().size();j++){
						addStringValue(recList,String.valueOf(value.getInt64ValList().get(j)),j);
					}
					break;
					
				case 12:
					for(int j=0;j<value.getTimeValList().size();j++){
						TimeStampMsg timeStampMsg = value.getTimeValList().get(j);
						long timeInSeconds = timeStampMsg.getDateTime();//秒级精确度
						int millisTime = timeStampMsg.getFsec();//纳秒级
						// Converts whole seconds plus a nanosecond fraction into epoch
						// milliseconds. For example, dateTime 10 and fsec 250000000 give 10*1000 +
						// 250 = 10250.
						long totalTime = timeInSeconds*1000+millisTime/1000000;
						addStringValue(recList,String.valueOf(totalTime),j);
					}
					break;
					
				default:
					// Unlisted type codes fall here and are treated as GB2312 text.
					for(int j=0;j<value.getBytesValList().size();j++){
						addStringValue(recList,new String(value.getBytesValList().get(j).toByteArray(),"GB2312"),j);
					}
					
			}	
		columnIndex++;
		}
		resultList.add(recList);
	}
	

	/**
	 * Transposes column values into rows: value j of every column goes into row j. Two columns
	 * [a,b] and [c,d] become rows [a,c] and [b,d]. If columns differ in length, the rows differ in
	 * length too.
	 */
	private void addStringValue(ArrayList<ArrayList<String>> recList, String valueString,int index) {
		// Grows the row list with empty rows until index is valid, so whichever column is longest
		// creates the extra rows.
		while (recList.size() <= index)
			recList.add(new ArrayList<String>());
		try{
			recList.get(index).add(valueString);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Byte-array input is not decoded here; this overload always returns null.
	 */
	@Override
	public Object readData(byte[] original) throws DataFaultException, IOException {
		return null;
	}
	
	public short getHeadCode() {
		return headCode;
	}
	public void setHeadCode(short headCode) {
		this.headCode = headCode;
	}
	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	public short getRecordLength() {
		return recordLength;
	}
	public void setRecordLength(short recordLength) {
		this.recordLength = recordLength;
	}
	public short getAttrCount() {
		return attrCount;
	}
	public void setAttrCount(short attrCount) {
		this.attrCount = attrCount;
	}
	
}
