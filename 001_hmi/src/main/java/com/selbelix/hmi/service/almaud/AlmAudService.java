/*
 * Sends requests to the "sca_almaud_srv" service and returns every result asynchronously through
 * an IServerProxy rather than as a return value. getUserlist and login each fill in a typed send
 * message. A shared helper then resolves the context and app IDs, turns the message into bytes
 * through MessageDirector, wraps the bytes in a Session and hands it to a dispatch method that
 * runs a Task on a static thread pool. The user-list task is a single blocking request and reply,
 * retried a limited number of times. The login task is a long-running non-blocking selector loop
 * that passes each received message to AlmAudSinglton's listeners and to the proxy, and reconnects
 * after I/O errors.
 */
package com.selbelix.hmi.service.almaud;

import com.selbelix.hmi.service.almaud.receive.AlmAudReceiveMessage;
import com.selbelix.hmi.service.almaud.send.AlmAudSendMessage;
import com.selbelix.hmi.service.almaud.send.GetUserlistMessage;
import com.selbelix.hmi.service.almaud.send.LoginMessage;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.AlmAudMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.common.protos.AlmAudProtos;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class AlmAudService {
    private static final Logger logger = Logger
            .getLogger(AlmAudService.class);

    /**
     * Shared by both dispatch methods. A login task keeps its pool thread until it stops running,
     * so each active login ties up one thread.
     */
    private static ExecutorService executorService = null;
    private static int POOL_SIZE = 6;
    public static String  localHostName=null;
    static {
        // The thread count scales with the CPU count: on 4 processors, 6 * 4 = 24 threads.
        executorService = Executors.newFixedThreadPool(POOL_SIZE
                * Runtime.getRuntime().availableProcessors());
    }

    /**
     * Returns at once. The proxy later receives either the reply data or an exception object,
     * except when the context is unknown: that error is set on the proxy before this method
     * returns.
     */
    public static void getUserlist(IServerProxy proxy,String domain,
                                   String contextName, String appName, String serverName,String dbName)  {
        GetUserlistMessage sendMessage = new GetUserlistMessage();
        sendMessage.setType(AlmAudProtos.RequestType.ListRequest);
        almAudUserListSendAndRecive(proxy,domain, contextName, appName,serverName,dbName, sendMessage);
    }

    /**
     * Each credential field is copied into the LoginMessage. What follows is an open-ended stream
     * of results pushed to listeners and to the proxy, not a single reply.
     */
    public static void login(IServerProxy proxy,String domain,
                             String contextName, String appName, String serverName,String dbName,
                             String user_name,
                             String address,
                             String node_name,
                             String password)  {
        LoginMessage sendMessage = new LoginMessage();
        sendMessage.setType(AlmAudProtos.RequestType.UserRequest);
        sendMessage.setUser_name(user_name);
        sendMessage.setAddress(address);
        sendMessage.setNode_name(node_name);
        sendMessage.setPassword(password);
        almAudLoginSendAndRecive(proxy,domain, contextName, appName,serverName,dbName, sendMessage);
    }

    /**
     * On an IOException the task closes the channel, waits 100 ms, increments the session's
     * connection count and submits a fresh task for the same session. Each retry therefore runs as
     * a new pool job and does not deepen the stack. The check uses != against the limit, so the
     * count has to land on the limit exactly. For example, with a limit of 3 and a starting count
     * of 0, attempts run at counts 0, 1 and 2, and at 3 a ServiceConnectionException is delivered
     * without connecting.
     */
    private static void dispatchUserListTask(final IServerProxy proxy,Session session) {
        Task task = new Task(session) {
            @Override
            public void execute() {
                Object data = null;
                // give up after three failed connection attempts
                if(getSession().getConnectedCount()!=Session.DEFAULT_RECONNECTION_COUNT){
                    try {//接收数据
                        LocatorResult locatorResult = null;
                        SocketAddress socketAddress = null;
                        // In web mode the address comes from system.properties. A missing or
                        // non-numeric webServerPort makes parseInt throw NumberFormatException,
                        // which lands in the generic Exception branch and is delivered as data
                        // without a retry.
                        if (SystemConfig.isWeb()) {
                            String ip = ConfigUtil.getConfProperties("system.properties")
                                    .getProperty("webServerIP");
                            int port = Integer
                                    .parseInt(ConfigUtil.getConfProperties("system.properties")
                                            .getProperty("webServerPort"));
                            socketAddress = new InetSocketAddress(ip, port);
                        } else {
                            // Any failure other than an IOException, including one from this
                            // lookup, is handed to the proxy as data without a retry.
                            locatorResult = LocatorService.locate(session.getDomain(),
                                    getSession().getContextID(), getSession().getAppID(),
                                    getSession().getNetMask(), getSession().getServiceName(),
                                    getSession().getServerName());
                            socketAddress = new InetSocketAddress(
                                    locatorResult.getIP(), locatorResult.getPort());
                        }
                        getSession().setSocketChannel(socketAddress);
                        // Blocking mode lets send and receive finish in order inside this task
                        // before the result is published.
                        getSession().getSocketChannel().configureBlocking(true);
                        getSession().send();
                        data=getSession().receive();
                    } catch (IOException e) {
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
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            logger.debug(e1.getMessage());
                        }
                        // The retry branch returns before reaching proxy.setData, so the proxy
                        // only ever sees the outcome of the last attempt.
                        session.setConnectedCount(session.getConnectedCount()+1);
                        dispatchUserListTask(proxy, session);
                        return;
                    } catch (DataFaultException e) {
                        // The exception object itself becomes the result, so the proxy's consumer
                        // has to check whether it received data or an exception.
                        data=e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    } catch (Exception e) {
                        data=e;
                        e.printStackTrace();
                        logger.debug(e.getMessage());
                    }
                }else {
                    data = new ServiceConnectionException("访问AlmAudserv服务失败");
                }
                // Closed once the request ends, success or failure, so each attempt opens its own channel.
                try {
                    if (session.getSocketChannel()!=null)
                        session.getSocketChannel().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                proxy.setData(data);
            }

        };
        executorService.execute(task);
    }
    /**
     * The outer loop repeats until isRunning() turns false. Each pass opens a new channel,
     * registers it with the session's selector and polls it until select returns 0, the task stops
     * or a server change is detected. After that the channel is closed and, while the task is
     * still running, a new one is opened.
     */
    private static void dispatchLoginTask(final IServerProxy proxy,Session session) {
        Task task = new Task(session) {
            @Override
            public void execute() {
                while (true) {
                    if (!isRunning()) {
                        return;
                    }
                    Object data=null;
                    SelectionKey key = null;
                    try {//接收数据
                        LocatorResult locatorResult = null;
                        SocketAddress socketAddress = null;
                        if (SystemConfig.isWeb()) {
                            String ip = ConfigUtil.getConfProperties("system.properties")
                                    .getProperty("webServerIP");
                            int port = Integer
                                    .parseInt(ConfigUtil.getConfProperties("system.properties")
                                            .getProperty("webServerPort"));
                            socketAddress = new InetSocketAddress(ip, port);
                        } else {
                            locatorResult = LocatorService.locate(session.getDomain(),
                                    session.getContextID(), session.getAppID(),
                                    session.getNetMask(), session.getServiceName(),
                                    session.getServerName());
                            // Stored as the baseline that reLocate compares later lookups against.
                            session.setLocatorResult(locatorResult);
                            socketAddress = new InetSocketAddress(
                                   session.getLocatorResult().getIP(),session.getLocatorResult().getPort());

                        }
                        session.setSocketChannel(socketAddress);
                        // A channel must be non-blocking before it can register with a Selector;
                        // register would otherwise throw IllegalBlockingModeException.
                        session.getSocketChannel().configureBlocking(false);
                        Selector selector = session.getSelector();
                        key = session.getSocketChannel().register(selector,
                                SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                        // Lets the first pass over the ready keys send the prepared message and
                        // start the heartbeat thread.
                        session.setWritable(true);
                        // Between rounds, reLocate may also end this loop when the server moves;
                        // on both exits the key is cancelled and the channel closed below.
                        while ((selector.select() > 0)&& isRunning()) {
                            // reconnect when the locator reports a different server
                            if (!SystemConfig.isWeb()&&reLocate(session, locatorResult)) {
                                key.cancel();
                                key.channel().close();
                                break;
                            }
                            Set<SelectionKey> readyKeys = selector
                                    .selectedKeys();
                            Iterator<SelectionKey> iterator = readyKeys
                                    .iterator();

                            while (iterator.hasNext()) {
                                key = iterator.next();
                                // Removing the key from the selected set stops the next select
                                // round from handling it a second time.
                                iterator.remove();
                                if (key.isReadable()) {
                                    try {
                                        // If decoding fails, the exception goes to the proxy here
                                        // and then, through data, to the listeners and the proxy
                                        // again below.
                                        data = getSession().receive(key, new AlmAudReceiveMessage());

                                    } catch (DataFaultException e) {
                                        data=e;
                                        proxy.setData(data);
                                        e.printStackTrace();
                                        logger.error(e.getMessage());
                                    }
                                    // Listeners are notified before the proxy gets the same
                                    // object.
                                    AlmAudSinglton.getInstance().almAudPerformed(data);
                                    proxy.setData(data);
                                }

                                // This is tested for every ready key, not only when the key
                                // reports OP_WRITE readiness.
                                if (session.isWritable()) {
                                    session.send(key);
                                    session.getHeartBeatThread(this, key).start();
                                }

                            }
                            try {
                                // OP_WRITE is registered, so select usually returns at once
                                // whenever the socket can accept data; this pause keeps the loop
                                // from spinning.
                                Thread.sleep(10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        key.cancel();
                        key.channel().close();

                    } catch (LocatorException e) {
                        e.printStackTrace();
                        logger.error(e.getStackTrace());
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            logger.error(e1.getStackTrace());
                        }
                        data=e;
                        AlmAudSinglton.getInstance().almAudPerformed(data);
                        proxy.setData(data);
                        setRunning(false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        logger.error(e.getMessage());
                        try {
                            if (key != null) {
                                key.cancel();
                                key.channel().close();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            logger.error(e1.getMessage());
                        }finally {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e1) {
                                logger.error(e1.getStackTrace());
                            }
                        }
                    }
                }
            }

            // A new lookup runs only when more than 2000 ms have passed since the stored time, and
            // the baseline time is moved forward before the comparison. For example, after a
            // lookup at t=0, rounds at t=1500 skip the check; a round at t=2100 looks up again and
            // stores the new time, so the next lookup waits roughly another 2 s. It returns true
            // when equals reports a different result.
            private boolean reLocate(Session session, LocatorResult locatorResult)
                    throws LocatorException {
                if (System.currentTimeMillis() - locatorResult.getTime() > 2000) {
                    LocatorResult newlocatorResult = LocatorService.locate(
                            session.getDomain(), session.getContextID(),
                            session.getAppID(), session.getNetMask(),
                            session.getServiceName(), session.getServerName());
                    locatorResult.setTime(newlocatorResult.getTime());
                    if (!newlocatorResult.equals(locatorResult)) {
                        return true;
                    }
                }
                return false;
            }
        };
        executorService.execute(task);
    }

    private static void almAudLoginSendAndRecive(IServerProxy proxy,String domain,
                                                 String contextName,
                                                 String appName, String serverName, String dbName, AlmAudSendMessage msg)  {
        // A context ID of -1 fails the request before any task is queued. The app ID is not
        // checked the same way.
        int contextID = IDTool.getContextID(domain, contextName);
        if (contextID == -1) {
            proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")"
                    + DataFaultException.contextError));
            proxy.setFlag(false);
            return;
        }

        int appID = IDTool.getAppID(domain, appName);

        AlmAudMessageBlueprint messageBlueprint = new AlmAudMessageBlueprint();
        messageBlueprint.setDomainName(domain);
        messageBlueprint.setContextName(contextName);
        messageBlueprint.setAppName(appName);
        messageBlueprint.setSendMessage(msg);
        MessageDirector messageDirector = new MessageDirector();
        byte[] message = messageDirector
                .createAlmAudServiceMessage(messageBlueprint);
        // The message bytes are built once and stored on the session along with the receive
        // template that decodes replies.
        Session session = new Session(domain, contextID, appID, null ,"sca_almaud_srv",serverName);
        session.setMessageToSend(message);
        session.setMessageToReceive(new AlmAudReceiveMessage());
        dispatchLoginTask(proxy, session);
    }
    /**
     * Does the same preparation as the login helper but dispatches the one-shot blocking task.
     */
    private static void almAudUserListSendAndRecive(IServerProxy proxy,String domain,
                                                 String contextName,
                                                 String appName, String serverName, String dbName, AlmAudSendMessage msg)  {
        int contextID = IDTool.getContextID(domain, contextName);
        if (contextID == -1) {
            proxy.setData(new DataFaultException("(" + domain + "," + contextName + ")"
                    + DataFaultException.contextError));
            proxy.setFlag(false);
            return;
        }

        int appID = IDTool.getAppID(domain, appName);

        AlmAudMessageBlueprint messageBlueprint = new AlmAudMessageBlueprint();
        messageBlueprint.setDomainName(domain);
        messageBlueprint.setContextName(contextName);
        messageBlueprint.setAppName(appName);
        messageBlueprint.setSendMessage(msg);
        MessageDirector messageDirector = new MessageDirector();
        byte[] message = messageDirector
                .createAlmAudServiceMessage(messageBlueprint);
        Session session = new Session(domain, contextID, appID, null ,"sca_almaud_srv",serverName);
        session.setMessageToSend(message);
        session.setMessageToReceive(new AlmAudReceiveMessage());
        dispatchUserListTask(proxy, session);
    }
}
