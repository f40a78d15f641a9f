/*
 * Describes one event for EvtSenderMessageBuilder: domain and context names, a context, channel
 * and event id, a flag with an optional length and node name, and an optional protobuf payload.
 * The constructor sets all of these and nothing changes them afterwards. getMessageHead lays the
 * numeric fields out as DataUnits in a fixed order. getMessageBody serialises the payload when one
 * is present.
 */
package com.selbelix.hmi.service.common.builder;

import com.google.protobuf.GeneratedMessage;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EvtSenderMessageBlueprint {
    private String domainName = null;
    private String contextName = null;
    private int contextId;
    private int channelId;
    private int eventId;
    /**
     * Shapes the head layout: only the value 1 adds the length and node-name units.
     */
    private int flag;
    private int length;
    private String nodeName;
    private GeneratedMessage message = null;

    public EvtSenderMessageBlueprint(String domainName, String contextName,
                                     int contextId, int channelId, int eventId,
                                     int flag, int length, String nodeName, GeneratedMessage message) {
        this.domainName = domainName;
        this.contextName = contextName;
        this.contextId = contextId;
        this.channelId = channelId;
        this.eventId = eventId;
        this.flag = flag;
        this.length = length;
        this.nodeName = nodeName;
        this.message = message;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getFlag() {
        return flag;
    }

    public int getLength() {
        return length;
    }

    public int getContextId() {
        return contextId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public GeneratedMessage getMessage() {
        return message;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getContextName() {
        return contextName;
    }

    /**
     * Delegates to the private builder, so each call returns a freshly built list.
     */
    public List<DataUnit> getMessageHead() {
        List<DataUnit> msg = buildMessageHead();
        return msg;
    }

    /**
     * Units are added in a fixed order: contextId, channelId, eventId and flag, each as a DataUnit
     * built from the short 4 and the int value. With flag 1, a length unit and a node-name unit
     * follow, giving six units. With flag 0, or any other value, the head stops at four and length
     * and nodeName are left out.
     */
    private List<DataUnit> buildMessageHead() {
        List<DataUnit> messageHead = new Vector<DataUnit>();
        DataUnit unit = new DataUnit((short) 4,
                getContextId());
        messageHead.add(unit);
        unit = new DataUnit((short) 4,
                getChannelId());
        messageHead.add(unit);
        unit = new DataUnit((short) 4,
                getEventId());
        messageHead.add(unit);
        unit = new DataUnit((short) 4,
                getFlag());
        messageHead.add(unit);
        if (getFlag() == 1) {
            unit = new DataUnit((short) 4, getLength());
            messageHead.add(unit);
            unit = new DataUnit(getNodeName());
            messageHead.add(unit);
        }
        return messageHead;
    }

    /**
     * Returns one DataUnit holding the payload's bytes, or an empty list when message is null;
     * unlike the other blueprints here, there is no IMessageToSend fallback.
     */
    public List<DataUnit> getMessageBody() {
        List<DataUnit> msg = new ArrayList<DataUnit>();
        if (message != null) {
            // When this debug flag is on, the payload's text form is printed to standard output
            // before it is serialised.
            if (Debug.DEBUG_EVT_SEND_SEND_DATA) {
                System.out.println(message);
            }
            msg.add(new DataUnit(message.toByteArray()));
        }
        return msg;
    }

}
