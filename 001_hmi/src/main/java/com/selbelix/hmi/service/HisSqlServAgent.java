package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.HisSqlBean;
import com.selbelix.hmi.service.hissql.HisSqlService;

import java.util.List;

/**
 * 关系型数据库代理类负责，处理各个操作动作协议生成，并转发情求到关系型数据库操作实例对象中处理
 */
public class HisSqlServAgent implements IAgent {

    /**
     * 异步请求，列属性信息
     *
     * @param sidString
     * @param type
     * @param tableORsql
     * @param proxy
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     */
    public static void queryColumnAttribute(String sidString, HisSqlProtos.ColQryType type, String tableORsql,
                                            IServerProxy proxy, String domain, String contextName, String appName,
                                            String serverName, int timeOut){
        // Only the type and table-or-SQL text are filled in. Table name, SQL text and attribute
        // lists stay null, and the top count stays 0.
        HisSqlBean hisSqlForm = generateHisSqlForm(sidString, type, tableORsql,
                null, 0, null, null, null);
        // The result is not returned here. It is delivered later through the given proxy, so the
        // caller must keep that proxy to receive the answer.
        HisSqlService.queryColumnAttribute(hisSqlForm, proxy, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求，列属性信息
     *
     * @param sidString
     * @param type
     * @param tableORsql
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     *
     * @return 服务返回的结果数据
     *
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryColumnAttribute(String sidString, HisSqlProtos.ColQryType type, String tableORsql,
                                              String domain, String contextName, String appName,
                                              String serverName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // The default timeout is 6000. The same value is passed on unchanged to the timed overload
        // and then to the service.
        int timeOut = Session.DEFAULT_HISSQL_TIMEOUT;
        // This delegates to the timed overload, which does the blocking wait.
        return queryColumnAttribute(sidString, type, tableORsql, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步重载,列属性信息
     *
     * @param sidString
     * @param type
     * @param tableORsql
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryColumnAttribute(String sidString, HisSqlProtos.ColQryType type, String tableORsql,
                                              String domain, String contextName, String appName,
                                              String serverName, int timeOut)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // The calling thread is the object that is waited on below. The proxy is built with this
        // same thread, so whoever completes the request can wake it.
        Thread currentThread = Thread.currentThread();
        // A new proxy is made for each call, so results from two requests are never mixed in one
        // proxy.
        IServerProxy proxy = new SyncProxy(currentThread);
        // The asynchronous overload only sends the request. The answer arrives through the proxy
        // created above.
        queryColumnAttribute(sidString, type, tableORsql, proxy, domain, contextName, appName, serverName, timeOut);
        // The flag decides whether to block. If the flag is already false when this check runs,
        // the wait is skipped and the data is read at once.
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                // Only this thread's own monitor is held here, and the wait releases it. Other
                // requests of this class are not blocked.
                waitCurrentThread(currentThread);
            }
        }
        // The data is returned as a plain Object. The caller has to cast it to the type the
        // service delivers.
        return proxy.getData();
    }

    /**
     * 异步请求
     *
     * @param sidString
     * @param sqlString
     * @param proxy
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     */
    public static void queryDataBySql(String sidString, String sqlString, IServerProxy proxy,
                                      String domain, String contextName, String appName,
                                      String serverName, int timeOut) {
        // The same SQL field is also used by executeSql. Only the service method called below
        // tells a query apart from an execution.
        HisSqlBean hisSqlForm = generateHisSqlForm(sidString, null, null,
                null, 0, sqlString, null, null);
        // The answer goes to the proxy and is not returned here.
        HisSqlService.queryDataBySql(hisSqlForm, proxy, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param sqlString
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryDataBySql(String sidString, String sqlString,
                                        String domain, String contextName, String appName,
                                        String serverName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Same default timeout of 6000 as the other untimed overloads.
        int timeOut = Session.DEFAULT_HISSQL_TIMEOUT;
        return queryDataBySql(sidString, sqlString, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param sqlString
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryDataBySql(String sidString, String sqlString,
                                        String domain, String contextName, String appName,
                                        String serverName, int timeOut)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Same blocking pattern as queryColumnAttribute. The thread is both the wait object and
        // the proxy's wake target.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        queryDataBySql(sidString, sqlString, proxy, domain, contextName, appName, serverName, timeOut);
        // If the flag is false by the time of this check, no wait happens.
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        // Returned uncast. The result type depends on the service.
        return proxy.getData();
    }

    /**
     * 异步请求
     *
     * @param sidString
     * @param tableName
     * @param proxy
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     */
    public static void queryDataByTableName(String sidString, String tableName, IServerProxy proxy,
                                            String domain, String contextName, String appName,
                                            String serverName, int timeOut){
        // Only the table name is set. The top count stays 0, which is what separates this request
        // from queryDataByTopNum.
        HisSqlBean hisSqlForm = generateHisSqlForm(sidString, null, null,
                tableName, 0, null, null, null);
        // The result is delivered through the proxy.
        HisSqlService.queryDataByTableName(hisSqlForm, proxy, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param tableName
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @return 服务返回的结果数据
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryDataByTableName(String sidString, String tableName,
                                              String domain, String contextName, String appName,
                                              String serverName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Default timeout of 6000.
        int timeOut = Session.DEFAULT_HISSQL_TIMEOUT;
        return queryDataByTableName(sidString, tableName, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param tableName
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryDataByTableName(String sidString, String tableName,
                                              String domain, String contextName, String appName,
                                              String serverName, int timeOut)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Blocks the calling thread until it is woken through the proxy,
        // unless the flag was already false.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        queryDataByTableName(sidString, tableName, proxy, domain, contextName, appName, serverName, timeOut);
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        // Returned uncast.
        return proxy.getData();
    }


    /**
     * 异步请求
     *
     * @param sidString
     * @param tableName
     * @param topNum
     * @param proxy
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     */
    public static void queryDataByTopNum(String sidString, String tableName, int topNum, IServerProxy proxy,
                                         String domain, String contextName, String appName,
                                         String serverName, int timeOut) {
        // Table name and top count are both passed through without any range check, so 0 or a
        // negative count reaches the service as is.
        HisSqlBean hisSqlForm = generateHisSqlForm(sidString, null, null,
                tableName, topNum, null, null, null);
        // The result is delivered through the proxy.
        HisSqlService.queryDataByTopNum(hisSqlForm, proxy, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param tableName
     * @param topNum
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryDataByTopNum(String sidString, String tableName, int topNum,
                                           String domain, String contextName, String appName,
                                           String serverName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Default timeout of 6000.
        int timeOut = Session.DEFAULT_HISSQL_TIMEOUT;
        return queryDataByTopNum(sidString, tableName, topNum, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param tableName
     * @param topNum
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object queryDataByTopNum(String sidString, String tableName, int topNum,
                                           String domain, String contextName, String appName,
                                           String serverName, int timeOut)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Same blocking pattern.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        queryDataByTopNum(sidString, tableName, topNum, proxy, domain, contextName, appName, serverName, timeOut);
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        // Returned uncast.
        return proxy.getData();
    }


    /**
     * 异步请求
     *
     * @param sidString
     * @param sqlString
     * @param proxy
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     */
    public static void executeSql(String sidString, String sqlString, IServerProxy proxy,
                                      String domain, String contextName, String appName,
                                      String serverName, int timeOut) {
        // This builds the same bean as queryDataBySql. Only the service call that follows differs.
        HisSqlBean hisSqlForm = generateHisSqlForm(sidString, null, null,
                null, 0, sqlString, null, null);
        // The result is delivered through the proxy.
        HisSqlService.executeSql(hisSqlForm, proxy, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param sqlString
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object executeSql(String sidString, String sqlString,
                                        String domain, String contextName, String appName,
                                        String serverName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Default timeout of 6000.
        int timeOut = Session.DEFAULT_HISSQL_TIMEOUT;
        return executeSql(sidString, sqlString, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param sqlString
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object executeSql(String sidString, String sqlString,
                                        String domain, String contextName, String appName,
                                        String serverName, int timeOut)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Same blocking pattern as the query methods.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        executeSql(sidString, sqlString, proxy, domain, contextName, appName, serverName, timeOut);
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        // Returned uncast.
        return proxy.getData();
    }


    /**
     * 异步请求
     *
     * @param sidString
     * @param sqlString
     * @param attrList
     * @param valueList
     * @param proxy
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     */
    public static void executeSqlWithAttribute(String sidString, String sqlString, List<HisSqlProtos.Attribute> attrList,
                                               List<List<Object>> valueList,  IServerProxy proxy,
                                               String domain, String contextName, String appName,
                                               String serverName, int timeOut) {
        // The attribute list and value rows are stored as given, with no check that each row
        // matches the attribute count.
        HisSqlBean hisSqlForm = generateHisSqlForm(sidString, null, null,
                null, 0, sqlString, attrList, valueList);
        // The result is delivered through the proxy.
        HisSqlService.executeSqlWithAttribute(hisSqlForm, proxy, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param sqlString
     * @param attrList
     * @param valueList
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object executeSqlWithAttribute(String sidString, String sqlString, List<HisSqlProtos.Attribute> attrList,
                                                              List<List<Object>> valueList, String domain, String contextName,
                                                              String appName, String serverName)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        // Default timeout of 6000.
        int timeOut = Session.DEFAULT_HISSQL_TIMEOUT;
        return executeSqlWithAttribute(sidString, sqlString, attrList, valueList, domain, contextName, appName, serverName, timeOut);
    }

    /**
     * 同步请求
     *
     * @param sidString
     * @param sqlString
     * @param attrList
     * @param valueList
     * @param domain
     * @param contextName
     * @param appName
     * @param serverName
     * @param timeOut
     * @return
     * @throws DataFaultException
     * @throws ServiceConnectionException
     * @throws LocatorException
     * @throws ProxyException
     */
    public static Object executeSqlWithAttribute(String sidString, String sqlString, List<HisSqlProtos.Attribute> attrList,
                                                              List<List<Object>> valueList, String domain, String contextName,
                                                              String appName, String serverName, int timeOut)
            throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {

        // Same blocking pattern.
        Thread currentThread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(currentThread);
        executeSqlWithAttribute(sidString, sqlString, attrList, valueList, proxy,
                domain, contextName, appName, serverName, timeOut);
        synchronized (currentThread) {
            if (proxy.getFlag()) {
                waitCurrentThread(currentThread);
            }
        }
        // Returned uncast.
        return proxy.getData();
    }

    /**
     *  在当前线程上等待，直到被唤醒
     *
     * @param currentThread
     */
    private static void waitCurrentThread(Thread currentThread) {
        // Object.wait requires the caller to own the thread object's monitor. Without this block,
        // wait would throw IllegalMonitorStateException.
        synchronized (currentThread) {
            try {
                // There is no loop and no timeout here. One notify on this thread, or one
                // interrupt, ends the wait, and the caller then reads whatever data the proxy
                // holds.
                currentThread.wait();
            } catch (InterruptedException e) {
                // The interrupt is printed and swallowed, and the interrupt status is not
                // restored. The caller continues as if it had been woken normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成请求中间信息对象
     *
     * @param sidString
     * @param type
     * @param tableORsql
     * @param tableName
     * @param topNum
     * @param sqlString
     * @param attrList
     * @param valueList
     * @return
     */
    private static HisSqlBean generateHisSqlForm(String sidString, HisSqlProtos.ColQryType type, String tableORsql,
                                                 String tableName, int topNum, String sqlString,
                                                 List<HisSqlProtos.Attribute> attrList, List<List<Object>> valueList) {
        // This builds a new bean for every request. Fields that are not used stay null, or 0 for
        // topNum.
        HisSqlBean hisSqlForm = new HisSqlBean();
        hisSqlForm.setAttrList(attrList);
        hisSqlForm.setSidString(sidString);
        hisSqlForm.setSqlString(sqlString);
        hisSqlForm.setTableName(tableName);
        hisSqlForm.setTableORsql(tableORsql);
        hisSqlForm.setTopNum(topNum);
        hisSqlForm.setType(type);
        hisSqlForm.setValueList(valueList);
        return hisSqlForm;
    }

}
