/*
 * Builds a get request whose SetMaskBLK payload carries a long key and attribute and mask names as
 * GB2312 bytes. Its fields and encoding match GetMaskValueBLKMessage; only the payload slot filled
 * in the GetRequestMsg differs.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 设定从共享内存中含有key的动态库表中
 * 按照指定属性名属性值和屏蔽值获取所有满足条件的记录
 */
public class SetMaskBLKMessage extends OodbSendMessage {

    /**
     * Sent as -1 unless setLongKey is called first.
     */
    private long longKey = -1;
    private String attrName = null;
    private String maskName = null;


    /**
     * type must be a number defined in GetRequestType, and the setters must run before this, as
     * the fields are read here.
     */
    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getReqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getReqBuilder = getReqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));
        getReqBuilder = getReqBuilder.setSetMaskBlk(buildSetMaskValueBLKMsg());

        OodbProtos.GetRequestMsg getReq = getReqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }

    private OodbProtos.SetMaskBLKMsg buildSetMaskValueBLKMsg() {
        OodbProtos.SetMaskBLKMsg.Builder builder = OodbProtos.SetMaskBLKMsg.newBuilder();
        builder = builder.setLongKey(this.longKey);
        // A null name makes encoding throw; an unsupported charset is printed and the name left
        // unset.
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
