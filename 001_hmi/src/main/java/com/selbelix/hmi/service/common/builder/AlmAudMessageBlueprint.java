/*
 * Holds the routing fields and payload for one message that AlmAudMessageBuilder serialises:
 * domain, context and app names, a link type, and either a protobuf message or an IMessageToSend.
 * Values arrive through the five-argument constructor, or through the setters after the empty
 * constructor. The builder reads them back to build its tags and link type, and getMessageBody
 * turns whichever payload is present into the body list.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class AlmAudMessageBlueprint {
    private String domainName = null;
    private String contextName = null;
    private String appName = null;
    private GeneratedMessage message = null;
    private IMessageToSend sendMessage = null;
    /**
     * The builder passes this as the link type of the outgoing message; it stays 0 unless the
     * constructor or setLinkType sets it.
     */
    private short linkType = 0;

    public AlmAudMessageBlueprint(String domainName, String contextName,
                                  String appName, short linkType, GeneratedMessage message) {
        this.domainName = domainName;
        this.contextName = contextName;
        this.appName = appName;
        this.linkType = linkType;
        this.message = message;
    }

    public AlmAudMessageBlueprint() {
    }

    public GeneratedMessage getMessage() {
        return message;
    }

    public void setMessage(GeneratedMessage message) {
        this.message = message;
    }

    public IMessageToSend getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(IMessageToSend sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public short getLinkType() {
        return linkType;
    }

    public void setLinkType(short linkType) {
        this.linkType = linkType;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getContextName() {
        return contextName;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The protobuf message takes precedence: with both payloads set, the list holds one DataUnit
     * of the message's bytes and sendMessage is ignored. With only sendMessage set, the list its
     * convertData returns is handed back as is. With neither set, the result is an empty list.
     */
    public List<DataUnit> getMessageBody() {
        List<DataUnit> msg = new ArrayList<DataUnit>();
        if (message != null) {
            msg.add(new DataUnit(message.toByteArray()));
        } else if (sendMessage != null) {
            msg = sendMessage.convertData();
        }
        return msg;
    }

}
