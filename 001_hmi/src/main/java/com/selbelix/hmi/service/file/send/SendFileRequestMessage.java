/*
 * Builds an outgoing message in two parts: an XML string and the raw bytes of a file. Both fields
 * must be set through the setters before convertData runs. convertData reads the whole file into
 * one buffer sized by the file's length.
 */
package com.selbelix.hmi.service.file.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendFileRequestMessage implements IMessageToSend {
    private String xml_msg = null;
    private File file = null; 

    @Override
	public List<DataUnit> convertData() {
    	List<DataUnit> data = new ArrayList<DataUnit>();
    	if(Debug.DEBUG_FILE_SEND_DATA)System.out.println(this.getXml_msg());
		try{
			// The XML unit is added first, so it always comes before the file bytes in the
			// returned list.
			DataUnit dataUnit = new DataUnit(this.getXml_msg());
			data.add(dataUnit);
			
			FileInputStream fileInput = null;
			fileInput = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			fileInput.read(bytes);
			fileInput.close();
			dataUnit = new DataUnit(bytes);
			data.add(dataUnit);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return data;
	}

	public String getXml_msg() {
		return xml_msg;
	}

	public void setXml_msg(String xml_msg) {
		this.xml_msg = xml_msg;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
