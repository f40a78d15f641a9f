/*
 * Packs the held list of switch commands into one SwitchRequestMsg, with the command count set to
 * the list size. The request is then serialized as the single DataUnit of the send list.
 */
package com.selbelix.hmi.service.lineswitch.send;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.message.IMessageToSend;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos.SwitchCmdMsg;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos.SwitchRequestMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LineSwitchMessage implements IMessageToSend{
	
	
    /**
     * convertData creates its own builder, so a value stored here does not change the encoded
     * output.
     */
    protected SwitchRequestMsg.Builder builder = null;
    
    /**
     * This must be set before convertData runs, because a null list throws NullPointerException
     * there. An empty list yields a request with count 0.
     */
    List<SwitchCmdMsg> switchCmdMsgs=null;

	public List<SwitchCmdMsg> getSwitchCmdMsgs() {
		return switchCmdMsgs;
	}

	public void setSwitchCmdMsgs(List<SwitchCmdMsg> switchCmdMsgs) {
		this.switchCmdMsgs = switchCmdMsgs;
	}

	public SwitchRequestMsg.Builder getBuilder() {
		return builder;
	}

	public void setBuilder(SwitchRequestMsg.Builder builder) {
		this.builder = builder;
	}

	@Override
	public List<DataUnit> convertData() {
		SwitchRequestMsg.Builder builder = SwitchRequestMsg.newBuilder();
		for (SwitchCmdMsg switchCmdMsg:switchCmdMsgs){
			builder.addSwitchcmdmsg(switchCmdMsg);
		}
        // cmdCount mirrors the list size; for example, three commands give 3.
        builder.setCmdCount(switchCmdMsgs.size());
		SwitchRequestMsg msg = builder.build();
		
    	if(Debug.DEBUG_LINE_SWITCH_SEND_DATA){
    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
    		String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
    		System.out.println(timeNow+"lineswitch发送的消息是：\n"+msg);
    	}
		List<DataUnit> data = new ArrayList<DataUnit>();
		// The whole request is sent as one byte block.
		data.add(new DataUnit(msg.toByteArray()));
		return data;
	}
}
