/*
 * Builds a read request from a list of wanted attribute names, a logic id and a count.
 * buildRequestMsg takes the names encoded by buildReadTableMsg, sets logicId and num on the same
 * message, wraps it in a ReadRequestMsg and attaches it to the base class's RequestMsg builder.
 * Both ints stay 0 when their setters are never called, and that 0 is sent as it is.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadAttrsByLogicIDMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * ClassName:ReadByLogicIdMessage
 */
public class ReadByLogicIdMessage extends OodbSendMessage {
    // 字段列表
    private Vector<String> properties;
    // LOGIC_ID
    private int logicId;
    // 读取条数
    private int num;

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
        // logicId and num are copied without range checks. For example, setLogicId(5) and
        // setNum(10) put 5 and 10 into the message unchanged, and negative numbers pass through
        // the same way.
        builder = builder.setReadByLogicId(buildReadTableMsg().setLogicId(logicId).setNum(num));
        ReadRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 根据LOGIC_ID读取表 <code>ReadAttrsByLogicIDMsg.Builder</code>
     *
     * @return builder
     */
    private ReadAttrsByLogicIDMsg.Builder buildReadTableMsg() {
        ReadAttrsByLogicIDMsg.Builder builder = ReadAttrsByLogicIDMsg.newBuilder();
        // A null or empty list leaves attrList empty. A name that cannot be encoded as GB2312 is
        // skipped after printing its stack trace, so the message may list fewer names.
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

    public void setLogicId(int logicId) {
        this.logicId = logicId;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
