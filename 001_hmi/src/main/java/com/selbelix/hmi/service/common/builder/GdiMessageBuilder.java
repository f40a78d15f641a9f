/*
 * Serialises a GdiMessageBlueprint through MessageBuilder. The blueprint's domain, context and app
 * names go into a domain tag with the service name "mod_mgr_srv", and a security tag is built for
 * the same domain. Both go to the base buildMessage with ServiceBusHead.LINK_TYPE_BREAK. No head
 * is supplied, and the body is the blueprint's payload list.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class GdiMessageBuilder extends MessageBuilder {

    private GdiMessageBlueprint gdiMessageBlueprint = null;

    public GdiMessageBuilder(GdiMessageBlueprint gdiMessageBlueprint) {
        this.gdiMessageBlueprint = gdiMessageBlueprint;
    }

    @Override
    public byte[] buildMessage() {
        // Read once so the domain tag and the security tag are built from the same value.
        String domain = gdiMessageBlueprint.getDomainName();
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, gdiMessageBlueprint.getContextName(), gdiMessageBlueprint.getAppName(), "mod_mgr_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(domain);
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
    }

    @Override
    protected List<DataUnit> buildMessageHead() {
        return null;
    }

    @Override
    protected List<DataUnit> buildMessageBody() {
        return gdiMessageBlueprint.getMessageBody();
    }


}
