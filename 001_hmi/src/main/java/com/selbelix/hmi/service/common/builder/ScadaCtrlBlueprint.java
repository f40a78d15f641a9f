/*
 * Mutable holder for the domain, context and app names used by ScadaCrtlBuilder, and for the
 * source of its body. A protobuf message and an IMessageToSend can each be set through the
 * constructor or the setters. getMessageBody picks which of the two becomes the body.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class ScadaCtrlBlueprint {
	private String domainName = null;
	private String contextName = null;
	private String appName = null;
	private GeneratedMessage message = null;
	private IMessageToSend sendMessage = null;
	
	public ScadaCtrlBlueprint(String domainName, String contextName, String appName, GeneratedMessage message) {
		this.domainName = domainName;
		this.contextName = contextName;
		this.appName = appName;
		this.message = message;
	}
	
	/**
	 * Leaves every field null. Names and a body source must be set before the message is built.
	 */
	public ScadaCtrlBlueprint() {
		
	}
	
	public GeneratedMessage getMessage() {
		return message;
	}
	
	/**
	 * A non-null message set here is used in place of any send message already set.
	 */
	public void setMessage(GeneratedMessage message) {
		this.message = message;
	}
	
	public IMessageToSend getSendMessage() {
		return sendMessage;
	}
	
	public void setSendMessage(IMessageToSend sendMessage){
		this.sendMessage = sendMessage;
	}
	
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getDomainName() {
		return domainName;
	}
	
	public String getContextName() {
		return contextName;
	}
	
	public String getAppName() {
		return appName;
	}
	
	/**
	 * A non-null message gives one DataUnit with its serialized bytes. Otherwise the list comes
	 * from convertData on the send message. If neither is set, the list is empty.
	 */
	public List<DataUnit> getMessageBody() {
		List<DataUnit> msg = new ArrayList<DataUnit>();
		if (message != null) {
			msg.add(new DataUnit(message.toByteArray()));
		}else if(sendMessage !=null){
			msg = sendMessage.convertData();
		}
		return msg;
	}
}
