/*
 * Builds the HisSql request that asks for column attributes, either of a named table or of the
 * result of an SQL statement. buildRequestMsg takes the base request builder from
 * HisSqlSendMessage, attaches a ColAttrQry made from colQryType and tableORsql, and builds it.
 * Both setters need to be called first, because the fields are only read when the request is
 * built.
 */
package com.selbelix.hmi.service.hissql.send.query;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.send.HisSqlSendMessage;

import java.io.UnsupportedEncodingException;

/**
 * 查询列类型消息
 */
public class QueryColumnAttributeMessage extends HisSqlSendMessage {
    /**
     * 表名或sql语句
     */
    private String tableORsql;
    /**
     * 查询类型
     */
    private HisSqlProtos.ColQryType colQryType;

    @Override
    protected HisSqlProtos.RequestMsg buildRequestMsg() {
        return super.getBuilder().setColAttrReq(getColAttrQryBuilder(getColQryType(), getTableORsql())).build();

    }

    /**
     * 创建ColAttrQry查询, 类型0按表名, 类型1按sql语句
     */
    private HisSqlProtos.ColAttrQry.Builder getColAttrQryBuilder(HisSqlProtos.ColQryType queryType, String tableORsql) {
        HisSqlProtos.ColAttrQry.Builder colBuilder = HisSqlProtos.ColAttrQry.newBuilder();
        colBuilder.setType(queryType);
        try {
            // The enum's wire number picks which field gets the GB2312-encoded text: 0 fills
            // tableName, 1 fills sqlStr, and any other number leaves both empty while type is
            // still sent. An unset colQryType throws NullPointerException here.
            switch (queryType.getNumber()) {
                case 0:
                    colBuilder.setTableName(ByteString.copyFrom(tableORsql, "GB2312"));
                    break;
                case 1:
                    colBuilder.setSqlStr(ByteString.copyFrom(tableORsql, "GB2312"));
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return colBuilder;
    }

    public String getTableORsql() {
        return tableORsql;
    }

    public void setTableORsql(String tableORsql) {
        this.tableORsql = tableORsql;
    }

    public HisSqlProtos.ColQryType getColQryType() {
        return colQryType;
    }

    public void setColQryType(HisSqlProtos.ColQryType colQryType) {
        this.colQryType = colQryType;
    }
}
