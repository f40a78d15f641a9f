/*
 * Carries domain, context and app names and a payload for GdiModMessageBuilder, where the payload
 * is a protobuf message or an IMessageToSend. The four-argument constructor sets everything except
 * sendMessage, which only setSendMessage fills. The empty constructor leaves every field null for
 * the setters to fill. getMessageBody turns the payload into the body list.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.IMessageToSend;

import java.util.ArrayList;
import java.util.List;

public class GdiModMessageBlueprint {
    private String domainName = null;
    private String contextName = null;
    private String appName = null;
    private GeneratedMessage message = null;
    private IMessageToSend sendMessage = null;

    public GeneratedMessage getMessage() {
        return message;
    }

    public void setMessage(GeneratedMessage message) {
        this.message = message;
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

    public GdiModMessageBlueprint(String domainName, String contextName, String appName, GeneratedMessage message) {
        this.domainName = domainName;
        this.contextName = contextName;
        this.appName = appName;
        this.message = message;
    }

    public GdiModMessageBlueprint() {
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
     * With message set, its serialised bytes form one DataUnit and sendMessage is skipped;
     * otherwise the list from sendMessage.convertData is returned, or an empty list if both are
     * null.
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

    /**
     * Despite the parameter name, this stores the IMessageToSend payload and leaves the protobuf
     * message untouched.
     */
    public void setSendMessage(IMessageToSend message) {
        this.sendMessage = message;
    }

    public IMessageToSend getSendMessage() {
        return sendMessage;
    }

}
