/*
 * Carries domain, context, app and server names plus a channel id for EvtRecvMessageBuilder, all
 * fixed at construction since there are no setters; getMessageHead turns the channel id into a
 * one-element head list.
 */
package com.selbelix.hmi.service.common.builder;

import com.selbelix.hmi.service.common.DataUnit;

import java.util.ArrayList;
import java.util.List;

public class EvtRecvMessageBlueprint {
    private String domainName = null;
    private String contextName = null;
    private String appName = null;
    private String serverName = null;
    /**
     * The only field that reaches the message head; serverName is stored but getMessageHead does
     * not use it.
     */
    private int channelId;

    public EvtRecvMessageBlueprint(String domain, String contextName,
                                   String appName, String serverName, int channelId) {
        this.domainName = domain;
        this.contextName = contextName;
        this.appName = appName;
        this.serverName = serverName;
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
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

    public String getServerName() {
        return serverName;
    }

    /**
     * Builds a new list on each call; for channelId 7 it holds a single DataUnit made from the
     * short 4 and the int 7.
     */
    public List<DataUnit> getMessageHead() {
        List<DataUnit> msg = new ArrayList<DataUnit>();
        msg.add(new DataUnit((short) 4, getChannelId()));
        return msg;
    }

}
