/*
 * Decodes a SCADA control reply of a known length from a stream and maps its status to a result.
 * Success gives a filled ScadaCtlBean; failure or an unknown status gives a DataFaultException,
 * which is returned as a value rather than thrown.
 */
package com.selbelix.hmi.service.scadactrl.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.ScadaCtrlProtos;
import com.selbelix.hmi.service.scadactrl.ScadaCtlBean;
import com.selbelix.hmi.service.scadactrl.ScadaCtrlService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class ScaCtrlReceiveMessage implements IMessageToReceive{

	@Override
	public Object readData(InputStream in, int byteAmount)
			throws DataFaultException, IOException {

		CodedInputStream inputStream = CodedInputStream.newInstance(in);
		// Caps parsing at byteAmount bytes so only this reply is consumed from the shared stream.
		inputStream.pushLimit(byteAmount);	
		Object result = null;
		
		ScadaCtrlProtos.Rpl_sca_ctrl_mes rmes = ScadaCtrlProtos.Rpl_sca_ctrl_mes.parser().parsePartialFrom(inputStream);
		
		if(Debug.DEBUG_SCA_CTRL_RECEIVE_DATA){
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String now = df.format(new Date(System.currentTimeMillis()));
			System.out.println(now + "scadactrl接收的消息是：\n" + rmes);
		}
			
		/**
		 * 恢复为对象
		 */
		ScadaCtlBean scadaCtlForm = new ScadaCtlBean();
		
		scadaCtlForm.setKey(rmes.getKey());
		scadaCtlForm.setControl_type(rmes.getControlType());
		if(rmes.getControlStatus() == ScadaCtrlService.SUCCESS){
			scadaCtlForm.setControl_status(true);
			// The Date constructor treats the reply's second field as milliseconds since the
			// epoch.
			scadaCtlForm.setSecond(new Date(rmes.getSecond())); 
			// Description bytes are decoded with the GB2312 charset, not the protobuf UTF-8 string
			// form.
			scadaCtlForm.setMessage_descr(new String(rmes.getMessageDescr().toByteArray(),ScadaCtrlService.ENCODING));
			result = scadaCtlForm;
		}else if(rmes.getControlStatus() == ScadaCtrlService.FAILURE){
			// The service's own description is appended after the fixed prefix, so the caller sees
			// why the command failed.
			String msg = "下发失败:"+ new String(rmes.getMessageDescr().toByteArray(),ScadaCtrlService.ENCODING);
			result = new DataFaultException(msg);
		}else{
			result = new DataFaultException("下发失败，未知原因");
		}
	
		return result;
	}

	@Override
	public Object readData(byte[] data) throws DataFaultException, IOException {
		return null;
	}

}
