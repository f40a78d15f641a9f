/*
 * Builds a relation read request from a related table name and a long key. buildRequestMsg
 * delegates to buildReadRelByLongKeyMsg, which puts the key and the GB2312-encoded table name into
 * a ReadRelByLongKeyMsg. The result is then wrapped in a ReadRequestMsg on the base class's
 * RequestMsg builder. The table name gates both fields: while it is null or empty, the message is
 * sent with neither set.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRelByLongKeyMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * ClassName:ReadRelByLongKeyMessage
 */
public class ReadRelByLongKeyMessage extends OodbSendMessage {
    /**
     * Starts empty, so a request built without setRelTableName carries neither the key nor a table
     * name.
     */
    private String relTableName = "";
    private long keyID;
    private int tableID = 0;

    /**
     * 新建RequestMsg，返回<code>ReadRequestMsg</code>
     *
     * @param type <code>ReadRequestType</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        ReadRequestMsg.Builder builder = ReadRequestMsg.newBuilder();
        builder = builder.setType(OodbProtos.ReadRequestType.valueOf(type));
        builder = builder.setReadRelByLongKey(buildReadRelByLongKeyMsg());
        ReadRequestMsg readRequestMsg = builder.build();

        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 构建ReadRelByLongKeyMsg，返回关系信息<code>ReadRelByLongKeyMsg</code>
     *
     * @return build 关系信息
     */
    private ReadRelByLongKeyMsg buildReadRelByLongKeyMsg() {
        ReadRelByLongKeyMsg.Builder builder = ReadRelByLongKeyMsg.newBuilder();
        // setLongKey runs before the encoding. If GB2312 is unsupported, the key stays set while
        // the table name is left out.
        if (relTableName != null && !"".equals(relTableName)) {
            try {
                builder.setLongKey(keyID);
                builder.setTab2(
                        Identification.newBuilder().setName(ByteString.copyFrom(relTableName, "GB2312")).build());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    public String getRelTableName() {
        return relTableName;
    }

    public void setRelTableName(String relTableName) {
        this.relTableName = relTableName;
    }

    public long getKeyID() {
        return keyID;
    }

    public void setKeyID(long keyID) {
        this.keyID = keyID;
    }

    public void setTableID(int tableID) {
        this.tableID = tableID;
    }
}
