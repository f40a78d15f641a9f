/*
 * Builds a HisSql request for the records of one table, chosen by name. buildRequestMsg encodes
 * tableName as GB2312 bytes into a TabRecQry and attaches it to the base builder as tabRecReq. No
 * topNum is set, so the query carries only the table name.
 */
package com.selbelix.hmi.service.hissql.send.query;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 通过表名查询该表记录
 */
public class QueryDataByTableNameMessage extends HisSqlSendMessage {

    /**
     * 表名
     */
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    protected HisSqlProtos.RequestMsg buildRequestMsg() {
        return super.getBuilder().setTabRecReq(getTabRecQryBuilder(getTableName())).build();
    }

    /**
     * 创建TabRecQry查询
     */
    private HisSqlProtos.TabRecQry.Builder getTabRecQryBuilder(String tableName) {
        HisSqlProtos.TabRecQry.Builder recvBuilder = HisSqlProtos.TabRecQry.newBuilder();
        try {
            // setTableName must be called before building, because a null name fails here during
            // encoding.
            recvBuilder.setTableName(ByteString.copyFrom(tableName, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return recvBuilder;
    }

}
