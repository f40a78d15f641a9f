/*
 * Mutable holder for the domain, context and app names used by PrivilegeMessageBuilder, and for
 * the source of its body. The body comes either from a protobuf message, which only the
 * four-argument constructor can set, or from an IMessageToSend set through setSendMessage.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeMessageBlueprint {
	private String domainName = null;
	private String contextName = null;
	private String appName = null;
	private GeneratedMessage message = null;
	private IMessageToSend sendMessage = null;
	
	public PrivilegeMessageBlueprint(String domainName, String contextName, String appName, GeneratedMessage message) {
		this.domainName = domainName;
		this.contextName = contextName;
		this.appName = appName;
		this.message = message;
	}
	
	/**
	 * Leaves every field null. Callers fill the names and the send message through the setters.
	 * The protobuf message cannot be set on this path.
	 */
	public PrivilegeMessageBlueprint() {
		
	}
	
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
	public String getDomainName() {
		return domainName;
	}
	
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	
	public String getContextName() {
		return contextName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setSendMessage(IMessageToSend sendMessage){
		this.sendMessage = sendMessage;
	}
	
	/**
	 * The protobuf message takes precedence. If it is present, the result is one DataUnit with its
	 * bytes and sendMessage is ignored. Otherwise the result is the list that convertData returns,
	 * and an empty list when both sources are null.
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
