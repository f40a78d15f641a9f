/*
 * Turns a remote-command request into bytes to send. convertData makes a fresh builder, lets the
 * subclass fill and build it through buildCmdRequestMsg, and wraps the serialized message in a
 * single DataUnit.
 */
package com.selbelix.hmi.service.rcmd.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.RCmdProtos;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RCmdSendMessage implements IMessageToSend {
	protected RCmdProtos.CmdRequestMsg.Builder builder = null;
	@Override
	public List<DataUnit> convertData() {
		// A new builder on each call keeps fields from an earlier conversion out of this one, and
		// it must exist before buildCmdRequestMsg runs.
		builder = RCmdProtos.CmdRequestMsg.newBuilder();
		RCmdProtos.CmdRequestMsg msg = buildCmdRequestMsg();
		if(Debug.DEBUG_RCMD_SEND_DATA){
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
			String now = df.format(new Date(System.currentTimeMillis()));
			System.out.println(now + "rcmd发送的消息是：\n" + msg);
		}
		List<DataUnit> list = new ArrayList<DataUnit>();
		list.add(new DataUnit(msg.toByteArray()));
		return list;
	}
	
	/**
	 * Implementations fill the builder obtained from getBuilder and return the built message.
	 */
	protected abstract RCmdProtos.CmdRequestMsg buildCmdRequestMsg();
	
	public RCmdProtos.CmdRequestMsg.Builder getBuilder(){	return builder; }
	public void setBuilder(RCmdProtos.CmdRequestMsg.Builder b){ builder = b; }
}
