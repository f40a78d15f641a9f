/*
 * Holds one packet decoded by EvtReceiveMessage.readData: its header fields, each set from a fixed
 * offset, and its payload bytes.
 */
package com.selbelix.hmi.service.evtrecv.receive;

/**
 * 设置接收数据包结构的属性
 */
public class EvtReceiveMessageBean {
    /**
     * The payload byte count from the header; after readData it equals message.length.
     */
    private int length;
    private short channelId;
    private short event;
    /**
     * The eight-byte header field at offset 8.
     */
    private long destNodeInfo;
    /**
     * domainId, contextId, version and obligate come from single header bytes but are kept as
     * short.
     */
    private short domainId;
    private short contextId;
    private short generateId;
    private short orderId;
    private short version;
    private short obligate;
    /**
     * Payload bytes; setMessage and getMessage store and return the same array reference without
     * copying, so a caller's changes show up in the bean.
     */
    private byte[] message;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public short getChannelId() {
        return channelId;
    }

    public void setChannelId(short channelId) {
        this.channelId = channelId;
    }

    public short getEvent() {
        return event;
    }

    public void setEvent(short event) {
        this.event = event;
    }

    public long getDestNodeInfo() {
        return destNodeInfo;
    }

    public void setDestNodeInfo(long destNodeInfo) {
        this.destNodeInfo = destNodeInfo;
    }

    public short getGenerateId() {
        return generateId;
    }

    public void setGenerateId(short generateId) {
        this.generateId = generateId;
    }

    public short getOrderId() {
        return orderId;
    }

    public void setOrderId(short orderId) {
        this.orderId = orderId;
    }

    public short getDomainId() {
        return domainId;
    }

    public void setDomainId(short domainId) {
        this.domainId = domainId;
    }

    public short getContextId() {
        return contextId;
    }

    public void setContextId(short contextId) {
        this.contextId = contextId;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public short getObligate() {
        return obligate;
    }

    public void setObligate(short obligate) {
        this.obligate = obligate;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    /**
     * Prints only five fields; because message is a byte array, append(Object) writes the array's
     * identity string rather than its contents.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("channelId=").append(this.channelId).append(";  ");
        buf.append("contextId=").append(this.contextId).append(";  ");
        buf.append("domainId=").append(this.domainId).append(";  ");
        buf.append("event=").append(this.event).append(";  ");
        buf.append("message=").append(this.message).append(";  ");
        return buf.toString();
    }
}
