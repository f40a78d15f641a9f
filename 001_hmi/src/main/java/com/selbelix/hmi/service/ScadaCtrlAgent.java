/*
 * Issues SCADA control requests of three kinds. Each kind has an asynchronous method that sends
 * through a caller-supplied proxy, and a synchronous overload that wraps it. The synchronous form
 * makes a SyncProxy bound to the calling thread and sends. It then waits on that thread's monitor
 * if the proxy's flag is still set, and returns the proxy's data as a ScadaCtlBean. The three
 * kinds differ only in the control-type number passed to ScadaCtrlService.reqScaCtrlMes.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.scadactrl.ScadaCtlBean;
import com.selbelix.hmi.service.scadactrl.ScadaCtrlService;

/**
 * 负责分发来自界面的控制请求
 * <br/> 处理步骤：
 * <ul>
 *     <li>1. 发送控制请求</li>
 *     <li>2. 等待控制结果</li>
 *     <li>3. 返回控制结果</li>
 * </ul>
 */
public class ScadaCtrlAgent implements IAgent {

    /**
     * Returns as soon as the request is handed to the service; the result reaches the caller only
     * through the proxy.
     */
    public static void teleControlReqScaCtrlMes(IServerProxy proxy, String dbid,
                                                 long keys, int status, long second, float value){
        // The dbid string is turned into domain, context, application, server and database names,
        // and each is passed on separately.
        DBID dbID = DBID.oodbAnalysisId(dbid);
        // 控制类型 1
        ScadaCtrlService.reqScaCtrlMes(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(),
                dbID.getServerName(), dbID.getDbName(), 1, keys, status, second, value);
    }

    /**
     * 遥控请求（同步）
     *
     * @param dbid 数据库标识
     * @param keys 控制点键值
     * @param status 状态
     * @param second 秒级别的时间戳
     * @param value
     * @return 控制结果
     *
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static ScadaCtlBean teleControlReqScaCtrlMes(String dbid, long keys, int status, long second, float value)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        teleControlReqScaCtrlMes(proxy, dbid, keys, status, second, value);
        // Holding the thread's monitor across the flag check and the wait means a notify made
        // under that same monitor cannot fall between them. A flag that is already false skips the
        // wait.
        synchronized (currentThread) {
            if (proxy.getFlag()) {
               waitCurrentThread(currentThread);
            }
        }
        // The cast throws ClassCastException if the proxy holds another type; a null result is
        // returned as null.
        ScadaCtlBean result = (ScadaCtlBean) proxy.getData();
        return result;
    }

    /**
     * Same as the telecontrol sender except for the control-type value.
     */
    public static void remoteControlReqScaCtrlMes(IServerProxy proxy, String dbid,
                                                 long keys, int status, long second, float value){
        DBID dbID = DBID.oodbAnalysisId(dbid);
        // 控制类型 2
        ScadaCtrlService.reqScaCtrlMes(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(),
                dbID.getServerName(), dbID.getDbName(), 2, keys, status, second, value);
    }

    /**
     * 远程控制请求（同步）
     *
     * @param dbid 数据库标识
     * @param keys 控制点键值
     * @param status 状态
     * @param second 秒级别的时间戳
     * @param value
     * @return 控制结果
     *
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static ScadaCtlBean remoteControlReqScaCtrlMes(String dbid, long keys, int status, long second, float value)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        // Same send-then-wait sequence as the telecontrol overload, using the remote-control
        // sender.
        remoteControlReqScaCtrlMes(proxy, dbid, keys, status, second, value);
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        ScadaCtlBean result = (ScadaCtlBean) proxy.getData();
        return result;
    }


    /**
     * Differs from the other two senders only in the control-type value.
     */
    public static void setpointControlReqScaCtrlMes(IServerProxy proxy, String dbid,
                                                 long keys, int status, long second, float value){
        DBID dbID = DBID.oodbAnalysisId(dbid);
        // 控制类型 3
        ScadaCtrlService.reqScaCtrlMes(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(),
                dbID.getServerName(), dbID.getDbName(), 3, keys, status, second, value);
    }

    /**
     * 设点控制
     *
     * @param dbid 数据库标识
     * @param keys 控制点键值
     * @param status 状态
     * @param second 秒级别的时间戳
     * @param value 设定值
     * @return 控制结果
     *
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static ScadaCtlBean setpointControlReqScaCtrlMes(String dbid, long keys, int status, long second, float value)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        // Same send-then-wait sequence, using the setpoint sender.
        setpointControlReqScaCtrlMes(proxy, dbid, keys, status, second, value);
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        ScadaCtlBean result = (ScadaCtlBean) proxy.getData();
        return result;
    }

    private static void waitCurrentThread(Thread currentThread) {
        synchronized (currentThread) {
            try {
                // wait releases the monitor, including the caller's outer hold, so the notifying
                // side can take it. An interrupt only prints a stack trace, and the caller then
                // casts whatever data the proxy holds.
                currentThread.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
