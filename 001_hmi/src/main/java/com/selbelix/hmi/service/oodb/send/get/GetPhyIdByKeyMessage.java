/*
 * Builds a get request whose payload is one key value, converted by OodbUtil.buildValue from a
 * string and an OodbType. Set the key and its type before buildRequestMsg runs, since both are
 * read only then.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.OodbUtil;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

/**
 * 使能从共享内存中
 * 按照给定的主键索引关键字或访问点名称获取物理号
 */
public class GetPhyIdByKeyMessage extends OodbSendMessage{

    /**
     * Both key and keyType start as null and are passed to OodbUtil.buildValue as they stand.
     */
    private String key;
    private OodbProtos.OodbType keyType;


    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getReqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getReqBuilder = getReqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));
        getReqBuilder = getReqBuilder.setGetPhyIdByKey(OodbProtos.GetPhyIDByKeyMsg.newBuilder().setKeyValue(OodbUtil.buildValue(key, keyType)));

        OodbProtos.GetRequestMsg getReq = getReqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyType(OodbProtos.OodbType keyType) {
        this.keyType = keyType;
    }
}
