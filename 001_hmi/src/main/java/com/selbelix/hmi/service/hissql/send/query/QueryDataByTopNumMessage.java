/*
 * Builds a HisSql request for a limited number of records from one table. buildRequestMsg puts
 * tableName and topNum into a TabRecQry and attaches it as tabRecReq. This is the same message
 * type the by-name query uses, with the count added. Both setters should be called before
 * building, and topNum is 0 if it was never set.
 */
package com.selbelix.hmi.service.hissql.send.query;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 查询表的top num条记录
 */
public class QueryDataByTopNumMessage extends HisSqlSendMessage {
    /**
     * 表名
     */
    private String tableName;
    /**
     * 条数
     */
    private int topNum;

    @Override
    protected HisSqlProtos.RequestMsg buildRequestMsg() {
        return super.getBuilder().setTabRecReq(getTabRecQryBuilder(getTableName(), getTopNum())).build();
    }

    /**
     * 创建TabRecQry查询
     */
    private HisSqlProtos.TabRecQry.Builder getTabRecQryBuilder(String tableName, int topNum) {
        HisSqlProtos.TabRecQry.Builder recvBuilder = HisSqlProtos.TabRecQry.newBuilder();
        try {
            recvBuilder.setTableName(ByteString.copyFrom(tableName, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The count is passed on unchecked, so zero or negative values go to the server as given.
        recvBuilder.setTopNum(topNum);
        return recvBuilder;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

}
