/*
 * Decodes one history-service response from a length-bounded stream into a result whose type
 * depends on the response. Delete and update responses give the boxed integer success code. A
 * successful query gives a map from tag id to its list of VqtDataBean points. A failed query gives
 * a DataFaultException that is returned as a value rather than thrown. A SyncProxy must be set
 * through setProxy before readData runs; its cancel flag is polled before parsing and again at
 * every result and every point, and a cancel makes readData return null.
 */
package com.selbelix.hmi.service.hisdata.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.HisDataProtos;
import com.selbelix.hmi.service.hisdata.VqtDataBean;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisDataReceiveMessage implements IMessageToReceive {

	/**
	 * Cancel source for readData, which dereferences it at each check, so it has to be set before
	 * the first read.
	 */
	SyncProxy proxy;

	public SyncProxy getProxy() {
		return proxy;
	}

	public void setProxy(SyncProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public Object readData(InputStream inputStream, int length) throws IOException {
		
		CodedInputStream cis = CodedInputStream.newInstance(inputStream);
		// pushLimit bounds the parse to length bytes, so the message ends at the frame length
		// instead of running on to the end of the stream.
		cis.pushLimit(length);
		if(getProxy().isCanceled())
			return null;
		// parsePartialFrom accepts a message even when required fields are missing, so absent
		// fields read as their defaults.
		HisDataProtos.RespMsg remsg = HisDataProtos.RespMsg.parser().parsePartialFrom(cis);
		if(Debug.DEBUG_HIS_CURVE_RECEIVE_DATA){
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String now=df.format(new Date(System.currentTimeMillis()));
			System.out.println(now+"hisdata接收的消息是：\n"+remsg);
		}
		HisDataProtos.DataType data_type = remsg.getDataType();
		
		Map<Long, List<VqtDataBean>> map = new HashMap<Long, List<VqtDataBean>>();
		// Delete and update responses carry only a status, so the integer is returned boxed and
		// callers must tell it apart from the map and the exception.
		if(data_type==HisDataProtos.DataType.CN_HIS_CURVE_DATA_DELETE||data_type==HisDataProtos.DataType.CN_HIS_CURVE_DATA_UPDATE)
			return remsg.getSuccess();
		else{		
			int success = remsg.getSuccess();
			if(success==0){
				HisDataProtos.VqtResp resp = remsg.getVqt();
				List<HisDataProtos.VqtResult> resultList = resp.getVqtResultListList();
				
				// Example: results for tag 5 with three points and tag 7 with none give {5: three
				// beans, 7: empty list}. If a tag id appears again later in the results, its list
				// replaces the earlier one in the map.
				for(int i=0; i<resultList.size(); i++){
					if(getProxy().isCanceled())
						return null;
					HisDataProtos.VqtResult result = resultList.get(i);
					long tagid = result.getTagid();
					List<HisDataProtos.VqtData> data_list = result.getVqtListList();
					List<VqtDataBean> values = new ArrayList<VqtDataBean>();
					for(int j=0; j<data_list.size(); j++){
						if(getProxy().isCanceled())
							return null;
						HisDataProtos.VqtData data = data_list.get(j);
						long date_time = data.getDatetime();
						int quality = data.getQuality();
						float value = data.getValue();
						VqtDataBean bean = new VqtDataBean();
						bean.setData_time(date_time);
						bean.setQuality(quality);
						bean.setValue(value);
						values.add(bean);
					}
					map.put(tagid, values);
				}
				return map;
			}else{
				// The error text is decoded from its bytes as GB2312. The exception is returned
				// rather than thrown, so callers have to check the result type.
				Object error = new DataFaultException(new String(remsg.getError().getErrorInfo().toByteArray(), "GB2312"));
				return error;
			}
		}
	}

	@Override
	public Object readData(byte[] original) throws DataFaultException, IOException {
		return null;
	}

	

}
