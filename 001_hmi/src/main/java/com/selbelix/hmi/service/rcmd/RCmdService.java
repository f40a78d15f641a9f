/*
 * Sends a remote command request and hands the outcome to an IServerProxy on a worker thread.
 * rCmdRequest copies the request bean into an RCmdRequestMessage. rCmdSendAndReceive resolves the
 * context and app ids, serializes the message through MessageDirector and wraps it in a Session
 * for the comm_rcmd_srv service. dispatchTask then runs a Task on a shared fixed pool that finds
 * the server, sends, receives and passes the reply or an exception to proxy.setData. Retries reuse
 * the same Session, whose connected count carries the attempt number from one task to the next.
 */
package com.selbelix.hmi.service.rcmd;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.builder.RCmdMessageBlueprint;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;
import com.selbelix.hmi.service.rcmd.receive.RCmdReceiveMessage;
import com.selbelix.hmi.service.rcmd.send.RCmdRequestMessage;
import com.selbelix.hmi.service.rcmd.send.RCmdSendMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class RCmdService {

    /**
     * 向远程命令服务发送命令请求，结果通过proxy返回
     * 
     * @param proxy
     *            接收结果的代理
     * @param requestBean
     *            用户名、节点名、超时时间和命令
     */
    public static void rCmdRequest(IServerProxy proxy, String domain,
            String appName, String contextName, String serverName,
            RCmdRequestBean requestBean) {
        // The bean's four values are copied one to one. Nothing is checked here, so nulls pass
        // through to message building.
        RCmdRequestMessage sendMessage = new RCmdRequestMessage();
        sendMessage.setUsername(requestBean.getUsername());
        sendMessage.setNodeNme(requestBean.getNodename());
        sendMessage.setTimeout(requestBean.getTimeout());
        sendMessage.setCmd(requestBean.getCmd());
        rCmdSendAndReceive(proxy, domain, contextName, appName, serverName,
                sendMessage);
    }

    private static void rCmdSendAndReceive(IServerProxy proxy, String domain,
            String contextName, String appName, String serverName,
            RCmdSendMessage cmdRequestMsg) {
        // Returns early when the domain and context pair is unknown (id -1). In that case the
        // proxy gets a DataFaultException and a false flag at once, and no task is queued.
        int contextID = IDTool.getContextID(domain, contextName);
        if (contextID == -1) {
            proxy.setData(new DataFaultException("(" + domain + ","
                    + contextName + ")" + DataFaultException.contextError));
            proxy.setFlag(false);
            return;
        }
        // The app id is not checked for -1 the way the context id is. It goes into the Session
        // unchanged.
        int appID = IDTool.getAppID(domain, appName);
        RCmdMessageBlueprint messageBlueprint = new RCmdMessageBlueprint();
        messageBlueprint.setDomainName(domain);
        messageBlueprint.setContextName(contextName);
        messageBlueprint.setAppName(appName);
        messageBlueprint.setSendMessage(cmdRequestMsg);
        MessageDirector messageDirector = new MessageDirector();
        // The message is serialized here, on the calling thread, so every retry resends the same
        // bytes.
        byte[] message = messageDirector.createRcmdServiceMessage(messageBlueprint);
        // A new Session per request holds the target ids, the service name and the server name.
        // The reply is parsed into the RCmdReceiveMessage attached below.
        Session session = new Session(domain, contextID, appID, null,
                "comm_rcmd_srv", serverName);
        session.setMessageToSend(message);
        RCmdReceiveMessage rCmdReceiveMessage = new RCmdReceiveMessage();
        session.setMessageToReceive(rCmdReceiveMessage);
        dispatchTask(proxy, session);
    }

    /**
     * Receives the messages of IO, lookup, data and runtime failures at debug level.
     */
    private final static Logger logger = Logger.getLogger(RCmdService.class);

    /**
     * 创建一个线程池
     */
    private static ExecutorService executorService = null;

    /**
     * 线程池增长因子
     */
    private static int POOL_SIZE = 6;

    /**
     * 本机机器名
     */
    public static String localHostName = null;
    static {
        // Runs once when the class loads. The pool size is six threads per available processor,
        // for example 6 × 4 = 24 threads on a four-core machine, and all requests share it.
        executorService = Executors.newFixedThreadPool(POOL_SIZE
                * Runtime.getRuntime().availableProcessors());
    }

    /**
     * 在线程池中启动的任务， 避免再次启动线程！
     * 连接失败时重试，第3次仍失败则返回错误
     */
    private static void dispatchTask(final IServerProxy proxy,
            final Session session) {
        // Each attempt is a separate Task. A retry queues a new one instead of looping inside this
        // thread.
        Task task = new Task(session) {
            @Override
            public void execute() {

                Object data = null;
                // The count rises by one after each IOException. Once it reaches
                // DEFAULT_RECONNECTION_COUNT, no connection is tried and the proxy gets a
                // DataFaultException instead.
                if (getSession().getConnectedCount() != Session.DEFAULT_RECONNECTION_COUNT) {

                    try {
                        SocketAddress socketAddress = null;
                        // In web mode the target address comes from system.properties. Otherwise
                        // LocatorService looks it up from the session's domain, ids, mask, service
                        // and server names.
                        if (SystemConfig.isWeb()) {
                            String ip = ConfigUtil.getConfProperties(
                                    "system.properties")
                                    .getProperty("webServerIP");
                            // A missing or non-numeric webServerPort throws NumberFormatException,
                            // which reaches the proxy as data.
                            int port = Integer.parseInt(ConfigUtil
                                    .getConfProperties(
                                            "system.properties")
                                    .getProperty("webServerPort"));
                            socketAddress = new InetSocketAddress(ip, port);
                        } else {
                            LocatorResult locatorResult = LocatorService
                                    .locate(session.getDomain(),
                                            getSession().getContextID(),
                                            getSession().getAppID(),
                                            getSession().getNetMask(),
                                            getSession().getServiceName(),
                                            getSession().getServerName());
                            socketAddress = new InetSocketAddress(locatorResult
                                    .getIP(), locatorResult.getPort());
                        }
                        // The channel is made blocking before send and receive, so receive waits
                        // on this pool thread until the reply arrives or an IOException ends the
                        // attempt.
                        getSession().setSocketChannel(socketAddress);
                        // 设为阻塞模式
                        getSession().getSocketChannel().configureBlocking(true);
                        // 发送数据
                        getSession().send();
                        // 接收数据
                        data = getSession().receive();
                    } catch (IOException e) {
                        // The channel is closed before retrying, so each attempt opens a new one
                        // through setSocketChannel.
                        try {
                            if (session.getSocketChannel() != null) {
                                session.getSocketChannel().close();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                        try {
                            // 休眠一下后重试
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            logger.debug(e1.getMessage());
                        }
                        // Increment then redispatch on the same Session. The return skips setData,
                        // so the proxy receives nothing until a later attempt ends.
                        session
                                .setConnectedCount(session.getConnectedCount() + 1);
                        dispatchTask(proxy, session);
                        return;
                    } catch (DataFaultException e) {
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
                    data = new DataFaultException("访问rcmd服务失败");
                }
                // Runs after a success, a non-retried failure or the retry-limit case, so the
                // channel, when it exists, is closed before the result is delivered.
                try {
                	if(session.getSocketChannel() != null)
                		session.getSocketChannel().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The only result delivery in the task. data is either the received reply or an
                // exception object, and the flag is left untouched.
                proxy.setData(data);
            }
        };

        // Queued, not run inline, so rCmdRequest returns before any network work starts.
        executorService.execute(task);
    }
}
