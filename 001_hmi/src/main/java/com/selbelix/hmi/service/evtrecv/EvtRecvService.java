/*
 * Runs one background task per context name plus channel id that connects to the event-receive
 * server, sends the subscription request built by recv, and passes each decoded event to
 * EvtRecvDispatcher. recv builds the request bytes and a Session, and creates a task with initTask
 * and starts it on a new thread only when taskMap holds no task for that key. The task resolves an
 * address, opens a non-blocking channel registered for read and write, sends the request and
 * starts a heartbeat thread when the session is writable, and on readable keys reads messages for
 * as long as the key has listeners in the dispatcher. When that listener list empties, or a
 * DataFaultException is thrown, the task stops and sets its taskMap entry to null, so the next
 * recv starts a fresh one. Locator and I/O errors instead wait 100 ms and reconnect.
 */
package com.selbelix.hmi.service.evtrecv;

import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.EvtRecvMessageBlueprint;
import com.selbelix.hmi.service.common.builder.MessageDirector;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.SystemConfig;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;
import com.selbelix.hmi.service.evtrecv.receive.EvtReceiveMessage;
import com.selbelix.hmi.service.evtrecv.receive.EvtReceiveMessageBean;
import com.selbelix.hmi.service.locator.LocatorResult;
import com.selbelix.hmi.service.locator.LocatorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 事件接收服务客户端，通过传入服务器的参数连接到事件接收服务器，并创建和管理连接通道，发送连接的请求。
 *
 */
public class EvtRecvService {
    private static final Logger logger = Logger.getLogger(EvtRecvService.class);

    /**
     * Sized in the static block as POOL_SIZE times the processor count, so 4 processors give 6 × 4
     * = 24 threads.
     */
    private static ExecutorService executorService = null;

    /**
     * Service name given to every Session that recv builds; the read loop dispatches received
     * objects only when the session's service name equals this value.
     */
    public static final String EVT_RECV = "comm_evtrecv_srv";//通信服务中间件订阅服务器

    private static int POOL_SIZE = 6;//单个CPU线程池大小

    static {
        int poolSize = POOL_SIZE * Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(poolSize);
    }

    /**
     * One task per context name plus channel id. A null value means the task for that key ended,
     * and recv treats it as absent and starts a new one.
     */
    public static HashMap<String, Task> taskMap = new HashMap<String, Task>();

    /**
     * 创建连接服务器并接收事件的任务，并登记到任务对应表中
     *
     * @param proxy       接收数据的代理
     * @param session     连接服务器的会话
     * @param contextName 订阅的态名
     * @param channelId   订阅的通道号
     * @return 创建的接收任务
     */
    private static Task initTask(final IServerProxy proxy,
                                 final Session session, final String contextName, final int channelId) {

        // Each pass of the outer loop below is one connection attempt; the anonymous task captures
        // proxy, session, contextName and channelId for it.
        Task task = new Task(session) {
            public void execute() {
                while (true) {
                    // The running flag is checked first, so setRunning(false) from the read path
                    // or the DataFaultException handler ends the task instead of reconnecting.
                    if (!isRunning()) {
                        return;
                    }
                    try {
                        // A 1 ms pause before each attempt; an interruption is only printed and
                        // does not stop the task.
                        Thread.sleep(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Object object = null;
                    SelectionKey key = null;
                    try {
                        // connection here for connection to get the new connection
                        SocketAddress address = null;
                        LocatorResult result = null;
                        // In web mode the host and port are read again from system.properties on
                        // every attempt; otherwise the locator is queried.
                        if (SystemConfig.isWeb()) {
                            String connIP = ConfigUtil.getConfProperties(
                                    "system.properties").getProperty("webServerIP");
                            int connPort = Integer.parseInt(ConfigUtil.getConfProperties(
                                    "system.properties").getProperty("webServerPort"));
                            address = new InetSocketAddress(connIP, connPort);
                        } else {
                            // The locator result is kept both in the session and in result, which
                            // reLocate later compares against; result stays null in web mode,
                            // which is why reLocate runs only outside it.
                            result = LocatorService.locate(
                                    session.getDomain(),
                                    session.getContextID(),
                                    session.getAppID(),
                                    session.getNetMask(),
                                    session.getServiceName(),
                                    session.getServerName());
                            session.setLocatorResult(result);

                            address = new InetSocketAddress(
                                    session.getLocatorResult().getIP(), session
                                    .getLocatorResult().getPort());
                        }

                        session.setSocketChannel(address);
                        // A channel must be non-blocking before it is registered with a selector;
                        // register throws IllegalBlockingModeException otherwise.
                        session.getSocketChannel().configureBlocking(false);
                        Selector selector = session.getSelector();
                        // Interest in writing as well as reading makes the first select return as
                        // soon as the connection can send the request.
                        key = session.getSocketChannel().register(
                                selector,
                                SelectionKey.OP_WRITE | SelectionKey.OP_READ);
                        // The sender branch below acts only while session.isWritable() is true.
                        session.setWritable(true);
                        // select() blocks until a key is ready; if it returns 0, the loop ends and
                        // falls through to cancel and close, and the outer loop reconnects.
                        while (selector.select() > 0) {
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!isRunning()) {
                                break;
                            }
                            // Outside web mode the locator is checked on each select round; a
                            // changed result drops this channel so the outer loop connects to the
                            // new address.
                            if (!SystemConfig.isWeb()) {
                                boolean b = reLocate(session,
                                        result);
                                if (b) {
                                    key.cancel();
                                    key.channel().close();
                                    break;
                                }
                            }
                            Set<SelectionKey> readySet = selector.selectedKeys();
                            Iterator<SelectionKey> iterator = readySet.iterator();
                            while (iterator.hasNext()) {
                                try {
                                    Thread.sleep(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                key = iterator.next();
                                // A Selector never removes keys from its selected set, so without
                                // this the same key would be handled again after the next select.
                                iterator.remove();
                                // receiver main loop
                                if (key.isReadable()) {
                                    // A key with no listeners means nothing is subscribed; the
                                    // DataFaultException handler then stops the task and clears
                                    // its taskMap entry.
                                    if (null == EvtRecvDispatcher.evtRecvListenerMap.get(contextName + channelId) ||
                                            EvtRecvDispatcher.evtRecvListenerMap.get(contextName + channelId).size() <= 0) {
                                        throw new DataFaultException(
                                                "没有订阅该态下的该通道！");
                                    }
                                    // Stays in this loop, receiving one message per pass with a
                                    // new EvtReceiveMessage decoder, until the key's listener list
                                    // is empty, either through removals applied by eventIncoming
                                    // or through the clear in the else branch.
                                    while (EvtRecvDispatcher.evtRecvListenerMap.get(contextName + channelId)
                                    		.size() > 0) {
                                        try {
                                            Thread.sleep(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        object = getSession().receive(key, new EvtReceiveMessage());
                                        // recv always builds sessions with EVT_RECV; with any
                                        // other service name, the listener list is emptied, which
                                        // ends the read loop.
                                        if (getSession().getServiceName().equals(EVT_RECV)) {
                                            if (null != object) {
                                                // The proxy receives every non-null object, but only
                                                // an EvtReceiveMessageBean is dispatched to the
                                                // listeners.
                                                proxy.setData(object);
                                                if (object instanceof EvtReceiveMessageBean) {
                                                    EvtRecvDispatcher
                                                            .getInstance()
                                                            .eventIncoming(contextName + channelId, (EvtReceiveMessageBean) object);
                                                }
                                            }
                                        } else {
                                            EvtRecvDispatcher.evtRecvListenerMap.get(contextName + channelId).clear();
                                        }
                                    }
                                    // Reached once the last listener is gone: the socket is
                                    // closed, the task stops, and the null taskMap entry lets the
                                    // next recv create a new task.
                                    getSession().getSocketChannel().socket().close();
                                    setRunning(false);
                                    taskMap.put(contextName + channelId, null);
                                }
                                // sender main loop
                                if (session.isWritable()) {
                                    session.send(key);
                                    //heart
                                    Thread thread = session.getHeartBeatThread(this, key);
                                    thread.start();
                                }

                            }
                        }
                        // Reached when select returns 0 or a break leaves the loop; the key and
                        // channel are released before the outer loop tries again.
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
                        } finally {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e1) {
                                logger.error(e1.getStackTrace());
                            }
                        }
                    } catch (DataFaultException e) {
                        object = e;
                        e.printStackTrace();
                        logger.error(e.getMessage());
                        setRunning(false);
                        taskMap.put(contextName + channelId, null);
                    }
                }
            }

            // Queries the locator only when more than 2000 ms have passed since result.getTime():
            // a time of 10000 and a current time of 12500 give 2500, so it requeries. Copying the
            // new time into result makes the next requery wait another 2000 ms.
            private boolean reLocate(Session session,
                                     LocatorResult result) {
                try {
                    long cur_time = System.currentTimeMillis();
                    long timespan = cur_time - result.getTime();
                    if (timespan > 2000) {
                        LocatorResult newresult = LocatorService.locate(
                                session.getDomain(), session.getContextID(),
                                session.getAppID(), session.getNetMask(),
                                session.getServiceName(),
                                session.getServerName());
                        result.setTime(newresult.getTime());
                        if (!newresult.equals(result)) {
                            return true;
                        }
                    }
                } catch (LocatorException e) {
                    e.printStackTrace();
                    logger.error(e.getStackTrace());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        logger.error(e1.getStackTrace());
                    }
                }
                return false;
            }

        };

        // The task is registered before its thread starts, so a later recv for the same key finds
        // it and does not start a second one.
        taskMap.put(contextName + channelId, task);
        return task;
    }

    /**
     * 向事件接收服务订阅指定态下指定通道的事件
     *
     * @param proxy        接收数据的代理
     * @param domainName   服务器所在域名
     * @param contextName  订阅的态名
     * @param appName      应用名
     * @param serverName   服务器名字
     * @param channelId    连接通道号
     * @throws DataFaultException
     * @throws ProxyException
     * @throws LocatorException
     * @throws ServiceConnectionException
     */
    public static synchronized void recv(final IServerProxy proxy, final String domainName, final String contextName, final String appName,
                                         final String serverName, final int channelId) throws DataFaultException, ProxyException,
            LocatorException, ServiceConnectionException {

        EvtRecvMessageBlueprint blueprint = new EvtRecvMessageBlueprint(domainName,
                contextName, appName, serverName, channelId);

        MessageDirector director = new MessageDirector();
        byte[] message = director.createEvtRecvServiceMessage(blueprint);

        // The session gets context and application ids resolved through IDTool, a null net mask,
        // and the EVT_RECV service name.
        final Session session = new Session(domainName, IDTool
                .getContextID(contextName), IDTool.getAppID(appName), null, EVT_RECV, serverName);
        session.setMessageToSend(message);
        EvtReceiveMessage m = new EvtReceiveMessage();
        session.setMessageToReceive(m);

        // An existing task is reused, so the session and message built above are then dropped;
        // static synchronized makes each recv check and insert in turn.
        Task task = taskMap.get(contextName + channelId);
        if (null == task) {
            task = initTask(proxy, session, contextName, channelId);
            new Thread(task).start();
        }
    }

}
