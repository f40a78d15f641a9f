/*
 * Static helpers for building database requests. One builds a request header from names, one
 * builds a typed value from any object, and one maps a database type to a short type name. Text is
 * always turned into bytes as GB2312.
 */
package com.selbelix.hmi.service.oodb;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.OodbType;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReqHeader;
import com.selbelix.hmi.service.common.protos.OodbProtos.Value;

import java.io.UnsupportedEncodingException;

public class OodbUtil {
	static  String serverName = "";

	public static final String ENCODING_GB2312="GB2312";
	public static final String ENCODING_UTF8="UTF-8";

    /**
     * 
     *  创建ReqHeader对象
     */
    public static ReqHeader buildReqHeader(String domain,String contextName,String appName,String serverName,String dbName,String tableName){
        // The system comes from contextName, the bob from appName and the table from tableName,
        // while dbName and serverName are set directly. If GB2312 is not supported, the stack
        // trace is printed and null is returned, so callers get no header.
        ReqHeader reqHeader=null;
        try {
            // 创建请求头
            reqHeader = ReqHeader.newBuilder()
                    .setSystem(Identification.newBuilder()
                            .setName(ByteString.copyFrom(contextName, ENCODING_GB2312)))
                    .setBob(Identification.newBuilder().setName(
                            ByteString.copyFrom(appName, ENCODING_GB2312)))
                    .setDbName(ByteString.copyFrom(dbName, ENCODING_GB2312))
                    .setServerName(ByteString.copyFrom(serverName, ENCODING_GB2312))
                            .setTable(Identification.newBuilder().setName(ByteString.copyFrom(tableName, ENCODING_GB2312))).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return reqHeader;
    }

    /**
     *  构造Value对象属性
     */
    public static Value buildValue(Object attrValue, OodbType type){
        // Every input goes through String.valueOf first, so an Integer 5 and the string "5" both
        // give an int value of 5. A string that is not a number throws NumberFormatException, and
        // a null input becomes the text "null", which only the CHAR case accepts.
        Value.Builder builder = Value.newBuilder();
        switch (type) {
            case OODBCHAR:
                try {
                    // On an encoding failure the CHAR value stays unset and an empty Value is
                    // still returned.
                    builder.setValueCHAR(ByteString.copyFrom(String.valueOf(attrValue),"GB2312"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case OODBFLOAT:
                builder.setValueFLOAT(Float.parseFloat(String.valueOf(attrValue)));
                break;
            case OODBDOUBLE:
                builder.setValueDOUBLE(Double.parseDouble(String.valueOf(attrValue)));
                break;
            case OODBINT:
                builder.setValueINT(Integer.parseInt(String.valueOf(attrValue)));
                break;
            // SMALLINT, TINYINT and BIT are all parsed as int. No range is checked here, so for
            // example 300 is stored as a TINYINT unchanged.
            case OODBSMALLINT:
                builder.setValueSMALLINT(Integer.parseInt(String.valueOf(attrValue)));
                break;
            case OODBTINYINT:
                builder.setValueTINYINT(Integer.parseInt(String.valueOf(attrValue)));
                break;
            case OODBBIT:
                builder.setValueBIT(Integer.parseInt(String.valueOf(attrValue)));
                break;
            // MASK and LONG are parsed as long, so values above the int range, such as 4294967296,
            // are accepted.
            case OODBMASK:
                builder.setValueMASK(Long.parseLong(String.valueOf(attrValue)));
                break;					
            case OODBLONG:
                builder.setValueLONG(Long.parseLong(String.valueOf(attrValue)));
                break;
            // Any other type produces a Value with no field set.
            default:
                break;
        }
        return builder.build();
    }
    
    
    /**
     * 数据库类型转换
     */
    public static String parseType(OodbType type){
        String newType = null;
        // A null type throws NullPointerException at the switch, since Java switches on an enum's
        // ordinal.
        switch (type) {
        case OODBCHAR:
            newType ="char";
            break;
        case OODBFLOAT:
            newType ="float";
            break;
        case OODBDOUBLE:
            newType ="double";
            break;
        case OODBINT:
            newType ="int";
            break;			
        case OODBSMALLINT:
            newType ="smallint";
            break;
        case OODBTINYINT:
            newType ="tinyint";
            break;
        case OODBBIT:
            newType ="bit";
            break;
        // MASK is reported as "short" even though buildValue parses it as a long.
        case OODBMASK:
            newType ="short";
            break;					
        case OODBLONG:
            newType ="long";
            break;
        // Types not listed leave newType null, so callers can get null back.
        default:
            break;
        }
        return newType;
    }

}
