/*
 * Turns a HisMgrMessageBlueprint into request bytes for his_mgr_srv. buildMessage makes a domain
 * tag from the blueprint's domain, context and application names and a security tag from its
 * domain alone, then passes both to the base class's buildMessage with LINK_TYPE_BREAK. The base
 * class takes the body from the blueprint's serialized protobuf message.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

/**
 * Builds requests for "his_mgr_srv" with LINK_TYPE_BREAK and a null head.
 */
public class HisMgrMessageBuilder extends MessageBuilder {
    private HisMgrMessageBlueprint messageBlueprint = null;

    public HisMgrMessageBuilder(HisMgrMessageBlueprint messageBlueprint) {
        this.messageBlueprint = messageBlueprint;
    }


    @Override
    public byte[] buildMessage() {
        String domain = messageBlueprint.getDomainName();
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, messageBlueprint.getContextName(), messageBlueprint.getAppName(), "his_mgr_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(domain);
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
    }

    @Override
    protected List<DataUnit> buildMessageHead() {
        // This service sends no head units, and the method returns null rather than an empty list.
        return null;
    }

    @Override
    protected List<DataUnit> buildMessageBody() {
        return messageBlueprint.getMessageBody();
    }

}
