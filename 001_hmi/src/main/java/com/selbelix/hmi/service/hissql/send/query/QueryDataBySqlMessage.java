/*
 * Builds a HisSql request that fetches records with a caller-supplied SQL statement.
 * buildRequestMsg encodes the sql field as GB2312 bytes into a TabRecSql and attaches it to the
 * base builder as tabRecSqlRec, so setSql must be called first.
 */
package com.selbelix.hmi.service.hissql.send.query;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * sql查询数据
 */
public class QueryDataBySqlMessage extends HisSqlSendMessage {
    /**
     * sql语句
     */
    private String sql;

    @Override
    protected HisSqlProtos.RequestMsg buildRequestMsg() {
        return super.getBuilder().setTabRecSqlRec(getTabRecSqlBuilder(getSql())).build();
    }

    /**
     * 创建TabRecSql查询
     */
    private HisSqlProtos.TabRecSql.Builder getTabRecSqlBuilder(String sql) {
        HisSqlProtos.TabRecSql.Builder recvBuilder = HisSqlProtos.TabRecSql.newBuilder();
        try {
            // The string is encoded before anything is sent, so a null sql throws
            // NullPointerException here.
            recvBuilder.setSqlStr(ByteString.copyFrom(sql, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return recvBuilder;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    @Override
    public String toString() {
        // Only the statement is printed, for example "sql:select * from t" followed by a newline.
        StringBuffer buffer = new StringBuffer();
        buffer.append("sql:").append(sql).append("\n");
        return buffer.toString();
    }
}
