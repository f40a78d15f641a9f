/*
 * Holds the domain, context and app names plus an optional protobuf message, fixed at
 * construction. PrivMessageBuilder reads these to fill its tags and its body.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;

import java.util.ArrayList;
import java.util.List;

public class PrivMessageBlueprint {
	private String domain = null;
	private String contextID = null;
	private String appID = null; 
	private GeneratedMessage message = null;
	
	public PrivMessageBlueprint(String domainName, String contextName, String appName, GeneratedMessage message) {
		this.domain = domainName; 
		this.contextID = contextName;
		this.appID = appName;
		this.message = message;
	}
	
	/**
	 * Builds a new list on each call. It holds one DataUnit with the message's serialized bytes,
	 * or is empty when the message is null.
	 */
	public List<DataUnit> getMessage() {
		List<DataUnit> msg = new ArrayList<DataUnit>();
		if (message != null) {
			msg.add(new DataUnit(message.toByteArray()));
		}
		return msg;
	}
	
	public String getDomain() {
		return domain;
	}
	
	/**
	 * Returns the contextID field, which the constructor fills from its contextName argument.
	 */
	public String getContextName() {
		return contextID;
	}
	
	public String getAppName() {
		return appID;
	}
}
