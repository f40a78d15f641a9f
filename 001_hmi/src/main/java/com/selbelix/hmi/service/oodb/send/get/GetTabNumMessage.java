/*
 * Builds a get request carrying just the numeric request type, wrapped in a GetRequestMsg on the
 * base builder from OodbSendMessage, with no payload.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * 获取当前OODB数据库中的表数量
 */
public class GetTabNumMessage extends OodbSendMessage {

    /**
     * type must be a number defined in GetRequestType.
     */
    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getReqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getReqBuilder = getReqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));

        OodbProtos.GetRequestMsg getReq = getReqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }
}
