/*
 * Passes a line switch request from the interface straight to LineSwitchService, with the database
 * id and the command list unchanged; this class builds no proxy and does no waiting of its own.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;
import com.selbelix.hmi.service.lineswitch.LineSwitchService;

import java.util.List;

/**
 * 负责分发来自界面的合解列操作
 */
public class LineSwitchServAgent implements IAgent{

    /**
     * 传递合解列转发请求
     *
     * @param dbid
     * @param switchCmdMsgs
     *      开关控制命令列表
     * @return
     *      服务返回的结果数据
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object lineSwitch(String dbid, List<LineSwitchProtos.SwitchCmdMsg> switchCmdMsgs)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The result and any of the four declared exceptions come straight from the service call,
        // since nothing is caught, checked or converted here.
        return LineSwitchService.lineSwitch(dbid, switchCmdMsgs);
    }
}
