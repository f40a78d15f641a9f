/*
 * Builds a read request from a list of wanted attribute names and one PHY_ID value.
 * buildReadTableMsg encodes the names as GB2312, and buildRequestMsg then sets phyId on that
 * message and places it in a ReadRequestMsg attached to the base class's RequestMsg builder. phyId
 * is 0 if its setter was never called, and 0 is sent like any other number.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadAttrsByPhyIDMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ClassName:ReadByPhyIdMessage
 */
public class ReadByPhyIdMessage extends OodbSendMessage {
    // 字段列表
    private Vector<String> properties;
    // PHY_ID
    private int phyId;

    /**
     * 返回 RequestMsg信息
     *
     * @param type <code>ReadRequestType</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        ReadRequestMsg.Builder builder = ReadRequestMsg.newBuilder();
        // An unknown type number makes valueOf return null, which the generated setter rejects
        // with a NullPointerException.
        builder = builder.setType(ReadRequestType.valueOf(type));
        builder = builder.setReadByPhyId(buildReadTableMsg().setPhyId(phyId));
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 根据PHY_ID读取表 <code>ReadAttrsByPhyIDMsg.Builder</code>
     *
     * @return builder
     */
    private ReadAttrsByPhyIDMsg.Builder buildReadTableMsg() {
        ReadAttrsByPhyIDMsg.Builder builder = ReadAttrsByPhyIDMsg.newBuilder();
        // A null or empty list leaves attrList empty. Each name that cannot be encoded as GB2312
        // is skipped after its stack trace is printed, and the loop keeps going.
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
        return builder;
    }

    /**
     * 设置属性
     *
     * @param properties <code>properties</code>
     */
    public void setProperties(Vector<String> properties) {
        this.properties = properties;
    }

    /**
     * 设置 PHYID
     *
     * @param phyId <code>phyId</code>
     */
    public void setPhyId(int phyId) {
        this.phyId = phyId;
    }
}
