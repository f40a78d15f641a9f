/*
 * Builds a get request holding a long key plus attribute and mask names, with the names encoded as
 * GB2312 bytes. Set the three values through the setters first; buildRequestMsg then nests this
 * payload in a GetRequestMsg attached to the base builder from OodbSendMessage.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 使能从共享内存中
 * 按照指定属性名属性值和屏蔽值获取所有满足条件的记录
 *
 * @see GetMaskValueMessage
 */
public class GetMaskValueBLKMessage extends OodbSendMessage {

    /**
     * Sent as -1 if setLongKey is never called before building.
     */
    private long longKey = -1;
    private String attrName = null;
    private String maskName = null;


    /**
     * type must be a number defined in GetRequestType, and the fields are read here, so every
     * setter call must come before this.
     */
    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getReqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getReqBuilder = getReqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));
        getReqBuilder = getReqBuilder.setGetMaskValueBlk(buildSetMaskValueBLKMsg());

        OodbProtos.GetRequestMsg getReq = getReqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }

    private OodbProtos.GetMaskValueBLKMsg buildSetMaskValueBLKMsg() {
        OodbProtos.GetMaskValueBLKMsg.Builder builder = OodbProtos.GetMaskValueBLKMsg.newBuilder();
        builder = builder.setLongKey(this.longKey);




        // Both names must be set before building, as encoding a null string throws; an unsupported
        // charset is only printed and leaves that name unset in the payload.
        try {
            builder = builder.setAttrName(ByteString.copyFrom(this.attrName, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            builder = builder.setMaskName(ByteString.copyFrom(this.maskName, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return builder.build();
    }

    public void setLongKey(long longKey){
        this.longKey = longKey;
    }

    public void setAttrName(String attrName){
        this.attrName = attrName;
    }

    public void setMaskName(String maskName){
        this.maskName = maskName;
    }
}
