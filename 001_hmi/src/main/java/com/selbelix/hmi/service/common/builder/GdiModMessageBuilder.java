/*
 * Serialises a GdiModMessageBlueprint through MessageBuilder. The domain tag pairs the blueprint's
 * domain, context and app names with the service name "sca_ctrl_srv", and the security tag is
 * built for the same domain. The base buildMessage receives both with
 * ServiceBusHead.LINK_TYPE_BREAK. The head override returns null, and the body comes from the
 * blueprint.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class GdiModMessageBuilder extends MessageBuilder {

    private GdiModMessageBlueprint messageBlueprint = null;

    public GdiModMessageBuilder(GdiModMessageBlueprint messageBlueprint) {
        this.messageBlueprint = messageBlueprint;
    }

    @Override
    public byte[] buildMessage() {
        String domain = messageBlueprint.getDomainName();
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, messageBlueprint.getContextName(), messageBlueprint.getAppName(), "sca_ctrl_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(domain);
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
    }

    @Override
    protected List<DataUnit> buildMessageHead() {
        return null;
    }

    @Override
    protected List<DataUnit> buildMessageBody() {
        return messageBlueprint.getMessageBody();
    }

}
