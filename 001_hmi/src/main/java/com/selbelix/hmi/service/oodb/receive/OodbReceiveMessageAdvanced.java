/*
 * Turns one length-delimited protobuf response read from a stream into a plain Java result that
 * callers can use directly. readData parses the bytes and logs any error the server reports, then
 * hands the message to remsgToResult. remsgToResult picks a result shape from the response type:
 * Booleans, a DataUnit, lists of names, an exception object, or a Vector of row Vectors. Read and
 * query responses arrive column by column, and parseReadOrQueryMsg turns them into rows through
 * addValue and addStringValue. The SyncProxy shared by these methods is polled so that a cancelled
 * request stops the work early.
 */
package com.selbelix.hmi.service.oodb.receive;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.OodbProtos.AttrDesc;
import com.selbelix.hmi.service.common.protos.OodbProtos.AttrValue;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetResponseType;
import com.selbelix.hmi.service.common.protos.OodbProtos.OodbType;
import com.selbelix.hmi.service.common.protos.OodbProtos.QueryResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ResponseType;
import com.selbelix.hmi.service.common.protos.OodbProtos.Value;
import com.selbelix.hmi.utility.SystemLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class OodbReceiveMessageAdvanced implements IMessageToReceive {
	// 1.读取缓冲区，接收报文
	SyncProxy proxy;

	public SyncProxy getProxy() {
		return proxy;
	}

	/**
	 * A proxy must be set before readData is called, because readData and parseReadOrQueryMsg call
	 * getProxy().isCanceled() without a null check.
	 */
	public void setProxy(SyncProxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * Reads exactly one response of the given byte length and returns the converted object, or
	 * null when the request was cancelled before parsing.
	 */
	@Override
	public Object readData(InputStream inputStream, int length)
			throws DataFaultException, IOException {

		// 设置数据大小
		CodedInputStream codedInputStream = CodedInputStream
				.newInstance(inputStream);
		// Sets the parse limit to the frame length, so the parser stops at the end of this message
		// and leaves any later bytes on the stream.
		codedInputStream.pushLimit(length);
		// Caps the total bytes this CodedInputStream may read at the same length, so a frame
		// longer than declared fails instead of reading on.
		codedInputStream.setSizeLimit(length);

		long startTime = System.currentTimeMillis();
		// 2.读取内容
		ResponseMsg remsg = null;
		// The cancel check runs before any bytes are consumed, so the stream is left untouched
		// when the call returns null.
		if (getProxy().isCanceled())
			return null;

		// parsePartialFrom builds the message even if required fields are absent.
		remsg = ResponseMsg.parser().parsePartialFrom(codedInputStream);
		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");

			String time = sdf
					.format(new Date(System.currentTimeMillis()));
			System.err
					.println(time + "从流里读取内容耗时：" + (System.currentTimeMillis() - startTime) + "ms");

			SystemLog.printMemory(time + "从流里读取内容后内存： ");
		}

		if (Debug.DEBUG_OODB_RECEIVE_DATA) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");

			String time = sdf
					.format(new Date(System.currentTimeMillis()));
			System.out.println(time + "oodb接收到的消息是：\n" + remsg);
		}

		// 判断报错结果
		if (!remsg.getCode()) {
			// A false code is only logged, with the error text decoded as GB2312, and conversion
			// still runs below, so the Error branch can build its result.
			System.err.println(remsg);
			System.err.println("错误信息： "
					+ new String(remsg.getError().getDesc()
					.toByteArray(), "GB2312"));
		}

		// 将收到的消息转换为对象
		ResponseType type = remsg.getType();

		// The timer restarts here so that the second timing covers only the conversion into rows,
		// not the parse.
		startTime = System.currentTimeMillis();

		Object result = remsgToResult(type, remsg);

		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss  ");

			String time = sdf
					.format(new Date(System.currentTimeMillis()));
			System.err
					.println(time + "列变行耗时：" + (System.currentTimeMillis() - startTime) + "ms");

			SystemLog.printMemory(time + "列变行后内存： ");
		}

		return result;
	}

	@Override
	public Object readData(byte[] nindex) throws DataFaultException,
			IOException {

		return null;
	}

	// ////////////////////////////////////////////////////
	// 公共接口
	// ////////////////////////////////////////////////////
	// 将收到的消息转换为result对象
	private Object remsgToResult(ResponseType type, ResponseMsg remsg)
			throws DataFaultException {
		// Each branch of the switch produces a different result type, and a response type with no
		// case returns null, so callers must check the runtime type of the result.
		Object result = null;
		switch (type) {
			case ReadResponse:
				result = this.readResponse(remsg);
				break;
			case UpdateResponse:

				// Update, insert and remove responses return only the Boolean success code, boxed.
				result = remsg.getCode();

				break;
			case InsertResponse:

				result = remsg.getCode();

				break;
			case RemoveResponse:

				result = remsg.getCode();

				break;
			case GetResponse:
				// A Get response carries one of four sub-results, and a sub-type not listed below
				// leaves the result null.
				GetResponseMsg reMsg = remsg.getGetResponse();
				if (reMsg.getGetResType() == GetResponseType.GetUsualResponse) {
					OodbType valueType = reMsg.getGetUsual().getGetUsualResult()
							.getValueType();

					result = this.getDataUnit(valueType, reMsg.getGetUsual()
							.getGetUsualResult());

				} else if (reMsg.getGetResType() == GetResponseType.GetAttrDescResponse) {
					Vector<Object> attrDescVector = null;
					// Builds one inner Vector per attribute in the fixed order name, type, length,
					// Chinese name, so callers read the fields by position 0 to 3.
					result = (Object) new Vector<Object>();
					List<AttrDesc> attrDescList = reMsg.getGetAttrDesc().getAttrDescList();

					String attr = null;
					String attr_ch = null;
					OodbType type2 = null;
					int length = 0;
					for (AttrDesc attrDesc : attrDescList) {
						attrDescVector = new Vector<Object>();

						try {
							attr = new String(attrDesc.getAttr().getName().toByteArray(), "GB2312");
							attr_ch = new String(attrDesc.getAttrNameChn().toByteArray(), "GB2312");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						type2 = attrDesc.getType();
						length = attrDesc.getLength();

						attrDescVector.add(attr);
						attrDescVector.add(type2);
						attrDescVector.add(length);
						attrDescVector.add(attr_ch);

						((Vector) result).add(attrDescVector);
					}

				} else if (reMsg.getGetResType() == GetResponseType.GetTbNameResponse) {
					// Table names are decoded from GB2312 into an ArrayList in the order the
					// server sent them.
					result = (Object) new ArrayList<String>();

					List<ByteString> tbNameList = reMsg.getGetTbName().getTbNameList();

					for (ByteString tbName : tbNameList) {
						try {
							((ArrayList<String>) result).add(new String(tbName.toByteArray(), "GB2312"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

				} else if (reMsg.getGetResType() == GetResponseType.GetDbNameResponse) {
					// Database names are handled the same way as table names.
					result = (Object) new ArrayList<String>();

					List<ByteString> dbNameList = reMsg.getGetDbName().getDbNameList();

					for (ByteString dbName : dbNameList) {
						try {
							((List<String>) result).add(new String(dbName.toByteArray(), "GB2312"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

				}

				break;

			case QueryResponse:

				result = this.queryResponse(remsg);

				break;
			case Error:

				try {

					// The error becomes a DataFaultException carrying the decoded text and the
					// numeric code as a String, and it is returned as the result rather than
					// thrown.
					result = new DataFaultException(new String(remsg
							.getError().getDesc().toByteArray(), "GB2312"), String
							.valueOf(remsg.getError().getCode()));

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
		return result;
	}

	// ////////////////////////////////////////////////////
	// 独立接口
	// ////////////////////////////////////////////////////

	// 处理查询消息接口
	private Object queryResponse(ResponseMsg remsg) {
		// Converts the query columns into rows without first checking for an empty column list.
		Object result = new Vector<Object>();
		QueryResponseMsg reMsg = remsg.getQueryResponse();
		List<AttrDesc> reAttrDescs = reMsg.getAttrDescList();
		List<AttrValue> reColumns = reMsg.getAttrValueList();

		this.parseReadOrQueryMsg(result, reAttrDescs, reColumns);
		// 返回结果应该是一个二维数组。

		return result;
	}

	// 处理读取消息接口
	private Object readResponse(ResponseMsg remsg) {
		Object result = new Vector<Object>();
		ReadResponseMsg reMsg = remsg.getReadResponse();
		List<AttrDesc> reAttrDescs = reMsg.getAttrDescList();
		List<AttrValue> reColumns = reMsg.getAttrValueList();

		// With no value columns the empty Vector is returned at once, so callers get an empty
		// table rather than null.
		if (reColumns == null || reColumns.size() <= 0) {
			return result;
		}

		// 采用独立的接口来处理
		this.parseReadOrQueryMsg(result, reAttrDescs, reColumns);

		return result;
	}

	// 处理读取和查询消息接口的功能
	private void parseReadOrQueryMsg(Object result,
			List<AttrDesc> reAttrDescs, List<AttrValue> reColumns) {

		List<ByteString> valueCharList;
		List<Float> valueFloatList;
		List<Double> valueDoubleList;
		List<Integer> valueIntList;
		List<Integer> valueSmallintList;
		List<Integer> valueTinyintList;
		List<Integer> valueBitList;
		List<Integer> valueMaskList;
		List<Long> valueLongList;
		// Descriptors and value columns are paired by position: the n-th AttrDesc describes
		// reColumns.get(n).
		int columnIndex = 0;
		for (AttrDesc attrDesc : reAttrDescs) {
			// On cancel the method returns with the rows filled so far, and the caller returns
			// that partial result.
			if (getProxy().isCanceled())
				return;
			AttrValue attrValue = reColumns.get(columnIndex);
			List list = null;
			// The column type is matched by its enum number, and a number with no case adds no
			// cells for that column.
			switch (attrDesc.getType().getNumber()) {
				case 1:// oodbchar = 1;
					valueCharList = attrValue.getValueCharList();
					list = valueCharList;
					int length = list.size();
					// Value j of every column is appended to row j: columns A=[a1,a2] and
					// B=[b1,b2] give rows [a1,b1] and [a2,b2].
					for (int j = 0; j < length; j++) {
						this.addStringValue(result, j,
								valueCharList.get(j));
					}
					break;
				case 3:// oodbfloat = 3;
					valueFloatList = attrValue.getValueFloatList();
					list = valueFloatList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 4:// oodbdouble = 4;
					valueDoubleList = attrValue.getValueDoubleList();
					list = valueDoubleList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 5:// oodbint = 5;
					valueIntList = attrValue.getValueIntList();
					list = valueIntList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 6:// oodbsmallint = 6;
					valueSmallintList = attrValue.getValueSmallintList();
					list = valueSmallintList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 7:// oodbtinyint = 7;
					valueTinyintList = attrValue.getValueTinyintList();
					list = valueTinyintList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 8:// oodbbit = 8;
					valueBitList = attrValue.getValueBitList();
					list = valueBitList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 9:// oodbmask = 9;
					valueMaskList = attrValue.getValueMaskList();
					list = valueMaskList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
				case 10:// oodblong = 10;
					valueLongList = attrValue.getValueLongList();
					list = valueLongList;
					length = list.size();
					for (int j = 0; j < length; j++) {
						this.addValue(result, j, list.get(j));
					}
					break;
			}
			// The index advances even for a column type that added nothing, so later descriptors
			// stay paired with their own values.
			columnIndex++;

		}
	}

	/**
	 * Row index is the position of the value within its column; because callers count j up from 0,
	 * each call adds at most one new row.
	 */
	private void addStringValue(Object result, int index, ByteString value) {
		// 先扩展行
		while (((Vector) result).size() <= index) {
			((Vector) result).add(new Vector<String>());

		}
		// If decoding fails, the stack trace is printed and no cell is added, so that row is one
		// cell shorter.
		try {
			// 再扩展列
			((Vector<String>) ((Vector) result).get(index)).add(new String(value.toByteArray(), "GB2312"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same growth rule as addStringValue, but the boxed value is stored as-is, without decoding.
	 */
	private void addValue(Object result, int index, Object value) {
		// 先扩展行
		while (((Vector) result).size() <= index) {
			((Vector) result).add(new Vector<Object>());
		}
		// 再扩展列
		((Vector<Object>) ((Vector) result).get(index)).add(value);
	}

	// ////////////////////////////////////////////////////
	// 默认的处理接口
	// ////////////////////////////////////////////////////
	// 获取正常的结果
	private DataUnit getDataUnit(OodbType valueType, Value reValue) {
		// Wraps a single value from a Get response in a DataUnit, tagged with a short type code
		// chosen per OodbType.
		DataUnit dataUnit = null;
		switch (valueType) {
			case OODBBIT:
				dataUnit = new DataUnit((short) 3, reValue.getValueBIT());
				break;
			case OODBCHAR:
				try {

					// A one-byte value is returned as its signed number in decimal, not as a
					// character: byte 0x41 gives "65" and byte 0xFF gives "-1".
					if (reValue.getValueCHAR().size() == 1) {// 如果只有一个字节

						byte[] temp = reValue.getValueCHAR().toByteArray();

						int res = temp[0];

						dataUnit = new DataUnit(String.valueOf(res));

					} else {

						dataUnit = new DataUnit(new String(reValue.getValueCHAR()
								.toByteArray(), "GB2312"));
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case OODBDOUBLE:
				dataUnit = new DataUnit((short) 7, reValue.getValueDOUBLE());
				break;
			case OODBFLOAT:
				dataUnit = new DataUnit((short) 6, reValue.getValueFLOAT());
				break;
			case OODBINT:
				dataUnit = new DataUnit((short) 4,
						reValue.getValueINT());
				break;
			case OODBLONG:
				dataUnit = new DataUnit((short) 15,
						reValue.getValueLONG());
				break;
			case OODBMASK: // 不知道如何处理
				break;
			case OODBSMALLINT:
				dataUnit = new DataUnit((short) 3,
						reValue.getValueSMALLINT());
				break;
			case OODBTINYINT:
				dataUnit = new DataUnit((short) 4,
						reValue.getValueTINYINT());
				break;
			// Any type not handled above returns null.
			default:
				break;
		}

		return dataUnit;
	}
}
