/*
 * Builds a bus message from a PrivilegeMessageBlueprint. The tags are built from the blueprint's
 * names with "comm_priv_srv" as the fourth domain-tag argument, and the superclass is called with
 * LINK_TYPE_BREAK. The body is delegated to the blueprint, so it may come from either a protobuf
 * message or an IMessageToSend.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class PrivilegeMessageBuilder extends MessageBuilder {

	private PrivilegeMessageBlueprint messageBlueprint = null;
	
	public PrivilegeMessageBuilder(PrivilegeMessageBlueprint messageBlueprint) {
		this.messageBlueprint = messageBlueprint;
	}
	
	public byte[] buildMessage() {
        String domain = messageBlueprint.getDomainName();
        // A null context or app name becomes the text "null" through String.valueOf, while the
        // domain is passed as is.
        String sysID = String.valueOf(messageBlueprint.getContextName());
        String appID = String.valueOf(messageBlueprint.getAppName());
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, sysID, appID, "comm_priv_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(messageBlueprint.getDomainName());
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
	}

	@Override
	protected List<DataUnit> buildMessageHead() {
		// Returns null, so there are no head units.
		return null;
	}

	@Override
	protected List<DataUnit> buildMessageBody() {
		// The body is an empty list when the blueprint has neither a message nor a send message.
		return messageBlueprint.getMessageBody();
	}

}
