/*
 * Builds a get request that carries only the numeric request type and no payload, nested in a
 * GetRequestMsg on the base builder from OodbSendMessage.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * 获取当前表最大记录数
 */
public class GetMaxNumMessage extends OodbSendMessage {

    /**
     * type must be a number defined in GetRequestType.
     */
    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getRoqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getRoqBuilder = getRoqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));

        OodbProtos.GetRequestMsg getReq = getRoqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }
}
