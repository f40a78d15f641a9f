/*
 * Builds a relation read request from a related table name and a key given as text.
 * buildReadRelMsg turns the key into a CHAR value and the table name into an Identification, both
 * as GB2312 bytes. buildRequestMsg wraps the result in a ReadRequestMsg on the base class's
 * RequestMsg builder. Nothing is filled in while the table name is null or empty.
 */
package com.selbelix.hmi.service.oodb.send.read;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRelMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.Value;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * ClassName:ReadRelMessage
 */
public class ReadRelMessage extends OodbSendMessage {
    /**
     * Starts empty, so unless setRelTableName is called, the message is sent with neither key nor
     * table name.
     */
    private String relTableName = "";
    /**
     * Always sent as a CHAR value, without conversion by type. Once a table name is set, the key
     * must be non-null, because it is encoded directly.
     */
    private String keyID = "";
    private int tableID = 0;

    /**
     * 新建RequestMsg，返回<code>ReadRequestMsg</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     * @param type <code>ReadRequestType</code>
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        ReadRequestMsg.Builder builder = ReadRequestMsg.newBuilder();
        builder = builder.setType(OodbProtos.ReadRequestType.valueOf(type));
        builder = builder.setReadRel(buildReadRelMsg());
        ReadRequestMsg readRequestMsg = builder.build();

        return super.getBuilder().setReadRequest(readRequestMsg).build();
    }

    /**
     * 构建ReadRelMsg，返回关系信息<code>ReadRelMsg</code>
     * @return build 关系信息
     */
    private ReadRelMsg buildReadRelMsg() {
        ReadRelMsg.Builder builder = ReadRelMsg.newBuilder();
        if (relTableName != null && !"".equals(relTableName)) {
            try {
                // The key is encoded before the table name. If GB2312 is unsupported, the first
                // call already fails, so neither field is set and the message goes out empty.
                builder.setKeyValue(Value.newBuilder().setValueCHAR(ByteString.copyFrom(keyID, "GB2312")));
                builder.setTab2(
                        Identification.newBuilder().setName(ByteString.copyFrom(relTableName, "GB2312")).build());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public void setRelTableName(String relTableName) {
        this.relTableName = relTableName;
    }

    public void setTableID(int tableID) {
        this.tableID = tableID;
    }
}
