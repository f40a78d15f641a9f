package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.privilege.PrivilegeService;
import com.selbelix.hmi.service.privilege.bean.ResponseMsgBean;

/**
 * 此类负责对服务端权限服务进行分发与接收结果。
 */
public class PrivilegeServAgent {

    /**
     * 该方法判断是否存在某项功能。
     *
     * @param dbid 数据库标识
     * @param userName 用户名
     * @param userPassword 用户密码
     * @param areaId 区域Id
     * @param nodeName 节点名
     * @param funcId 功能Id
     * @param hasPassword 是否携带用户名和密码
     *
     * @return 服务返回的响应信息
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static ResponseMsgBean hasGivenFunc(String dbid, String userName, String userPassword,
                                    String areaId, String nodeName, int funcId, int hasPassword)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The caller's thread is the object waited on below.
        Thread currentThread = Thread.currentThread();
        // Unlike the other agents, this proxy is created without the thread. Waking the caller
        // depends on how SyncProxy handles that case.
        IServerProxy proxy = new SyncProxy();
        hasGivenFunc(proxy, dbid, userName, userPassword, areaId, nodeName, funcId, hasPassword);
        // A false flag means no wait, and the data is read at once.
        if (proxy.getFlag()) {
            waitCurrentThread(currentThread, proxy);
        }
        // The cast fails with ClassCastException if the service delivers any type other than
        // ResponseMsgBean.
        return (ResponseMsgBean) proxy.getData();
    }

    /**
     * The dbid string is split into domain, context, app and server before the service is called.
     */
    private static void hasGivenFunc(IServerProxy proxy, String dbid, String userName, String userPassword,
                                    String areaId, String nodeName, int funcId, int hasPassword) {
        // The database name part of the id is not used by the privilege service.
        DBID dbID = DBID.oodbAnalysisId(dbid);
        PrivilegeService.hasGivenFunc(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(),
                dbID.getServerName(), userName, userPassword, areaId, nodeName, funcId, hasPassword);
    }

    /**
     * 该方法通过用户名和密码查询用户信息。
     *
     * @param dbid 数据库标识
     * @param userName 用户名
     * @param userPassword 用户密码
     * @param nodeName 节点名
     * @param hasPassword 是否携带用户名和密码
     *
     * @return 返回用户信息
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static ResponseMsgBean getUserInfo(String dbid, String userName, String userPassword, String nodeName,
                                  int hasPassword)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same pattern as hasGivenFunc. The proxy again has no thread attached.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy();
        // The request is sent first, and only then is the flag checked.
        getUserInfo(proxy, dbid, userName, userPassword, nodeName, hasPassword);
        if (proxy.getFlag()) {
            waitCurrentThread(currentThread, proxy);
        }
        // The cast requires the service to deliver a ResponseMsgBean.
        return (ResponseMsgBean) proxy.getData();
    }

    /**
     * Resolves the dbid, then forwards the credentials unchanged.
     */
    private static void getUserInfo(IServerProxy proxy, String dbid, String userName, String userPassword,
                                    String nodeName, int hasPassword) {
        DBID dbID = DBID.oodbAnalysisId(dbid);
        PrivilegeService.getUserInfo(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(),
                dbID.getServerName(), userName, userPassword, nodeName, hasPassword);
    }

    /**
     * 该方法判断用户是否合法
     *
     * @param dbid 数据库标识
     * @param userName 用户名
     * @param userPassword 用户密码
     * @param nodeName 节点名
     * @param hasPassword 是否有用户名和密码
     *
     * @return 服务返回的响应信息
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static ResponseMsgBean isUserValid(String dbid, String userName, String userPassword, String nodeName,
                                  int hasPassword)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same pattern, with a proxy that has no thread attached.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy();
        isUserValid(proxy, dbid, userName, userPassword, nodeName, hasPassword);
        if (proxy.getFlag()) {
            waitCurrentThread(currentThread, proxy);
        }
        // The cast requires the service to deliver a ResponseMsgBean.
        return (ResponseMsgBean) proxy.getData();
    }

    /**
     * Resolves the dbid, then forwards to the service.
     */
    private static void isUserValid(IServerProxy proxy, String dbid, String userName, String userPassword,
                                    String nodeName, int hasPassword) {
        DBID dbID = DBID.oodbAnalysisId(dbid);
        PrivilegeService.isUserValid(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(),
                dbID.getServerName(), userName, userPassword, nodeName, hasPassword);
    }

    /**
     * This method is not synchronized on the class, so calls from different threads can wait at
     * the same time.
     */
    private static void waitCurrentThread(Thread currentThread, IServerProxy proxy) {
        synchronized (currentThread) {
            try {
                // Waits until the reply clears the proxy's flag, or an interrupt. There is no timeout.
                while (proxy.getFlag()) {
                    currentThread.wait();
                }
            } catch (InterruptedException e) {
                // The interrupt is swallowed, and the method returns as if it had been woken.
                e.printStackTrace();
            }
        }
    }
}
