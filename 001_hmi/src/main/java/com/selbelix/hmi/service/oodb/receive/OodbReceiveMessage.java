/*
 * Decodes one length-limited protobuf ResponseMsg from a stream into plain Java objects. readData
 * caps the stream at messageSize, checks the SyncProxy cancel flag, parses the message, optionally
 * logs timing and memory, and hands it to remsgToResult. remsgToResult picks the result shape from
 * the response type: a Boolean for writes, a DataUnit or lists for get requests, a
 * DataFaultException object for errors, and a row-major Vector of Vectors for reads and queries.
 * The proxy must be set before readData runs, because both readData and the row-building loop read
 * its cancel flag.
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

public class OodbReceiveMessage implements IMessageToReceive {

	/**
	 * Supplies the cancel flag checked before parsing and before each column is transposed; it is
	 * null until setProxy is called.
	 */
	SyncProxy proxy;

	public SyncProxy getProxy() {
		return proxy;
	}

	public void setProxy(SyncProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public Object readData(InputStream notFully, int messageSize) throws DataFaultException, IOException {
		
		// pushLimit stops parsing at messageSize bytes, so the parser does not consume bytes that
		// follow this message on the stream; setSizeLimit also bounds the total bytes read.
		CodedInputStream input = CodedInputStream.newInstance(notFully);
		input.pushLimit(messageSize);
		input.setSizeLimit(messageSize);

		Object result;
		String hms;
		
		long start = System.currentTimeMillis();
		// Returns null before anything is read from the stream when the request was cancelled.
		if(getProxy().isCanceled()) 
			return null;
		// parsePartialFrom does not throw when required fields are missing, so a partly filled
		// message still reaches remsgToResult.
		ResponseMsg remsg = ResponseMsg.parser().parsePartialFrom(input);
		
		// The first timing covers the cancel check and the parse, measured from the start taken
		// above.
		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String hms2 = df.format(new Date(System.currentTimeMillis()));
			System.err.println(hms2 + "从流里读取内容耗时：" + (System.currentTimeMillis() - start)+"ms");
			
			SystemLog.printMemory(hms2 + "从流里读取内容后内存： ");
		}	

		if (Debug.DEBUG_OODB_RECEIVE_DATA) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			hms = df.format(new Date(System.currentTimeMillis()));
			System.out.println(hms + "oodb接收到的消息是：" + "\n" + remsg);
		}

		// A false code is only logged here; decoding continues so the Error case or the other
		// cases still build a result.
		if (!remsg.getCode()) {
			System.err.println(remsg);
			System.err.println("错误信息： " + (new String(remsg.getError().getDesc().toByteArray(), "GB2312")));
		}

		ResponseType type = remsg.getType();
		
		// start is reset so that the second timing covers only the conversion in remsgToResult.
		start = System.currentTimeMillis();

		result = remsgToResult(type, remsg);
		
		if (Debug.DEBUG_MEMORY_TIME_DATA) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String hms2 = df.format(new Date(System.currentTimeMillis()));
			System.err.println(hms2 + "列变行耗时：" + (System.currentTimeMillis() - start)+"ms");
			
			SystemLog.printMemory(hms2 + "列变行后内存： ");
		}

		return result;
	}

	@Override
	public Object readData(byte[] original) throws DataFaultException, IOException {
		// The byte-array overload returns null without decoding; results come only from the stream
		// overload.
		return null;
	}

	/**
	 * Returns null for any response type or get sub-type not handled below, and for an Error whose
	 * text cannot be decoded.
	 */
	private Object remsgToResult(ResponseType type, ResponseMsg remsg) throws DataFaultException {
		Object result = null;

		switch (type) {
		case ReadResponse:
			result = readResponse(remsg);
			break;

		case UpdateResponse:
			// Update, Insert and Remove reply only with the success flag, returned as a Boolean.
			result = remsg.getCode();
			break;

		case InsertResponse:
			result = remsg.getCode();
			break;

		case RemoveResponse:
			result = remsg.getCode();
			break;

		case GetResponse:

			GetResponseMsg getResponseMsg = remsg.getGetResponse();
			// A usual get yields a single DataUnit built from the typed value.
			if (getResponseMsg.getGetResType() == GetResponseType.GetUsualResponse) {
				OodbType valueType = getResponseMsg.getGetUsual()
						.getGetUsualResult().getValueType();
				result = getDataUnit(valueType, getResponseMsg.getGetUsual()
						.getGetUsualResult());
			} else if (getResponseMsg.getGetResType() == GetResponseType.GetAttrDescResponse) {
				// Each attribute becomes a four-element Vector in the fixed order name, OodbType,
				// length, Chinese name, so callers read it by position.
				result = new Vector<>();
				List<AttrDesc> attrDescs = getResponseMsg.getGetAttrDesc()
						.getAttrDescList();
				String attr = null, attr_ch = null;
				OodbType type2 = null;
				Vector attrDescVector = null;
				for (AttrDesc attrDesc : attrDescs) {
					attrDescVector = new Vector();
					try {
						attr = new String(attrDesc.getAttr().getName()
								.toByteArray(), "GB2312");
						attr_ch = new String(attrDesc.getAttrNameChn()
								.toByteArray(), "GB2312");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					type2 = attrDesc.getType();
					int length = attrDesc.getLength();
					attrDescVector.add(attr);
					attrDescVector.add(type2);
					attrDescVector.add(length);
					attrDescVector.add(attr_ch);
					((Vector) result).add(attrDescVector);
				}
			} else if (getResponseMsg.getGetResType() == GetResponseType.GetTbNameResponse) {
				// Table names are decoded from GB2312 into a list that keeps the wire order.
				result = new ArrayList<String>();

				List<ByteString> tbNameList = getResponseMsg.getGetTbName()
						.getTbNameList();
				for (ByteString tbName : tbNameList) {
					try {
						((ArrayList<String>) result).add(new String(tbName
								.toByteArray(), "GB2312"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			} else if (getResponseMsg.getGetResType() == GetResponseType.GetDbNameResponse) {
				result = new ArrayList<String>();

				List<ByteString> dbNameList = getResponseMsg.getGetDbName()
						.getDbNameList();
				for (ByteString dbName : dbNameList) {
					try {
						((List<String>) result).add(new String(dbName
								.toByteArray(), "GB2312"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			break;

		case QueryResponse:
			result = queryResponse(remsg);
			break;

		case Error:
			try {
				// The error is returned, not thrown, so callers must check whether the result is a
				// DataFaultException; its arguments are the decoded description and the numeric
				// code as text.
				result = new DataFaultException(new String(remsg.getError()
						.getDesc().toByteArray(), "GB2312"), String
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

	/**
	 * Parses even when the lists are empty, which yields an empty Vector.
	 */
	private Object queryResponse(ResponseMsg remsg) {
		Object result = new Vector();

		QueryResponseMsg queryResponseMsg = remsg.getQueryResponse();
		List<AttrDesc> reAttrDescs = queryResponseMsg.getAttrDescList();
		List<AttrValue> reColumns = queryResponseMsg.getAttrValueList();

		parseReadOrQueryMsg(result, reAttrDescs, reColumns);

		return result;
	}

	private Object readResponse(ResponseMsg remsg) {
		Object result = new Vector();
		ReadResponseMsg readResponseMsg = remsg.getReadResponse();
		List<AttrDesc> reAttrDescs = readResponseMsg.getAttrDescList();
		List<AttrValue> reColumns = readResponseMsg.getAttrValueList();
		
		// With no columns the parse is skipped and an empty Vector is returned.
		if (reColumns != null && reColumns.size() > 0) {
			parseReadOrQueryMsg(result, reAttrDescs, reColumns);
		}

		return result;
	}

	/**
	 * Transposes column data into rows: descriptor i is paired with column i, and value j of each
	 * column goes into row j. For example, an INT column [1,2] and a CHAR column ["a","b"] give
	 * rows [["1","a"],["2","b"]]. reColumns needs at least as many entries as reAttrDescs, or get
	 * throws. A cancel returns early and leaves rows only partly filled.
	 */
	private void parseReadOrQueryMsg(Object result,
			List<AttrDesc> reAttrDescs, List<AttrValue> reColumns) {
		int i = 0;
		for (AttrDesc desc : reAttrDescs) {
			
			//如果被取消，则不再解析数据
			if(getProxy().isCanceled()) 
				return;
			
			// The index advances even for unhandled types, so the columns after a skipped one stay
			// paired with their own descriptors.
			AttrValue column = reColumns.get(i++);

			// columns are transposed into rows, keyed by the wire number of the attribute type
			switch (desc.getType().getNumber()) {
			// Type number 2 and any number above 10 fall to default, so that column adds no cells.
			case 1:
				for (int j = 0; j < column.getValueCharList().size(); j++) {
					addStringValue(result, j, column.getValueCharList().get(j));
				}
				break;
			case 3:
				for (int j = 0; j < column.getValueFloatList().size(); j++) {
					addValue(result, j, column.getValueFloatList().get(j));
				}
				break;
			case 4:
				for (int j = 0; j < column.getValueDoubleList().size(); j++) {
					addValue(result, j, column.getValueDoubleList().get(j));
				}
				break;
			case 5:
				for (int j = 0; j < column.getValueIntList().size(); j++) {
					addValue(result, j, column.getValueIntList().get(j));
				}
				break;
			case 6:
				for (int j = 0; j < column.getValueSmallintList().size(); j++) {
					addValue(result, j, column.getValueSmallintList().get(j));
				}
				break;
			case 7:
				for (int j = 0; j < column.getValueTinyintList().size(); j++) {
					addValue(result, j, column.getValueTinyintList().get(j));
				}
				break;
			case 8:
				for (int j = 0; j < column.getValueBitList().size(); j++) {
					addValue(result, j, column.getValueBitList().get(j));
				}
				break;
			case 9:
				for (int j = 0; j < column.getValueMaskList().size(); j++) {
					addValue(result, j, column.getValueMaskList().get(j));
				}
				break;
			case 10:
				for (int j = 0; j < column.getValueLongList().size(); j++) {
					addValue(result, j, column.getValueLongList().get(j));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Adds empty rows until row index exists, then appends the GB2312 text. If decoding fails, the
	 * cell is skipped and that row ends up one cell short.
	 */
	private void addStringValue(Object result, int index, ByteString value) {

		while (((Vector) result).size() <= index) {
			((Vector) result).add(new Vector());
		}
		try {
			((Vector) ((Vector) result).get(index)).add(new String(value
					.toByteArray(), "GB2312"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every cell is stored as text through String.valueOf, so numeric columns also come back as
	 * strings, for example 3.5f becomes "3.5".
	 */
	private void addValue(Object result, int index, Object value) {
		while (((Vector) result).size() <= index) {
			((Vector) result).add(new Vector());
		}
		((Vector) ((Vector) result).get(index)).add(String.valueOf(value));
	}

	/**
	 * Returns null for any value type not listed. Each numeric case passes its own short tag to
	 * DataUnit, and TINYINT uses the same tag as INT while BIT uses the same tag as SMALLINT.
	 */
	private DataUnit getDataUnit(OodbType valueType, Value reValue) {
		DataUnit dataUnit = null;
		switch (valueType) {
		case OODBCHAR:
			try {
				// A single byte is read as an unsigned number rather than as text. For example,
				// byte 0xFF is -1 as a Java byte, and & 0xff turns it into 255, stored as "255".
				if (reValue.getValueCHAR().size() == 1) {
					// 字符里有可能存的是一个unsigned char可容纳的255个整数之一，而非什么字符
					byte[] bytes = reValue.getValueCHAR().toByteArray();
					int val = bytes[0] & 0xff;
					dataUnit = new DataUnit(String.valueOf(val));
				} else {
					dataUnit = new DataUnit(new String(reValue.getValueCHAR()
							.toByteArray(), "GB2312"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case OODBFLOAT:
			dataUnit = new DataUnit((short) 6, reValue.getValueFLOAT());
			break;
		case OODBDOUBLE:
			dataUnit = new DataUnit((short) 7, reValue
					.getValueDOUBLE());
			break;
		case OODBINT:
			dataUnit = new DataUnit((short) 4, reValue.getValueINT());
			break;
		case OODBSMALLINT:
			dataUnit = new DataUnit((short) 3, reValue
					.getValueSMALLINT());
			break;
		case OODBTINYINT:
			dataUnit = new DataUnit((short) 4, reValue
					.getValueTINYINT());
			break;
		case OODBBIT:
			dataUnit = new DataUnit((short) 3, reValue.getValueBIT());
			break;
		case OODBLONG:
			dataUnit = new DataUnit((short) 15, reValue.getValueLONG());
			break;
		default:
			break;
		}
		return dataUnit;
	}
}
