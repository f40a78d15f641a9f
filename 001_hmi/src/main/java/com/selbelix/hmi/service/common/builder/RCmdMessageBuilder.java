/*
 * Builds a bus message from an RCmdMessageBlueprint. The tags are built from the blueprint's names
 * with "comm_rcmd_srv" as the fourth domain-tag argument, and the superclass is called with
 * LINK_TYPE_BREAK. The body is delegated to the blueprint.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class RCmdMessageBuilder extends MessageBuilder {
	private RCmdMessageBlueprint rCmdMessageBlueprint = null;
	
	public RCmdMessageBuilder(RCmdMessageBlueprint rCmdMessageBlueprint) {
		this.rCmdMessageBlueprint = rCmdMessageBlueprint;
	}
	
	public byte[] buildMessage() {
        String domain = rCmdMessageBlueprint.getDomainName();
        // The context and app names are passed unchanged, so a null stays null. The Priv builders
        // instead turn a null into "null" with String.valueOf.
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, 
        		rCmdMessageBlueprint.getContextName(), 
        		rCmdMessageBlueprint.getAppName(), "comm_rcmd_srv");
        // The security tag is built from the same domain as the domain tag.
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(domain);
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
	}

	@Override
	protected List<DataUnit> buildMessageHead() {
		// Returns null, so there are no head units.
		return null;
	}

	@Override
	protected List<DataUnit> buildMessageBody() {
		return rCmdMessageBlueprint.getMessageBody();
	}

}
