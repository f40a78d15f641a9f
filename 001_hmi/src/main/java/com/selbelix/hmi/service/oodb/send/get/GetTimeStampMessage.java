/*
 * Builds a get request holding only the numeric request type, wrapped in a GetRequestMsg on the
 * base builder from OodbSendMessage, without any payload.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * 获得OODB库的时间戳
 */
public class GetTimeStampMessage extends OodbSendMessage {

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
