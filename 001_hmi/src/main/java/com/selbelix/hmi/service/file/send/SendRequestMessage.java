/*
 * Wraps one XML string as a message. convertData returns a list with exactly one DataUnit built
 * from that string, and prints the string when the file-send debug flag is on.
 */
package com.selbelix.hmi.service.file.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class SendRequestMessage implements IMessageToSend {
    /**
     * This is null until setXml_msg is called, and convertData passes it on unchanged.
     */
    private String xml_msg;

	@Override
	public List<DataUnit> convertData() {
		List<DataUnit> data = new ArrayList<DataUnit>();
		
    	DataUnit dataUnit = new DataUnit(this.getXml_msg());
    	data.add(dataUnit);
    	if(Debug.DEBUG_FILE_SEND_DATA)System.out.println(this.getXml_msg());
		return data;
	}

	public String getXml_msg() {
		return xml_msg;
	}

	public void setXml_msg(String xml_msg) {
		this.xml_msg = xml_msg;
	}
}
