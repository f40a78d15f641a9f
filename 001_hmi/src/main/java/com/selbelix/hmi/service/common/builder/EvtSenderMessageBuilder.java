/*
 * Serialises an EvtSenderMessageBlueprint through MessageBuilder and takes both head and body from
 * the blueprint. The domain tag uses the blueprint's domain and context, an app name from
 * IDTool.getAppName(1600000) rather than from the blueprint, and the service name
 * "comm_evtsend_srv". The security tag uses the same domain, and the message is sent with
 * ServiceBusHead.LINK_TYPE_BREAK.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class EvtSenderMessageBuilder extends MessageBuilder {

    private EvtSenderMessageBlueprint messageBlueprint = null;


    public EvtSenderMessageBuilder(EvtSenderMessageBlueprint messageBlueprint) {
        this.messageBlueprint = messageBlueprint;
    }

    @Override
    public byte[] buildMessage() {
        String domain = messageBlueprint.getDomainName();
        String contextName = messageBlueprint.getContextName();
        // The app name never depends on the blueprint, because the argument passed to
        // IDTool.getAppName is a fixed literal.
        DomainTagMessage domainTag = super.buildDomainTagMessage(domain, contextName, IDTool.getAppName(1600000), "comm_evtsend_srv");
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(messageBlueprint.getDomainName());
        return super.buildMessage(ServiceBusHead.LINK_TYPE_BREAK, securityTag, domainTag);
    }


    @Override
    protected List<DataUnit> buildMessageHead() {
        return messageBlueprint.getMessageHead();
    }

    @Override
    protected List<DataUnit> buildMessageBody() {
        return messageBlueprint.getMessageBody();
    }

}
