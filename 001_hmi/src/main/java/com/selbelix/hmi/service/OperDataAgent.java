/*
 * Exposes operation-record insert, query and header reads as static pass-throughs to
 * OperDataService, returning each service result unchanged.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.hissql.RDBAttributeBean;
import com.selbelix.hmi.service.operatelog.OperDataService;
import com.selbelix.hmi.service.operatelog.OperRecBean;

import java.util.List;
import java.util.Vector;

/**
 * 操作记录数据代理层
 */
public class OperDataAgent {

    /**
     * 插入操作记录
     *
     * @param operrecBean
     * @return
     *      服务返回的结果代码
     */
    public static int insertOperData(OperRecBean operrecBean){
        // The int result code is whatever the service returns; this layer neither checks nor
        // translates it.
        int result = OperDataService.insertOperData(operrecBean);
        return result;
    }

    /**
     *  读取操作记录
     *
     * @param conditions
     * @return
     *          操作数据
     */
    public static Vector<Vector<String>> readOperData(String conditions){

        // The conditions string goes to the service exactly as given, with no checking here.
        Vector<Vector<String>> data = OperDataService.readOperData(conditions);

        return data;
    }

    /**
     * 读取数据，表头列表信息
     *
     * @return
     */
    public static List<RDBAttributeBean> readAttr(){
        List<RDBAttributeBean> data = OperDataService.readAttr();
        return data;
    }
}
