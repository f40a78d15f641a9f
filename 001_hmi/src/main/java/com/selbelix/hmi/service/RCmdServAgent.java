/*
 * Sends one remote command request through RCmdService and blocks the calling thread until it is
 * woken or interrupted. A SyncProxy built on the calling thread carries the result, and that
 * thread object is also the monitor the wait uses.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.rcmd.RCmdRequestBean;
import com.selbelix.hmi.service.rcmd.RCmdService;

import java.util.Vector;

/**
 * 代理层，负责服务的调度，结果返回对象。
 *
 * rCmdRequest 带有返回值，同步方法
 */
public class RCmdServAgent implements IAgent {

    /**
     * 同步方法服务
     *
     * @param domain 描述域
     * @param appName 应用名称
     * @param contextName 上下文名
     * @param serverName 服务名
     * @param requestBean 请求的信息，单独封装在一个中间件实体对象中
     * @return 封装执行结果
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Vector<Object> rCmdRequest(String domain, String appName, String contextName, String serverName,
                                  RCmdRequestBean requestBean)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread currentThread = Thread.currentThread();
        // The same thread object is used below as the lock and the wait target, so the proxy and
        // the wait refer to one monitor.
        IServerProxy proxy = new SyncProxy(currentThread);
        RCmdService.rCmdRequest(proxy, domain, appName, contextName, serverName, requestBean);
        // The flag check and the wait share one hold of the thread's monitor, so a notify given
        // under that monitor cannot land between them; if the flag is already false, the data is
        // read at once.
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        // The unchecked cast assumes the proxy holds a Vector; a null result is returned as null.
        return (Vector<Object>) proxy.getData();
    }

    /**
     *  在当前线程上等待，直到被唤醒
     *
     * @param currentThread
     */
    private static void waitCurrentThread(Thread currentThread) {
        synchronized (currentThread) {
            try {
                // The caller already holds this monitor. Taking it again is allowed because Java
                // monitors are reentrant, and wait releases every hold until the thread is woken.
                currentThread.wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait with only a printed stack trace, and the caller then
                // reads whatever the proxy holds.
                e.printStackTrace();
            }
        }
    }
}
