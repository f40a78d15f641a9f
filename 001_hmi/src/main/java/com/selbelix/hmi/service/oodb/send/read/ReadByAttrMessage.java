/*
 * Builds a read request carrying a list of wanted attribute names plus one attribute name and a
 * single value for it. buildRequestMsg starts from buildReadTableMsg, which adds the
 * GB2312-encoded names. It then sets the attribute name and the value converted by
 * OodbUtil.buildValue with attrType, and puts the result in a ReadRequestMsg on the base class's
 * RequestMsg builder. The setters only store inputs; nothing is encoded until the request is
 * built.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadAttrsByAttrMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ClassName:ReadByAttrMessage
 */
public class ReadByAttrMessage extends OodbSendMessage {
    // 字段列表
    private Vector<String> properties;
    /**
     * Sent as GB2312 bytes and must be non-null when the request is built, since the encoding call
     * reads it directly.
     */
    private String attr;
    /**
     * A single value, converted together with attrType only at build time.
     */
    private Object attrValue;
    private OodbProtos.OodbType attrType;

    /**
     * 返回 RequestMsg信息
     *
     * @param type <code>ReadRequestType</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        ReadRequestMsg.Builder builder = ReadRequestMsg.newBuilder();
        builder = builder.setType(ReadRequestType.valueOf(type));
        try {
            // The whole chain sits in one try block. If GB2312 is unsupported, setReadByAttr is
            // never called, so none of the names, the attribute or the value reach the request,
            // and the ReadRequestMsg carries only its type.
            builder = builder.setReadByAttr(buildReadTableMsg().setAttr(Identification.newBuilder().setName(ByteString.copyFrom(attr, "GB2312"))).setAttrValue(OodbUtil.buildValue(attrValue,attrType)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 根据属性值读取表 <code>ReadAttrsByAttrMsg.Builder</code>
     *
     * @return builder
     */
    private ReadAttrsByAttrMsg.Builder buildReadTableMsg() {
        ReadAttrsByAttrMsg.Builder builder = ReadAttrsByAttrMsg.newBuilder();
        // A null or empty list leaves attrList empty. A name whose encoding fails is skipped after
        // printing its stack trace, while the remaining names are still added.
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

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setAttrValue(Object attrValue) {
        this.attrValue = attrValue;
    }

    public void setAttrType(OodbProtos.OodbType attrType) {
        this.attrType = attrType;
    }
}
