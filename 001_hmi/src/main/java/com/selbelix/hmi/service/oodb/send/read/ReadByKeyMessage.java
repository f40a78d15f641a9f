/*
 * Builds a read request for a list of attribute names by one key. buildRequestMsg takes the names
 * gathered by buildReadTableMsg and adds the key converted by OodbUtil.buildValue with keyType. It
 * then wraps the message in a ReadRequestMsg and sets it on the base class's RequestMsg builder.
 * Key and key type are plain fields set beforehand and read only at build time.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadAttrsByKeyMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ClassName:ReadByKeyMessage
 */
public class ReadByKeyMessage extends OodbSendMessage {
    // 字段列表
    private Vector<String> properties;
    // 查询值
    private String key;
    // 类型
    private OodbProtos.OodbType keyType;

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
        // No text encoding happens at this level, so no try block is needed. The key string goes
        // to OodbUtil.buildValue as it is, and any handling of keyType is left to that call.
        builder = builder.setReadByKey(buildReadTableMsg().setKeyValue(OodbUtil.buildValue(key, keyType)));
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 根据关键字读取表 <code>ReadAttrsByKeyMsg.Builder</code>
     *
     * @return builder
     */
    private ReadAttrsByKeyMsg.Builder buildReadTableMsg() {
        ReadAttrsByKeyMsg.Builder builder = ReadAttrsByKeyMsg.newBuilder();
        // Null or empty properties leave attrList empty. A name that fails to encode as GB2312 is
        // skipped after printing its stack trace, and the loop carries on.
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
     * Stored as a string whatever keyType is; conversion waits until buildRequestMsg.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyType(OodbProtos.OodbType keyType) {
        this.keyType = keyType;
    }
}
