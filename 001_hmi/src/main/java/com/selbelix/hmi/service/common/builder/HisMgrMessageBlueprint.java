/*
 * Holds the domain, context and application names plus one protobuf message, which
 * HisMgrMessageBuilder reads when it assembles a his_mgr_srv request. getMessageBody serializes
 * the message into a single binary DataUnit each time it is called, so setMessage must come first;
 * with no message set, that call fails with NullPointerException.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Routing fields and protobuf payload for a historical data manager request.
 */
public class HisMgrMessageBlueprint {
    private String domainName = null;
    private String contextName = null;
    private String appName = null;
    private GeneratedMessage message = null;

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

    public String getDomainName() {
        return domainName;
    }

    public String getContextName() {
        return contextName;
    }

    public String getAppName() {
        return appName;
    }

    public List<DataUnit> getMessageBody() {
        List<DataUnit> msg = new ArrayList<DataUnit>();
        msg.add(new DataUnit(message.toByteArray()));
        return msg;
    }

}
