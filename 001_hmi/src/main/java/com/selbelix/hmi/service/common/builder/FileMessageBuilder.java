/*
 * Builds a byte message around the ready-made body of a FileMessageBlueprint. The routing comes
 * from no blueprint: the domain is read from DomainManager, the context is Context.REALTIME, the
 * app name is "data_srv" and the service name is "comm_fileop_srv". The security tag uses the same
 * domain, no head is supplied, and the link type is ServiceBusHead.LINK_TYPE_BREAK.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.contextmanager.Context;
import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.DomainTagMessage;
import com.selbelix.hmi.service.common.message.SecurityTagMessage;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

import java.util.List;

public class FileMessageBuilder extends MessageBuilder {

    private FileMessageBlueprint messageBlueprint;


    public FileMessageBuilder(FileMessageBlueprint messageBlueprint) {
        this.messageBlueprint = messageBlueprint;
    }

    @Override
    public byte[] buildMessage() {
        DomainTagMessage domainTag = super.buildDomainTagMessage(DomainManager.getDomainName(), Context.REALTIME, "data_srv", "comm_fileop_srv");
        // DomainManager.getDomainName() is called a second time here, so the two tags agree only
        // if it returns the same value on both calls.
        SecurityTagMessage securityTag = super.buildSecurityTagMessage(DomainManager.getDomainName());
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
