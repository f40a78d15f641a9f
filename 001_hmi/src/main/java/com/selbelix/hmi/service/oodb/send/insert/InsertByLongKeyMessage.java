/*
 * Packs a caller-supplied list of record builders into an insert request. setRecordBuilders stores
 * the list, and when buildRequestMsg runs with a numeric insert type, the records are copied into
 * an InsertMsg, wrapped in an InsertRequestMsg and set on the RequestMsg builder the base class
 * provides. The list is read only at build time.
 */
package com.selbelix.hmi.service.oodb.send.insert;

import com.selbelix.hmi.service.common.protos.OodbProtos.InsertMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.InsertRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.InsertRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.Record;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.oodb.send.OodbSendMessage;

import java.util.ArrayList;

/**
 * ClassName:InsertByLongKeyMessage
 */
public class InsertByLongKeyMessage extends OodbSendMessage {
    // 插入数据的列表
    private ArrayList<Record.Builder> recordBuilders;

    /**
     * 返回 RequestMsg信息
     *
     * @param type <code>InsertRequestType</code>
     * @see OodbSendMessage#buildRequestMsg(int)
     */
    @Override
    protected RequestMsg buildRequestMsg(int type) {
        InsertRequestMsg.Builder builder = InsertRequestMsg.newBuilder();
        // valueOf(int) maps the wire number to its enum constant; a number with no constant gives
        // null, which the generated setter rejects with a NullPointerException.
        builder = builder.setType(InsertRequestType.valueOf(type));
        builder = builder.setInsert(buildInsertTableMsg());
        InsertRequestMsg insertRequestMsg = builder.build();
        return super.getBuilder().setInsertRequest(insertRequestMsg).build();
    }

    /**
     * @return 插入表信息 共性 <code>InsertMsg</code>
     */
    private InsertMsg.Builder buildInsertTableMsg() {
        InsertMsg.Builder builder = InsertMsg.newBuilder();
        // A null or empty list yields an InsertMsg with no records rather than an error. Records
        // keep list order, and each builder is built at the moment it is added.
        if (recordBuilders != null && recordBuilders.size() > 0) {
            for (Record.Builder recordBuilder : recordBuilders) {
                builder.addRecordList(recordBuilder);
            }
        }
        return builder;
    }

    /**
     * @param recordBuilders <code>Record.Builder</code>
     */
    public void setRecordBuilders(ArrayList<Record.Builder> recordBuilders) {
        // The list is kept by reference, so entries changed before buildRequestMsg runs show up in
        // the request.
        this.recordBuilders = recordBuilders;
    }
}
