/*
 * Builds a bus message from a PrivMessageBlueprint. The domain and security tags come from the
 * blueprint's names, with "comm_priv_srv" as the fourth domain-tag argument. The body is the
 * blueprint's serialized message, and the superclass is called with LINK_TYPE_BREAK.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class PrivMessageBuilder extends MessageBuilder {

	private PrivMessageBlueprint messageBlueprint = null;
	
	public PrivMessageBuilder(PrivMessageBlueprint messageBlueprint) {
		this.messageBlueprint = messageBlueprint;
	}
	
	public byte[] buildMessage() {
        String domain = messageBlueprint.getDomain();
        // String.valueOf turns a null context or app name into the text "null", while the domain
        // is passed on unchanged. For example, a null context gives sysID "null".
        String sysID = String.valueOf(messageBlueprint.getContextName());
        String appID = String.valueOf(messageBlueprint.getAppName());
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, sysID, appID, "comm_priv_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(messageBlueprint.getDomain());
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
	}

	@Override
	protected List<DataUnit> buildMessageHead() {
		// Returns null, so there are no head units.
		return null;
	}

	@Override
	protected List<DataUnit> buildMessageBody() {
		// The body is empty when the blueprint holds no message.
		return messageBlueprint.getMessage();
	}

}
