/*
 * Sends query requests to the mod_msg_srv service and returns their results asynchronously through
 * an IServerProxy. Each public query method fills its own send message and passes it to send. send
 * resolves the context and app IDs, serializes the request through MessageDirector, wraps the
 * bytes in a Session and calls dispatchTask. dispatchTask runs on a shared static thread pool: it
 * finds the server address from web configuration or the locator, then connects, sends and
 * receives. It passes either the reply or the exception to proxy.setData. An I/O failure schedules
 * a new attempt with the same Session until its connection count reaches
 * Session.DEFAULT_RECONNECTION_COUNT, so callers must watch the proxy rather than expect a return
 * value.
 */
package com.selbelix.hmi.service.gdimodel;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.GdiModMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.gdimodel.receive.GDIModelReceiveMessage;
import com.selbelix.hmi.service.gdimodel.send.GDISendMessage;
import com.selbelix.hmi.service.gdimodel.send.QueryDBInfoMessage;
import com.selbelix.hmi.service.gdimodel.send.QueryGlobalConfMessage;
import com.selbelix.hmi.service.gdimodel.send.QueryModelListMessage;
import com.selbelix.hmi.service.gdimodel.send.QueryTreeInfoMessage;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;
import com.selbelix.hmi.service.oodb.OodbService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 
 * 访问gdi model服务
 * 
 */
public class GDIModelService {

    private static final Logger logger = Logger.getLogger(OodbService.class);

    /**
     * A single pool shared by every request from this class; it is created once in the static
     * initializer and never replaced.
     */
    private static ExecutorService executorService = null;
    private static int POOL_SIZE = 6;
    public static String localHostName = null;
    // 字符集编码
    public static final String ENCODING = "GB2312";
    // UTF8字符集
    public final static String ENCODING_UTF8 = "UTF-8";
    // 数据服务应用名
    static final String GDIMODELAPPNAME = "data_srv";
    static {
        // The thread count scales with the number of cores; with 4 available processors the pool
        // has 6 * 4 = 24 threads, and later tasks wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(POOL_SIZE * Runtime.getRuntime().availableProcessors());
    }

    /**
     * 查询库信息，如：服务端库、表、查询条件等,调用后请注意watch
     * 
     * @param proxy
     *            服务代理接口, 必选
     * @param domain
     *            域名, 必选
     * @param contextName
     *            版本名, 必选
     * @param appName
     *            应用名, 必选
     * @param serverName
     *            mod_msg_srv的服务名，如果有多个实例的话要对应版本和应用选择
     * @param dbName
     *            DDL信息对应的数据库名, 必选
     * @param dbDesc
     *            数据库描述,查询条件
     * @param appNames
     *            应用名列表,查询条件
     * @param timeOut
     *            超时时间, 必选
     */
    public static void queryDBInfo(IServerProxy proxy, String domain, String contextName, String appName,
            String serverName, String dbName, String dbDesc, ArrayList<String> appNames, int timeOut) {
        // Returns right after queuing the request. The reply, or the error, reaches the caller
        // only through proxy.setData.
        QueryDBInfoMessage sendMessage = new QueryDBInfoMessage();
        sendMessage.setAppNames(appNames);
        sendMessage.setDbName(dbName);
        sendMessage.setDbDesc(dbDesc);
        send(proxy, domain, contextName, appName, serverName, sendMessage, timeOut);
    }

    /**
     * 查询全局树数据服务端库、表、查询条件等
     * 
     * @param proxy
     *            服务代理接口, 必选
     * @param domain
     *            域名, 必选
     * @param contextName
     *            版本名, 必选
     * @param appName
     *            应用名, 必选
     * @param serverName
     *            mod_msg_srv的服务名，如果有多个实例的话要对应版本和应用选择
     * @param dbName
     *            DDL信息对应的数据库名, 必选
     * @param timeOut
     *            超时时间, 必选
     */
    public static void queryTreeInfo(IServerProxy proxy, String domain, String contextName, String appName,
            String serverName, String dbName, int timeOut) {
        // Sets only the database name; no app list or description is sent with this query.
        QueryTreeInfoMessage sendMessage = new QueryTreeInfoMessage();
        sendMessage.setDbName(dbName);
        send(proxy, domain, contextName, appName, serverName, sendMessage, timeOut);
    }

    /**
     * 
     * 获取全局配置
     * 
     */
    public static void queryGlobalConf(IServerProxy proxy, String domain, String contextName, String appName,
            String serverName, String dbName, int timeOut) {
        QueryGlobalConfMessage sendMessage = new QueryGlobalConfMessage();
        // The dbName argument is passed to setDdName, the only field this message sets.
        sendMessage.setDdName(dbName);
        send(proxy, domain, contextName, appName, serverName, sendMessage, timeOut);
    }
    
    /**
     * 查询实体列表
     */
    public static void queryModelList(IServerProxy proxy, String domain, String contextName, String appName,
            String serverName, String dbName, String tableName, ArrayList<String> appNames, int timeOut){
        // Sends the table name and app list along with the database name, then sends the message
        // like the other queries.
        QueryModelListMessage sendMessage = new QueryModelListMessage();
        sendMessage.setDbName(dbName);
        sendMessage.setTableName(tableName);
        sendMessage.setAppNames(appNames);
        send(proxy, domain, contextName, appName, serverName, sendMessage, timeOut);
    }
    

    /**
     * Wraps one attempt for the session in a Task and queues it. After an I/O failure, the attempt
     * queues a fresh task for the same session, so the retries form a chain of separate pool jobs
     * rather than a loop.
     */
    private static void dispatchTask(IServerProxy proxy, Session session, int timeOut) {
        Task task = new Task(session) {
            @Override
            public void execute() {
                Object data = null;
                // Attempts continue while the session's count differs from
                // DEFAULT_RECONNECTION_COUNT. Each IOException adds one, so a session starting at
                // c is tried until c plus the number of failures equals that constant.
                if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
                    try {
                        // 立即连接
                        SocketAddress socketAddress = null;
                        LocatorResult locatorResult = null;
                        // In web mode the address comes from system.properties (webServerIP and
                        // webServerPort) and the locator is skipped. A missing port makes parseInt
                        // throw NumberFormatException, which reaches the proxy as data.
                        if(SystemConfig.isWeb()){
                            String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
                            int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
                            socketAddress = new InetSocketAddress(ip, port);
                        }else{
                            // Outside web mode, the address comes from the locator, using the
                            // session's domain, context ID, app ID, net mask, service name and
                            // server name.
                            locatorResult = LocatorService.locate(session.getDomain(), getSession().getContextID(),
                                    getSession().getAppID(), getSession().getNetMask(), getSession().getServiceName(), getSession().getServerName());
                            socketAddress = new InetSocketAddress(locatorResult.getIP(), locatorResult.getPort());
                        }
                        // The channel is set to blocking mode and given timeOut as its socket
                        // SO_TIMEOUT in milliseconds, before send and receive run.
                        getSession().setSocketChannel(socketAddress);
                        getSession().getSocketChannel().configureBlocking(true);
                        getSession().getSocketChannel().socket().setSoTimeout(timeOut);
                        getSession().send();
                        // The decoded reply from the session's receive message becomes the data
                        // handed to the proxy.
                        data = getSession().receive();
                    } catch (IOException e) {
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                        try {
                            if (session.getSocketChannel() != null) {
                                session.getSocketChannel().close();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        try {
                            // 出现异常后休眠100ms
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            logger.debug(e1.getMessage());
                        }
                        // 出现异常的次数增加
                        session.setConnectedCount(session.getConnectedCount() + 1);
                        // 重新dispatch
                        dispatchTask(proxy, session, timeOut);
                        // Ends this attempt without the shared close and setData below; the retry
                        // is queued as a separate job on the pool.
                        return;
                    } catch (DataFaultException e) {
                        // Data faults are not retried: the exception object itself is passed to
                        // the proxy as the result.
                        data = e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    } catch (LocatorException e) {
                        // A locator failure is also final, so the proxy gets the LocatorException,
                        // not a retry.
                        data = e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    } catch (RuntimeException e) {
                        // Any RuntimeException, including a bad port number in web mode, is
                        // returned as data instead of ending the pool thread.
                        data = e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    }
                } else {
                    // Reached once the retry limit is hit; no connection is attempted, and the
                    // proxy receives a ServiceConnectionException.
                    data = new ServiceConnectionException("访问gdimodel服务失败");
                }
                //关闭连接
                try {
                    // The channel is closed on every path; a failed attempt closes its channel
                    // before dispatching a retry.
                    if (session.getSocketChannel() != null) {
                        session.getSocketChannel().close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only the last attempt of a request calls setData.
                proxy.setData(data);
            }
        };
        // The task runs asynchronously, so send and the public query methods return before any
        // network I/O happens.
        executorService.execute(task);
    }

    private static void send(IServerProxy proxy, String domain, String contextName, String appName,
            String serverName, GDISendMessage msg, int timeOut) {
        // An unknown (domain, contextName) pair gives -1. The error is then reported synchronously
        // through setData and setFlag(false), and no task is queued.
        int contextID = IDTool.getContextID(domain, contextName);
        if (contextID == -1) {
            proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")"
                    + DataFaultException.contextError));
            proxy.setFlag(false);
            return;
        }

        // The app ID always comes from the fixed name data_srv; the caller's appName is used only
        // inside the message blueprint.
        int appID = IDTool.getAppID(domain, GDIMODELAPPNAME);
        // 构造数据消息
        GdiModMessageBlueprint messageBlueprint = new GdiModMessageBlueprint();
        // 构造消息
        messageBlueprint.setDomainName(domain);
        messageBlueprint.setAppName(appName);
        messageBlueprint.setContextName(contextName);
        messageBlueprint.setSendMessage(msg);
        // 消息指导者
        MessageDirector messageDirector = new MessageDirector();
        // The request bytes are built once and stored in the Session, so every retry sends the
        // same message.
        byte[] message = messageDirector.createGDIModServiceMessage(messageBlueprint);
        // Targets the mod_msg_srv service and the caller's serverName, the values later given to
        // the locator.
        Session session = new Session(domain, contextID, appID, null, "mod_msg_srv", serverName);
        session.setMessageToSend(message);
        // A new receive message is attached to each request to decode the reply read by
        // session.receive().
        session.setMessageToReceive(new GDIModelReceiveMessage());
        dispatchTask(proxy, session, timeOut);
    }

}
