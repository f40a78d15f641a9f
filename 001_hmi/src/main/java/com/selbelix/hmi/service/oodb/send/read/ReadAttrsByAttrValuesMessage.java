/*
 * Builds a read request made of a list of wanted attribute names, one attribute name, and a list
 * of values for that attribute. buildRequestMsg first lets buildReadTableMsg add the
 * GB2312-encoded names. It then appends one Value per entry of attrValues, each converted by
 * OodbUtil.buildValue with the shared attrType. Finally it sets the attribute name and wraps the
 * whole in a ReadRequestMsg on the base class's RequestMsg builder. All four setters only store
 * inputs for this single build step.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadAttrsByAttrValuesMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ClassName:ReadAttrsByAttrValuesMessage
 */

public class ReadAttrsByAttrValuesMessage extends OodbSendMessage {
    // 属性-字段列表
    private Vector<String> properties;
    // 属性名
    private String attr;
    // 属性值
    private Vector<Object> attrValues;
    // 属性类型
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
        ReadAttrsByAttrValuesMsg.Builder readBuilder  = buildReadTableMsg();
        // attrValues has no null check, so setAttrValue must be called before the request is
        // built. Values keep their list order and are all converted with the same attrType.
        for (Object o : attrValues) {
            readBuilder.addAttrValues (OodbUtil.buildValue(o,attrType));
        }
        try {
            // The attribute name is encoded last, and attr must be non-null here. If GB2312 is
            // unsupported, the exception is printed and setReadByAttrValues is never reached, so
            // the request goes out with only its type and none of the names or values.
            builder = builder.setReadByAttrValues(readBuilder.setAttr(Identification.newBuilder().setName(ByteString.copyFrom(attr, "GB2312"))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }
    /**
     * 根据属性值读取表 <code>ReadAttrsByAttrValuesMsg.Builder</code>
     *
     * @return builder
     */
    private ReadAttrsByAttrValuesMsg.Builder buildReadTableMsg() {
        ReadAttrsByAttrValuesMsg.Builder builder = ReadAttrsByAttrValuesMsg.newBuilder();
        // A null or empty property list leaves attrList empty. A name whose encoding fails is
        // skipped after printing its stack trace, so the list sent may be shorter than the one
        // given.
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

    /**
     * Takes the whole value list and keeps it by reference; it is read only in buildRequestMsg.
     */
    public void setAttrValue(Vector<Object> attrValue) {
        this.attrValues = attrValue;
    }

    public void setAttrType(OodbProtos.OodbType attrType) {
        this.attrType = attrType;
    }
}
