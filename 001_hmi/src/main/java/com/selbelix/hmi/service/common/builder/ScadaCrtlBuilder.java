/*
 * Builds a bus message from a ScadaCtrlBlueprint. The tags are built from the blueprint's names
 * with "sca_ctrl_srv" as the fourth domain-tag argument, and the superclass is called with
 * LINK_TYPE_BREAK. The body comes from the blueprint.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class ScadaCrtlBuilder extends MessageBuilder {

	private ScadaCtrlBlueprint messageBlueprint = null;
	
	public ScadaCrtlBuilder(ScadaCtrlBlueprint messageBlueprint) {
		this.messageBlueprint = messageBlueprint;
	}
	
	public byte[] buildMessage() {
        String domain = messageBlueprint.getDomainName();
        // The context and app names are passed as is, so nulls are not turned into the text
        // "null".
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, 
        		messageBlueprint.getContextName(), 
        		messageBlueprint.getAppName(), "sca_ctrl_srv");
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
		// The body is an empty list when the blueprint has no body source set.
		return messageBlueprint.getMessageBody();
	}

}
