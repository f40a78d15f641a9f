/*
 * Builds a get request holding an int phyNo plus attribute and mask names, the names encoded as
 * GB2312 bytes. It mirrors GetMaskValueBLKMessage but keys the query by phyNo instead of a long
 * key, and the payload goes into a GetRequestMsg attached to the base builder from
 * OodbSendMessage.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 使能从共享内存中
 * 按照指定属性名属性值和屏蔽值获取所有满足条件的记录
 * @see GetMaskValueBLKMessage
 */
public class GetMaskValueMessage extends OodbSendMessage {

    /**
     * Sent as -1 when setPhyNo is never called.
     */
    private int phyNo = -1;
    private String attrName = null;
    private String maskName = null;


    /**
     * The fields are read when this runs, so the setters must be called before it; type must be a
     * number defined in GetRequestType.
     */
    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getReqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getReqBuilder = getReqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));
        getReqBuilder = getReqBuilder.setGetMaskValue(buildSetMaskValueMsg());

        OodbProtos.GetRequestMsg getReq = getReqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }

    private OodbProtos.GetMaskValueMsg buildSetMaskValueMsg() {
        OodbProtos.GetMaskValueMsg.Builder builder = OodbProtos.GetMaskValueMsg.newBuilder();
        builder = builder.setPhyNo(this.phyNo);
        // Each encoding throws on a null name; an unsupported charset is printed and leaves the
        // name unset.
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

    public void setPhyNo(int phyNo){
        this.phyNo = phyNo;
    }

    public void setAttrName(String attrName){
        this.attrName = attrName;
    }

    public void setMaskName(String maskName){
        this.maskName = maskName;
    }
}
