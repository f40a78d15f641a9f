/*
 * Builds a get request with no payload beyond the numeric request type, nested in a GetRequestMsg
 * on the base builder from OodbSendMessage.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * 获取OODB数据库给定表中的记录长度
 */
public class GetRecLenMessage extends OodbSendMessage {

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
