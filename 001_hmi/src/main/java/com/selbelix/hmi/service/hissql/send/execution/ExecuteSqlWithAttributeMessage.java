/*
 * SQL request that also carries a one-row table of typed parameter values. The statement is sent
 * as GB2312 text. getTableBuilder copies the attribute list into the table and then adds one Value
 * per attribute. Each Value's payload field and conversion are chosen by the attribute's ustype,
 * and millisecond times are split into seconds plus nanoseconds for timestamps.
 */
package com.selbelix.hmi.service.hissql.send.execution;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ExecSql;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Table;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.TimeStampMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Value;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

public class ExecuteSqlWithAttributeMessage extends HisSqlSendMessage{

	private String sql;
	/**
	 * Column descriptions; the ustype of each one selects how the matching valueList entry is
	 * encoded.
	 */
	private List<HisSqlProtos.Attribute> attrList;
	/**
	 * Parallel to attrList, with at least as many entries. Only element 1 of each inner list is
	 * read, so every inner list needs at least two elements.
	 */
	private List<List<Object>> valueList;
	@Override
	protected RequestMsg buildRequestMsg() {		
		// Builds the table first, then wraps it with the SQL text in ExecSql, and attaches that to
		// the builder set up by convertData.
		return super.getBuilder().setExecSqlReq(getExecSqlBuilder(this.getSql(),getTableBuilder(attrList,valueList))).build();
	}
	
	private ExecSql.Builder getExecSqlBuilder(String sql,Table.Builder tableBuilder){
		ExecSql.Builder execBuilder = ExecSql.newBuilder();
		try {
			execBuilder.setSqlStr(ByteString.copyFrom(sql,"GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		execBuilder.setTableInfo(tableBuilder);
		return execBuilder;
	}
	private Table.Builder getTableBuilder(List<HisSqlProtos.Attribute> attrList,List<List<Object>> valueList){
		Table.Builder tableBuilder = Table.newBuilder();
		for(int i=0;i<attrList.size();i++){
			tableBuilder.addAttrs(attrList.get(i));
		}
		Value.Builder valueBuilder = null;
		// Every attribute yields exactly one Value containing a single element, so the table sent
		// always has one row.
		for(int index = 0;index<attrList.size();index++){
			valueBuilder = Value.newBuilder();
			int type = attrList.get(index).getUstype();
			switch(type){
				case 1:
					// The casts need matching boxed types: Integer for types 1–3 and 5–7, Long for
					// 4 and 8, Float for 9, Double for 10. Any other type throws
					// ClassCastException.
					valueBuilder.addInt8Val((Integer)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 2:
					valueBuilder.addInt16Val((Integer)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 3:
					valueBuilder.addInt32Val((Integer)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 4:
					valueBuilder.addInt64Val((Long)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 5:
					valueBuilder.addInt8Val((Integer)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 6:
					valueBuilder.addInt16Val((Integer)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 7:
					valueBuilder.addInt32Val((Integer)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 8:
					valueBuilder.addInt64Val((Long)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 9:
					valueBuilder.addFloatVal((Float)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 10:
					valueBuilder.addDoubVal((Double)(valueList.get(index).get(1)));
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 11:
					// Type 11 accepts a Date (its epoch milliseconds) or any object whose toString
					// parses as a long, and sends it in the date list.
					Object dataValue = valueList.get(index).get(1);
					long dataTimes = System.currentTimeMillis();
					if(dataValue instanceof Date){
						dataTimes = ((Date)dataValue).getTime();
					}else{
						dataTimes = Long.valueOf(dataValue.toString());
					}
					valueBuilder.addDateVal(dataTimes);
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				case 12:
					// Type 12 converts the value the same way as type 11, but sends it as a
					// TimeStampMsg instead of a plain long.
					Object value = valueList.get(index).get(1);
					long times = System.currentTimeMillis();
					if(value instanceof Date){
						times = ((Date)value).getTime();
					}else{
						times = Long.valueOf(value.toString());
					}
					TimeStampMsg timeStampMsg = convertTimeStampMsg(times);
					valueBuilder.addTimeVal(timeStampMsg);
					tableBuilder.addResultData(valueBuilder.build());
					break;
					
				default:
					try {
						// Any other type is sent as the GB2312 bytes of String.valueOf. A null
						// element therefore becomes the text "null".
						valueBuilder.addBytesVal(ByteString.copyFrom(String.valueOf(valueList.get(index).get(1)),"GB2312"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					tableBuilder.addResultData(valueBuilder.build());
				}
		}
		return tableBuilder;
	}
	private TimeStampMsg convertTimeStampMsg(long time) {
		// Splits epoch milliseconds into whole seconds and a nanosecond fraction. For example,
		// 10250 gives dateTime 10 and fsec 250*1000000 = 250000000. Because Java division
		// truncates toward zero, -1500 gives -1 and -500000000.
		long timeSecond = time/1000;
		int millisSecond = (int) (time%1000);
		TimeStampMsg.Builder builder = TimeStampMsg.newBuilder();
		builder.setDateTime(timeSecond);
		builder.setFsec(millisSecond*1000000);
		return builder.build();
	}
												
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public List<HisSqlProtos.Attribute> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<HisSqlProtos.Attribute> attrList) {
		this.attrList = attrList;
	}

	public List<List<Object>> getValueList() {
		return valueList;
	}

	public void setValueList(List<List<Object>> valueList) {
		this.valueList = valueList;
	}
}
