/*
 * Joins a header unit list and a body unit list into a single list for sending. The setters store
 * the caller's lists as given, and the units are read only when convertData runs.
 */
package com.selbelix.hmi.service.common.message;

import com.selbelix.hmi.service.common.DataUnit;

import java.util.ArrayList;
import java.util.List;

public class HeadBodyMessage implements IMessageToSend {
	private List<DataUnit> messageHead=null;
	private List<DataUnit> messageBody=null;

	public List<DataUnit> getMessageHead() {
		return messageHead;
	}
	public void setMessageHead(List<DataUnit> messageHead) {
		this.messageHead = messageHead;
	}
	public List<DataUnit> getMessageBody() {
		return messageBody;
	}
	public void setMessageBody(List<DataUnit> messageBody) {
		this.messageBody = messageBody;
	}
	@Override
	public List<DataUnit> convertData() {
		// Head units always come before body units, and a null part is skipped; with both parts
		// null the result is an empty list.
		List<DataUnit> allData=new ArrayList<DataUnit>();
		if(messageHead!=null){
			allData.addAll(messageHead);
		}
		if(messageBody!=null){
			allData.addAll(messageBody);
		}
		return allData;
	}
}
