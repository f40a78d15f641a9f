/*
 * Builds a get request whose SetMask payload carries an int phyNo and attribute and mask names as
 * GB2312 bytes. It matches GetMaskValueMessage except for the payload slot filled in the
 * GetRequestMsg.
 */
package com.selbelix.hmi.service.oodb.send.get;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 设定当前表中指定条件：属性名、屏蔽名
 */
public class SetMaskMessage extends OodbSendMessage {

    /**
     * Sent as -1 unless setPhyNo is called before building.
     */
    private int phyNo = -1;
    private String attrName = null;
    private String maskName = null;


    /**
     * type must be a number defined in GetRequestType.
     */
    protected OodbProtos.RequestMsg buildRequestMsg(int type) {
        OodbProtos.GetRequestMsg.Builder getReqBuilder = OodbProtos.GetRequestMsg.newBuilder();
        getReqBuilder = getReqBuilder.setType(OodbProtos.GetRequestType.valueOf(type));
        getReqBuilder = getReqBuilder.setSetMask(buildSetMaskValueMsg());

        OodbProtos.GetRequestMsg getReq = getReqBuilder.build();
        return super.getBuilder().setGetRequest(getReq).build();
    }

    /**
     * Reads the fields at call time, so setters must come first; a null name makes encoding throw,
     * while an unsupported charset is only printed and leaves that name unset.
     */
    private OodbProtos.SetMaskMsg buildSetMaskValueMsg() {
        OodbProtos.SetMaskMsg.Builder builder = OodbProtos.SetMaskMsg.newBuilder();
        builder = builder.setPhyNo(this.phyNo);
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
