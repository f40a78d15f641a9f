/*
 * Holds the user, node, timeout and command text for one remote-command request and copies them
 * into the protobuf builder its parent prepares.
 */
package com.selbelix.hmi.service.rcmd.send;

import com.selbelix.hmi.service.common.protos.RCmdProtos;

public class RCmdRequestMessage extends RCmdSendMessage {
	
	private String userName;
	private String nodeName;
	private int timeOut;
	private String cmd;
	
	@Override
	protected RCmdProtos.CmdRequestMsg buildCmdRequestMsg() {
		
		// The builder comes from the parent, so this runs inside convertData or after setBuilder.
		// Protobuf string setters reject null, so every string field must be set first.
		return super.getBuilder()
				.setUsername(userName)
				.setNodename(nodeName)
				.setTimeout(timeOut)
				.setCmd(cmd)
				.build();
	}
	
	public String getUsername() { return userName; }
	public void setUsername(String name) { userName = name; }
	
	public String getNodename() { return nodeName; }
	public void setNodeNme(String name) { nodeName = name; }
	
	public int getTimeout() { return timeOut; }
	public void setTimeout(int time) { timeOut = time; }
	
	public String getCmd() { return cmd; }
	public void setCmd(String c) {	cmd = c; }
}
