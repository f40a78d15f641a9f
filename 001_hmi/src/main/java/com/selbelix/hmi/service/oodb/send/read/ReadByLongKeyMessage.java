/*
 * Builds a read request from a list of wanted attribute names and a list of long keys.
 * buildReadTableMsg encodes the names as GB2312 and then appends every key. buildRequestMsg wraps
 * the result in a ReadRequestMsg on the base class's RequestMsg builder. Both lists are held by
 * reference and read only at build time.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadAttrsByLongKeyMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * ClassName:ReadByLongKeyMessage
 */
public class ReadByLongKeyMessage extends OodbSendMessage {
    // 字段列表
    private Vector<String> properties;
    // 关键字
    private ArrayList<Long> longKeys;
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
        builder = builder.setReadByLongKey(buildReadTableMsg());
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 根据关键字读取表 <code>ReadAttrsByLongKeyMsg.Builder</code>
     *
     * @return builder
     */
    private ReadAttrsByLongKeyMsg.Builder buildReadTableMsg() {
        ReadAttrsByLongKeyMsg.Builder builder = ReadAttrsByLongKeyMsg.newBuilder();
        // A null or empty properties list leaves attrList empty. A name that fails to encode is
        // skipped after printing its stack trace.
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
        // Unlike properties, longKeys has no null check, so setLongKeys must be called first. Each
        // Long is unboxed for addLongKey, so a null entry throws. Order and duplicates are kept:
        // for example, [3, 3, 7] adds three keys.
        for (Long longkey :
                longKeys) {
            builder.addLongKey(longkey);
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

    public void setLongKeys(ArrayList<Long> longKeys) {
        this.longKeys = longKeys;
    }
}
