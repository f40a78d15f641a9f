/*
 * Turns an AlmAudMessageBlueprint into a byte array through the MessageBuilder base class.
 * buildMessage puts the blueprint's domain, context and app names and the service name
 * "sca_almaud_srv" into a domain tag. It builds a security tag for the same domain and passes
 * both, with the blueprint's own link type, to the base buildMessage. Only a body is supplied; the
 * head override returns null.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;

import java.util.List;

public class AlmAudMessageBuilder extends MessageBuilder {

    private AlmAudMessageBlueprint messageBlueprint = null;

    public AlmAudMessageBuilder(AlmAudMessageBlueprint messageBlueprint) {
        this.messageBlueprint = messageBlueprint;
    }

    @Override
    public byte[] buildMessage() {
        // Read once so the domain tag and the security tag use the same domain value.
        String domain = messageBlueprint.getDomainName();
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, messageBlueprint.getContextName(), messageBlueprint.getAppName(), "sca_almaud_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(domain);
        return super.buildMessage(messageBlueprint.getLinkType(), securityTag, domainTag);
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
