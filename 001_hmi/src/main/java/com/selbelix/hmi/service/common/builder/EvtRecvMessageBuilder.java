/*
 * Builds a byte message from an EvtRecvMessageBlueprint through MessageBuilder. The domain tag
 * combines the blueprint's domain, context and app names with the service name "comm_evtrecv_srv",
 * and the security tag uses the same domain. The message goes out with
 * ServiceBusHead.LINK_TYPE_KEEP, unlike the LINK_TYPE_BREAK most builders in this package pass.
 * The head is the blueprint's single channel-id unit; the body override returns null.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class EvtRecvMessageBuilder extends MessageBuilder {

    private EvtRecvMessageBlueprint messageBlueprint = null;

    public EvtRecvMessageBuilder(EvtRecvMessageBlueprint messageBlueprint) {
        this.messageBlueprint = messageBlueprint;
    }

    @Override
    public byte[] buildMessage() {
        String domain = messageBlueprint.getDomainName();
        String contextName = messageBlueprint.getContextName();
        String appName = messageBlueprint.getAppName();
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain,contextName, appName, "comm_evtrecv_srv");
        // Fetches the domain from the blueprint again; it is the same value already held in
        // domain.
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(messageBlueprint.getDomainName());
        return super.buildMessage(ServiceBusHead.LINK_TYPE_KEEP, securityTag, domainTag);
    }

    @Override
    protected List<DataUnit> buildMessageHead() {
        return messageBlueprint.getMessageHead();
    }

    @Override
    protected List<DataUnit> buildMessageBody() {
        return null;
    }

}
