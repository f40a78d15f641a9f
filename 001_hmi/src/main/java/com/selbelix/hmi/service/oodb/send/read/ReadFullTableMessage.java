/*
 * Builds a read request that carries only a list of wanted attribute names, with no key or
 * condition. buildReadTableMsg encodes each name as GB2312 into a ReadTableMsg and returns the
 * finished message rather than a builder, since nothing more is added. buildRequestMsg then wraps
 * it in a ReadRequestMsg on the base class's RequestMsg builder.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadTableMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ClassName:ReadFullTableMessage
 */
public class ReadFullTableMessage extends OodbSendMessage {
    // 字段列表
    private Vector<String> properties;

    /**
     * 返回 RequestMsg信息
     *
     * @param type <code>ReadRequestType</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        ReadRequestMsg.Builder builder = ReadRequestMsg.newBuilder();
        // valueOf returns null for an unknown type number, and the generated setter throws a
        // NullPointerException on null.
        builder = builder.setType(ReadRequestType.valueOf(type));
        builder = builder.setReadTable(buildReadTableMsg());
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 读全表 <code>ReadTableMsg</code>
     *
     * @return builder
     */
    private ReadTableMsg buildReadTableMsg() {
        ReadTableMsg.Builder builder = ReadTableMsg.newBuilder();
        // A null or empty list leaves attrList empty. Each name whose encoding fails is skipped
        // after its stack trace is printed, so the list sent may be shorter than the one given.
        if (properties != null && properties.size() > 0) {
            for (String property : properties) {
                try {
                    builder.addAttrList(
                            Identification.newBuilder().setName(ByteString.copyFrom(property, "GB2312")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.build();
    }

    /**
     * 设置属性
     *
     * @param properties <code>properties</code>
     */
    public void setProperties(Vector<String> properties) {
        this.properties = properties;
    }
}
