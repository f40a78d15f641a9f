/*
 * Sends communication-line switch commands to a comm_switch_srv server and delivers the reply. The
 * lineSwitch overloads resolve a dbid into domain, context, app and server names. send() turns the
 * commands into an encoded message and a Session, and dispatchTask runs the network exchange on a
 * shared fixed thread pool. Results, including exceptions, go back through IServerProxy.setData.
 * The synchronous overload holds the calling thread on its own monitor until the proxy wakes it.
 */
package com.selbelix.hmi.service.lineswitch;

import com.selbelix.hmi.service.common.DBID;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.LineSwitchMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;
import com.selbelix.hmi.service.lineswitch.receive.LineSwitchReceiveMessage;
import com.selbelix.hmi.service.lineswitch.send.LineSwitchMessage;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 通信线路切换服务
 */
public class LineSwitchService {
    /**
     * 用于执行任务的线程池, 执行dispatchTask()方法中的任务
     */
    private static ExecutorService executorService = null;
    private static final Logger logger = Logger.getLogger(LineSwitchService.class);
    /**
     * 线程池中处理线程数的倍数
     */
    private static int POOL_SIZE = 6;


    static {
        // The pool is created once at class load and shared by every call. Its size is six times
        // the processor count, so 4 cores give 24 threads.
        executorService = Executors.newFixedThreadPool(POOL_SIZE * Runtime.getRuntime().availableProcessors());
    }

    /**
     * 执行任务, 连接失败时自动重试, 共尝试3次
     */
    private static void dispatchTask(final IServerProxy proxy, final Session session) {
        Task task = new Task(session) {
            @Override
            public void execute() {
                Object data = null;
                // Tries stop once the session's connected count equals
                // Session.DEFAULT_RECONNECTION_COUNT. At that point the proxy gets a
                // ServiceConnectionException instead of a reply.
                if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {
                    try {
                        SocketAddress socketAddress = null;
                        // In web mode the address comes from webServerIP and webServerPort in
                        // system.properties. Otherwise LocatorService resolves it from the
                        // session's domain, context id, app id, net mask, service name and server
                        // name.
                        if (SystemConfig.isWeb()) {
                            String ip = ConfigUtil.getConfProperties("system.properties").getProperty("webServerIP");
                            int port = Integer.parseInt(ConfigUtil.getConfProperties("system.properties").getProperty("webServerPort"));
                            socketAddress = new InetSocketAddress(ip, port);
                        } else {
                            LocatorResult locatorResult = LocatorService.locate(session.getDomain(),
                                    getSession().getContextID(), getSession().getAppID(),
                                    getSession().getNetMask(), getSession().getServiceName(), getSession().getServerName());
                            socketAddress = new InetSocketAddress(locatorResult.getIP(), locatorResult.getPort());
                        }
                        // The channel is set to blocking so that send and receive run to
                        // completion on this pool thread. Whatever receive returns becomes the
                        // data handed to the proxy.
                        getSession().setSocketChannel(socketAddress);
                        getSession().getSocketChannel().configureBlocking(true);
                        getSession().send();
                        data = getSession().receive();
                    } catch (IOException e) {
                        try {
                            // The broken channel is closed before the retry, so the retried task
                            // opens a new one.
                            if (session.getSocketChannel() != null) {
                                session.getSocketChannel().close();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                        //重新连接
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            logger.debug(e1.getMessage());
                        }
                        // An I/O failure counts one try and queues a fresh task with the same
                        // session, which hands its own data to the proxy.
                        session.setConnectedCount(session.getConnectedCount() + 1);
                        dispatchTask(proxy, session);
                        return;
                    } catch (DataFaultException e) {
                        // Data, locator and runtime failures are not retried. The exception object
                        // itself becomes the data given to the proxy, so callers must check the
                        // type of the result.
                        data = e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    } catch (LocatorException e) {
                        data = e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    } catch (RuntimeException e) {
                        data = e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    }
                } else {
                    data = new ServiceConnectionException("访问lineswitch服务失败");
                }
                try {
                    // The channel is closed once the request ends, whether it succeeded or failed.
                    if (session.getSocketChannel() != null) {
                        session.getSocketChannel().close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //使用方法调用者的代理类, 故传参proxy为方法调用者的代理类引用
                proxy.setData(data);
            }
        };
        // The task is only queued, and dispatchTask returns at once.
        executorService.execute(task);
    }

    /**
     * 发送线路切换请求
     *
     * @param switchCmdMsgs 线路切换集合
     */
    public static void lineSwitch(IServerProxy proxy, String domain, String contextName, String appName,
                                  String serverName, List<LineSwitchProtos.SwitchCmdMsg> switchCmdMsgs) {

        // This overload is asynchronous: it returns before the exchange runs, and the reply or
        // error arrives later through proxy.setData.
        LineSwitchMessage sendMessage = new LineSwitchMessage();
        sendMessage.setSwitchCmdMsgs(switchCmdMsgs);
        send(proxy, domain, contextName, appName, serverName, sendMessage);
    }

    /**
     * 发送线路切换请求
     *
     * @param dbid          通信线路数据库id
     * @param switchCmdMsgs 线路切换集合
     */
    public static Object lineSwitch(String dbid, List<LineSwitchProtos.SwitchCmdMsg> switchCmdMsgs) throws DataFaultException, ServiceConnectionException, LocatorException, ProxyException {
        Thread thread = Thread.currentThread();
        IServerProxy proxy = new SyncProxy(thread);
        // The thread's monitor is held from dispatch until wait, so the proxy cannot notify before
        // the caller is waiting.
        synchronized (thread) {
            lineSwitch(proxy, dbid, switchCmdMsgs);
            // getFlag is false when send() rejected the context and has already stored the error,
            // so the thread does not wait. Otherwise it waits until notified, then returns the
            // stored reply or exception object instead of throwing it.
            if (proxy.getFlag()) {
                waitCurrentThread(thread);
            }
        }
        Object result = proxy.getData();
        return result;
    }

    /**
     * 发送线路切换请求
     *
     * @param dbid          通信线路数据库id
     * @param switchCmdMsgs 线路切换集合
     */
    public static void lineSwitch(IServerProxy proxy, String dbid, List<LineSwitchProtos.SwitchCmdMsg> switchCmdMsgs) {
        // DBID.oodbAnalysisId splits the dbid into the domain, context, app and server names used
        // to address the request.
        DBID dbID = DBID.oodbAnalysisId(dbid);
        lineSwitch(proxy, dbID.getDomain(), dbID.getCtxName(), dbID.getAppName(), dbID.getServerName(), switchCmdMsgs);
    }

    private static void send(IServerProxy proxy, String domain, String contextName, String appName,
                            String serverName, LineSwitchMessage msg) {
        // -1 means the domain and context pair is unknown. The error goes onto the proxy, and the
        // flag is cleared so a synchronous caller skips waiting, and no task is dispatched. The
        // message reads "(domain,contextName)" followed by DataFaultException.contextError.
        int contextID = IDTool.getContextID(domain, contextName);
        if (contextID == -1) {
            proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")" + DataFaultException.contextError));
            proxy.setFlag(false);
            return;
        }
        int appID = IDTool.getAppID(domain, appName);
        // The blueprint carries the names and the switch payload, and MessageDirector turns them
        // into the bytes the session sends as they are.
        LineSwitchMessageBlueprint messageBlueprint = new LineSwitchMessageBlueprint();
        messageBlueprint.setAppName(appName);
        messageBlueprint.setContextName(contextName);
        messageBlueprint.setDomainName(domain);
        messageBlueprint.setSendMessage(msg);
        MessageDirector messageDirector = new MessageDirector();
        byte[] message = messageDirector.createLineSwitchServiceMessage(messageBlueprint);
        // The session targets the comm_switch_srv service on the named server with a null net
        // mask. LineSwitchReceiveMessage is what the session uses to read the reply.
        Session session = new Session(domain, contextID, appID, null, "comm_switch_srv", serverName);
        session.setMessageToSend(message);
        session.setMessageToReceive(new LineSwitchReceiveMessage());
        dispatchTask(proxy, session);
    }


    /**
     * 挂起当前线程
     */
    private static void waitCurrentThread(Thread thread) {
        // The caller already holds this monitor, so the lock is re-entered. wait releases it,
        // which lets the task's proxy take the lock and notify. An interrupt ends the wait early.
        synchronized (thread) {
            try {
                thread.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
