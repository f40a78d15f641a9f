/*
 * Decodes a line-switch response from protobuf bytes, read either from a length-bounded stream or
 * from a byte array, and turns it into a result object. A success field of 0 gives back Integer 0.
 * Any other value gives a DataFaultException, returned rather than thrown, whose message lists
 * each failed command with its paired error. Both overloads share the same debug print and
 * error-formatting steps.
 */
package com.selbelix.hmi.service.lineswitch.receive;

import com.google.protobuf.CodedInputStream;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LineSwitchReceiveMessage implements IMessageToReceive {

	@Override
	public Object readData(InputStream is, int msgLen) throws DataFaultException, IOException {
		CodedInputStream cis = CodedInputStream.newInstance(is);
		// The limit stops parsing after msgLen bytes, so bytes of a following message on the same
		// stream are not read into this one.
		cis.pushLimit(msgLen);
		// parsePartialFrom accepts the message even when required fields are absent.
		LineSwitchProtos.SwitchRespMsg remsg = LineSwitchProtos.SwitchRespMsg.parser()
				.parsePartialFrom(cis);
		
		if(Debug.DEBUG_LINE_SWITCH_RECEIVE_DATA){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow+"lineswitch接收的消息是：\n"+remsg);
		}
		
		int flag=remsg.getSuccess();
		// Zero means success, and the caller receives the boxed Integer 0.
		if(flag==0){
			return flag;
		}
		else{
			int ErrorSum=remsg.getErrorSum();
			StringBuffer errorBuffer=new StringBuffer();
			// errorSum is used as the length of both repeated lists, and entry i of switchmsg is
			// paired with entry i of error. An errorSum larger than either list fails with an
			// index exception. With errorSum 2, the text holds two entries, each ending in ";".
			for(int i=0;i<ErrorSum;i++)
			{
				LineSwitchProtos.SwitchCmdMsg scmsg=remsg.getSwitchmsg(i);
				// Byte fields are decoded as GB2312 text.
				errorBuffer.append("lineId:").append(new String(scmsg.getLineId().toByteArray(),"GB2312"));			
				errorBuffer.append(" 主调标识：").append(scmsg.getSMcc());
				errorBuffer.append(" 备调标识：").append(scmsg.getSBcc());
				LineSwitchProtos.ErrorResp error=remsg.getError(i);
				errorBuffer.append(" 错误码：").append(error.getErrorCode());
				errorBuffer.append(" 错误信息：").append(new String(error.getErrorInfo().toByteArray(),"GB2312")).append(";");
			}
			// The exception is returned, not thrown, so callers must check the type of the result.
			return new DataFaultException(errorBuffer.toString());
		}
	}

	@Override
	public Object readData(byte[] bytes) throws DataFaultException, IOException {
		// Here the whole array is parsed in one call, with no partial-parse allowance.
		LineSwitchProtos.SwitchRespMsg remsg = LineSwitchProtos.SwitchRespMsg.parseFrom(bytes);
		if(Debug.DEBUG_LINE_SWITCH_RECEIVE_DATA){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
			System.out.println(timeNow+"lineswitch接收的消息是：\n"+remsg);
		}
		int flag=remsg.getSuccess();
		if(flag==0){
			return flag;
		}
		else{
			int ErrorSum=remsg.getErrorSum();
			StringBuffer errorBuffer=new StringBuffer();
			for(int i=0;i<ErrorSum;i++)
			{
				LineSwitchProtos.SwitchCmdMsg scmsg=remsg.getSwitchmsg(i);
				errorBuffer.append("lineId:").append(new String(scmsg.getLineId().toByteArray(),"GB2312"));
				errorBuffer.append(" 主调标识：").append(scmsg.getSMcc());
				errorBuffer.append(" 备调标识：").append(scmsg.getSBcc());
				LineSwitchProtos.ErrorResp error=remsg.getError(i);
				errorBuffer.append(" 错误码：").append(error.getErrorCode());
				errorBuffer.append(" 错误信息：").append(new String(error.getErrorInfo().toByteArray(),"GB2312")).append(";");
			}
			return new DataFaultException(errorBuffer.toString());
		}
	}

}
