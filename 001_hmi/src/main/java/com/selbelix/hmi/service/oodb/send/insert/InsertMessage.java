/*
 * Turns a caller-supplied list of record builders into an insert request. setRecordBuilders only
 * stores the list; buildRequestMsg, given a numeric insert type, copies the records into an
 * InsertMsg, places it in an InsertRequestMsg and sets that on the base class's RequestMsg
 * builder. Nothing is read from the list until the request is built.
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
 * ClassName:InsertMessage
 */
public class InsertMessage extends OodbSendMessage {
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
        // valueOf(int) maps the number to an enum constant; an unknown number gives null, and the
        // generated setter throws a NullPointerException for null.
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
        // With a null or empty list, the InsertMsg is sent with no records. Otherwise the records
        // go in list order, and each builder is built as it is added.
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
        // Stored by reference, so changes made to the list before the build are included.
        this.recordBuilders = recordBuilders;
    }
}
