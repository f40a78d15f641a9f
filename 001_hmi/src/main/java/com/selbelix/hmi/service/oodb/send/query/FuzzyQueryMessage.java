/*
 * Builds a fuzzy-query request from two caller-set inputs: the attribute names to return and a
 * list of OodbFuzzyQueryCondition objects. When buildRequestMsg runs with a numeric query type,
 * buildQueryTableMsg encodes each name as GB2312 bytes and turns each condition into a Cond
 * holding attribute, condition type and value. The result is wrapped in a QueryRequestMsg and set
 * on the base class's RequestMsg builder. Both inputs are read only at build time, and either may
 * be left null.
 */
package com.selbelix.hmi.service.oodb.send.query;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.Cond;
import com.selbelix.hmi.service.common.protos.OodbProtos.FuzzyQueryMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.QueryRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.QueryRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.OodbFuzzyQueryCondition;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * ClassName:FuzzyQueryMessage
 */
public class FuzzyQueryMessage extends OodbSendMessage {
    // 属性列表
    private Vector<String> properties;
    // 模糊查询条件
    private ArrayList<OodbFuzzyQueryCondition> fQconditions;

    /**
     * 返回 RequestMsg信息
     *
     * @param type <code>QueryRequestType</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        QueryRequestMsg.Builder builder = QueryRequestMsg.newBuilder();
        // An unknown type number gives null from valueOf, which the generated setter rejects with
        // a NullPointerException.
        builder = builder.setType(QueryRequestType.valueOf(type));
        builder = builder.setFuzzyQuery(buildQueryTableMsg());
        QueryRequestMsg readRequestMsg = builder.build();
        return super.getBuilder().setQueryRequest(readRequestMsg).build();
    }

    /**
     * 模糊查询 <code>FuzzyQueryMsg.Builder</code>
     *
     * @return builder
     */
    private FuzzyQueryMsg.Builder buildQueryTableMsg() {
        FuzzyQueryMsg.Builder builder = FuzzyQueryMsg.newBuilder();
        // Names are added in iteration order. If the GB2312 charset is unavailable, that name is
        // skipped after its stack trace is printed, so fewer names than given may be sent.
        // Characters GB2312 cannot represent are replaced by the encoder instead of raising.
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
        // Each condition is copied field by field from its getters, so conditions keep list order;
        // a null or empty list leaves the message with no conditions.
        if (fQconditions != null && fQconditions.size() > 0) {
            for (OodbFuzzyQueryCondition oodbFuzzyQueryCondition : fQconditions) {
                builder.addConds(Cond.newBuilder().setAttr(oodbFuzzyQueryCondition.getAttr())
                        .setCond(oodbFuzzyQueryCondition.getCondType())
                        .setAttrValue(oodbFuzzyQueryCondition.getValue()));
            }
        }
        return builder;
    }

    /**
     * 设置属性
     *
     * @param properties 属性容器（只存放字段名称）
     */
    public void setProperties(Vector<String> properties) {
        this.properties = properties;
    }

    /**
     * 设置查询条件
     *
     * @param fQconditions 查询条件容器
     */
    public void setFqConditions(ArrayList<OodbFuzzyQueryCondition> fQconditions) {
        this.fQconditions = fQconditions;
    }
}
