/*
 * Resolves where a target application, service or server can be reached. It answers either from a
 * table loaded once from a configuration file, or by asking the locator servers that locator.xml
 * lists for the target's division. Each network lookup encodes a request with getLocatorMessage
 * and tries the division's hosts in turn. Each attempt runs on its own short-lived thread, which
 * leaves its reply in a fresh Session, and the caller waits a bounded time for it. Up to three
 * passes over the host list are made, the first usable reply ends the search, and LocatorXmlOper
 * may then reorder the division so that host is tried first next time.
 */
package com.selbelix.hmi.service.locator;

import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.IDTool;
import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.Task;
import com.selbelix.hmi.service.common.builder.LocatorMessageBlueprint;
import com.selbelix.hmi.service.common.builder.LocatorMessageBuilder;
import com.selbelix.hmi.service.common.conf.ConfigUtil;
import com.selbelix.hmi.service.common.conf.PrintW;
import com.selbelix.hmi.service.common.conf.SocketConnectBase;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.locator.beans.LocatorDivisionBean;
import com.selbelix.hmi.service.locator.beans.LocatorHostBean;
import com.selbelix.hmi.service.locator.beans.ServiceBean;
import com.selbelix.hmi.service.locator.receive.LocateResultMessage;
import com.selbelix.hmi.service.locator.receive.LocatorAppHostMessage;
import com.selbelix.hmi.service.locator.receive.LocatorServicesMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LocatorService {

    /**
     * Exceptions raised inside the lookup threads are logged here at debug level, by message only.
     */
    private static final Logger logger = Logger.getLogger(LocatorService.class);
    /**
     * When true, the public locate answers from locatorInfos and sends nothing over the network;
     * getServerIP, getAppHosts and getServices ignore it.
     */
    private static boolean configureFile = false;
    /**
     * Filled once at class load and only read afterwards, by the linear search in
     * getLocatorInfoByID.
     */
    private static List<LocatorInfo> locatorInfos = null;
    
    static {
        // Runs once when the class is first initialised, so edits to either file after that point
        // are not seen by this class.
        locatorInfos = PrintW.readLocatorInfosFromFile();
        // Only the exact string "true" switches lookups to the file table; any other value keeps
        // the network path.
        if (ConfigUtil.getConfProperties("system.properties").getProperty("locatorFromConfigFile").equals("true")) {
            configureFile = true;
        }
    }

    /*
     * 寻找DstServer的IP地址
     */
    public static LocatorResult getServerIP(String dstApp, String dstSys, String dstServer) throws LocatorException {
        // Names are turned into numeric IDs, and a LOCATE_GET_IP request naming dstServer is sent
        // through the private locate overload. This skips the configureFile check, so the file
        // table is never consulted here.
        int desApp = IDTool.getAppID(dstApp);
        int desSys = IDTool.getContextID(dstSys);
        byte[] message = getLocatorMessage(LocatorStaticFinals.LOCATE_GET_IP, desSys, desApp,
                null, null, dstServer, 1);
        // Any LocatorException from locate, including one built from a reply whose success flag is
        // false, reaches the caller unchanged.
        LocatorResult locatorResult = locate(DomainManager.LOCAL_DOMAIN, desSys, desApp,
                null, null, dstServer, message);
        return locatorResult;
    }

    /**
     * Manual check that asks for the services of application "public" in context "realtime" and
     * prints how many came back and the list itself.
     */
    public static void main(String[] args) {
        try {
            List<ServiceBean> serviceBeans = getServices("public", "realtime");
            System.out.println(serviceBeans.size());
            System.out.println(serviceBeans);
        } catch (LocatorException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Returns primary hosts (strategy 1) followed by backups (strategy 2). Both requests are sent
     * before the size check, and the backups are dropped when the primary list is empty, so the
     * result is then empty. Either request can throw LocatorException.
     */
    public static List<String> getAllAppHosts(String contextName, String appName) throws LocatorException {
        List<String> hosts = getAppHost(contextName, appName);
        List<String> backUps = getAppBackUps(contextName, appName);
        List<String> result = new Vector<String>();
        if (hosts.size() > 0) {
            for (String host : hosts) {
                result.add(host);
            }
            for (String backUp : backUps) {
                result.add(backUp);
            }
            return result;
        }
        return result;
    }
    
    private static List<String> getAppHost(String contextName, String appName) throws LocatorException {

        // Strategy 1 has the same value as LocatorStaticFinals.GET_HOST_STRATEGY.
        return getAppHosts(contextName, appName, 1);
    }

    private static List<String> getAppBackUps(String contextName, String appName) throws LocatorException {
        // Strategy 2 has the same value as LocatorStaticFinals.GET_BACKUP_STRATEGY.
        return getAppHosts(contextName, appName, 2);
    }
    
    /**
     * Sends a GET_HOSTS request carrying the given strategy to the locators of the target's
     * division and returns the first host list received. It throws LocatorException when the
     * division is missing from locator.xml or when no host answers within three passes.
     */
    public static List<String> getAppHosts(String contextName, String appName, int strategy)
             throws LocatorException {

        int desApp = IDTool.getAppID(appName);
        int desSys = IDTool.getContextID(contextName);
        // Built once and reused unchanged for every host and every pass.
        byte[] message = getLocatorMessage(LocatorStaticFinals.GET_HOSTS, desSys, desApp,
                null, null, null, strategy);
        // 获取分组号
        int division = SocketConnectBase.getDivision(desApp, desSys);
        // 用来读取和修改locator.xml文件的类
        LocatorXmlOper locatorXmlOper = LocatorXmlOper.getInstance();
        // locator.xml文件中对应的当前域名
        String locatorSysName = locatorXmlOper.getLocatorCurrentSys();
        // locator.xml文件中对应的当前分组的名字
        String locatroDivisionName = "division" + division;
        String locatorHostName = "";

        // Null when locator.xml has no such division, for example "division2". The loop guard then
        // skips every attempt and the method ends in the exception below.
        LocatorDivisionBean divisionBean = locatorXmlOper.getDivisionBean(locatorSysName, locatroDivisionName);
        // 标记是否连接上了locator的ip和port
        boolean successFlag = false;
        // Stays null until some host replies; null after the loops is the failure signal.
        List<String> result = null;

        // 标记连接locator服务失败后的重连次数
        for (int i = 0; i < 3 && !successFlag && divisionBean != null; i++) {
            // 连接上的服务在分组中的位置，初始为-1
            int locatorHostIndex = -1;

            // 得到分组中所有的服务IP和port
            Map<String, LocatorHostBean> hostMap = divisionBean.getHostMap();
            // 得到分组中所有的服务的iterator
            Iterator<Map.Entry<String, LocatorHostBean>> iter = hostMap.entrySet().iterator();

            // 遍历分组中所有的服务
            while (iter.hasNext()) {
                // Hosts are tried in the map's iteration order, which decides which locator is
                // asked first.
                LocatorHostBean hostBean = iter.next().getValue();

                String locatorIP = hostBean.getIp();
                // A non-numeric port throws NumberFormatException here; nothing in this method
                // catches it.
                int locatorPort = Integer.parseInt(hostBean.getPort());

                // A new Session per attempt means a reply that arrives after its timeout lands
                // only in that attempt's session and cannot be mistaken for a later host's reply.
                final Session session = new Session(DomainManager.LOCAL_DOMAIN, desSys, desApp,
                        null, null, null);

                // The exchange for one host, run on the thread started below so the caller can
                // bound its wait. On any exception the session's host list stays null, which the
                // caller reads as no answer.
                Task task = new Task(session) {

                    @Override
                    public void execute() {
                        try {
                            SocketAddress socketAddress = new InetSocketAddress(locatorIP, locatorPort);
                            getSession().setSocketChannel(socketAddress);
                            // Blocking mode makes the send and receive calls wait for the whole
                            // exchange instead of returning partway.
                            getSession().getSocketChannel().configureBlocking(true);
                            getSession().setMessageToSend(message);
                            getSession().send();
                            LocatorAppHostMessage locateResultMessage = new LocatorAppHostMessage();
                            // Unchecked cast of whatever LocatorAppHostMessage decodes from the
                            // reply.
                            List<String> result = (List<String>) getSession().receive(locateResultMessage);
                            // Publishing the list to the session is the only way the result leaves
                            // the thread; the caller reads it after join.
                            getSession().setAppHosts(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            logger.debug(e.getMessage());
                        } finally {
                            try {
                                // The channel is closed only when it connected, so each successful
                                // connection releases its socket whatever happened afterwards.
                                if (getSession().getSocketChannel().isConnected()
                                        && getSession().getSocketChannel().isOpen()) {
                                    getSession().getSocketChannel().close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                };
                Thread thread = new Thread(task);
                thread.start();
                try {
                    // Waits at most 1000 ms. The thread is not stopped, so a reply after this
                    // point is left in that attempt's session and ignored.
                    thread.join(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.debug(e.getMessage());
                }
                // Any non-null list, including an empty one, counts as success and stops the scan.
                if (task.getSession().getAppHosts() != null) {
                    result = task.getSession().getAppHosts();
                    successFlag = true;
                    break;
                }
            }// while

            // 当与第i（i>0）个存在于locator.xml中的服务连接成功后，就把它的设为第0个
            if (successFlag && locatorHostIndex != 0) {
                // Asks LocatorXmlOper to put the named host first in the division. The break also
                // ends the retry loop, which the loop guard would end anyway once successFlag is
                // set.
                locatorXmlOper.setFirstHostOfDivision(divisionBean, locatorHostName);
                // 此时，如果连接上的locator不是locator.xml文件中的第一个locator的话，
                // 那么就更新locator.xml中属性division的第一个位置为当前连接上的locator
                break;
            }

        }// for

        // Reached when the division was missing, or when every host in all three passes failed or
        // timed out.
        if (result == null) {
            throw new LocatorException("连接locator服务失败");
        }
        
        return result;

    }

    /**
     * Same flow as getAppHosts, but with a GET_SERVICES request at strategy 1 and a reply decoded
     * as a ServiceBean list. The parameters come in the order application name, then context name.
     */
    public static List<ServiceBean> getServices(String appName, String contextName)
            throws LocatorException {

        // 获得系统名与应用名对应的号
        int desApp = IDTool.getAppID(appName);
        int desSys = IDTool.getContextID(contextName);
        // The strategy is fixed at 1 for this request type.
        byte[] message = getLocatorMessage(LocatorStaticFinals.GET_SERVICES, desSys, desApp,
                null, null, null, 1);
        // 获取分组号
        int division = SocketConnectBase.getDivision(desApp, desSys);
        // 用来读取和修改locator.xml文件的类
        LocatorXmlOper locatorXmlOper = LocatorXmlOper.getInstance();
        // locator.xml文件中对应的当前域名
        String locatorSysName = locatorXmlOper.getLocatorCurrentSys();
        // locator.xml文件中对应的当前分组的名字
        String locatroDivisionName = "division" + division;
        String locatorHostName = "";

        // A null result here skips all attempts and leads straight to the exception at the end.
        LocatorDivisionBean divisionBean = locatorXmlOper.getDivisionBean(locatorSysName, locatroDivisionName);
        // 标记是否连接上了locator的ip和port
        boolean successFlag = false;
        List<ServiceBean> result = null;

        // 标记连接locator服务失败后的重连次数
        for (int i = 0; i < 3 && !successFlag && divisionBean != null; i++) {
            // 连接上的服务在分组中的位置，初始为-1
            int locatorHostIndex = -1;

            // 得到分组中所有的服务IP和port
            Map<String, LocatorHostBean> hostMap = divisionBean.getHostMap();
            // 得到分组中所有的服务的iterator
            Iterator<Map.Entry<String, LocatorHostBean>> iter = hostMap.entrySet().iterator();

            // 遍历分组中所有的服务
            while (iter.hasNext()) {
                LocatorHostBean hostBean = iter.next().getValue();

                String locatorIP = hostBean.getIp();
                int locatorPort = Integer.parseInt(hostBean.getPort());

                final Session session = new Session(DomainManager.LOCAL_DOMAIN, desSys, desApp,
                        null, null, null);

                // Connects, writes the request and decodes the reply as a ServiceBean list. Any
                // exception leaves the session's service list null.
                Task task = new Task(session) {

                    @Override
                    public void execute() {
                        try {
                            SocketAddress socketAddress = new InetSocketAddress(locatorIP, locatorPort);
                            getSession().setSocketChannel(socketAddress);
                            // Blocking mode is required before using the socket adaptor's streams
                            // below; they throw IllegalBlockingModeException on a non-blocking
                            // channel.
                            getSession().getSocketChannel().configureBlocking(true);
                            getSession().setMessageToSend(message);
                            // The bytes are written and flushed straight through the socket's
                            // output stream rather than through Session.send.
                            getSession().getSocketChannel().socket().getOutputStream().write(message);
                            getSession().getSocketChannel().socket().getOutputStream().flush();
                            LocatorServicesMessage locateResultMessage = new LocatorServicesMessage();
                            List<ServiceBean> result = (List<ServiceBean>) getSession().receive(locateResultMessage);
                            // Read back by the caller after join; null means this host gave no
                            // usable answer.
                            getSession().setServiceBeans(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            logger.debug(e.getMessage());
                        } finally {
                            try {
                                if (getSession().getSocketChannel().isConnected()
                                        && getSession().getSocketChannel().isOpen()) {
                                    getSession().getSocketChannel().close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                };
                Thread thread = new Thread(task);
                thread.start();
                try {
                    // Same 1000 ms bound per host as getAppHosts, with the same handling of late
                    // replies.
                    thread.join(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.debug(e.getMessage());
                }
                // A non-null service list, even an empty one, ends the scan.
                if (task.getSession().getServiceBeans() != null) {
                    result = task.getSession().getServiceBeans();
                    successFlag = true;
                    break;
                }
            }// while

            // 当与第i（i>0）个存在于locator.xml中的服务连接成功后，就把它的设为第0个
            if (successFlag && locatorHostIndex != 0) {
                locatorXmlOper.setFirstHostOfDivision(divisionBean, locatorHostName);
                // 此时，如果连接上的locator不是locator.xml文件中的第一个locator的话，
                // 那么就更新locator.xml中属性division的第一个位置为当前连接上的locator
                break;
            }

        }// for

        // No host returned a service list in any pass, or the division was not found.
        if (result == null) {
            throw new LocatorException("连接locator服务失败");
        }

        return result;
    }

    /**
     * Picks the lookup source from configureFile. Both paths either return a non-null result or
     * throw, so the debug print of the endpoint can read it directly. The two prints are
     * controlled independently by flags in Debug.
     */
    public static LocatorResult locate(String context, int desSys, int desApp, String netMask, String serviceName, String serverName)
            throws LocatorException {

        LocatorResult locatorResult = null;
        // Start of the elapsed-milliseconds figure printed when DEBUG_MEMORY_TIME_DATA is set.
        long startTime = System.currentTimeMillis();

        if (configureFile) {
            locatorResult = locateFromCfgFile(serviceName, desSys, desApp, serverName, netMask);
        } else {
            locatorResult = locateFromService(context, desSys, desApp, netMask, serviceName, serverName);
        }

        if (Debug.DEBUG_MEMORY_TIME_DATA) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
            String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
            System.err.println(timeNow + "连接locator耗时：" + (System.currentTimeMillis() - startTime) + "ms");
        }
        if (Debug.DEBUG_LOCATOR_SEND_DATA) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
            String timeNow = dateFormat.format(new Date(System.currentTimeMillis()));
            System.out.println(timeNow + "连接到的locator是：\n" + locatorResult.getIP() + "  " + locatorResult.getPort());
        }

        return locatorResult;
    }

    /**
     * Resolves IDs within the given domain and passes the literal string "null" as the server
     * name. locateFromService treats that like a missing name and so selects code 3.
     */
    public static LocatorResult locate(String domain, String contextName, String appName, String serviceName)
            throws LocatorException {

        int desSys = IDTool.getContextID(domain, contextName);
        int desApp = IDTool.getAppID(domain, appName);

        return locate(domain, desSys, desApp, null, serviceName, "null");
    }

    /**
     * Builds a successful result from the matching table entry, with the server name set to the
     * service name. The netMask and serverName arguments play no part in the match.
     */
    private static LocatorResult locateFromCfgFile(String serviceName, int sysID, int appID, String serverName,
            String netMask) throws LocatorException {

        LocatorResult locatorResult = null;

        LocatorInfo locatorInfo = getLocatorInfoByID(serviceName, sysID, appID);
        if (locatorInfo != null) {
            locatorResult = new LocatorResult();
            locatorResult.setServerName(serviceName);
            locatorResult.setIP(locatorInfo.getServerIP());
            locatorResult.setPort(locatorInfo.getPort());
            locatorResult.setSuccess(true);
        } else {
            // Neither an exact entry nor an application-0 entry exists for this service and
            // system.
            throw new LocatorException("locator.properties中没有系统号为" + sysID + "应用号为" + appID + "下的" + serviceName + "服务");
        }

        return locatorResult;
    }

    /**
     * Makes two linear passes over the table: first an exact match on service, system and
     * application, then an entry with application ID 0 for the same service and system. For
     * service S, system 5 and application 12, an entry (S,5,12) wins over (S,5,0); with only
     * (S,5,0) present, that entry is returned. Among duplicates, list order decides.
     */
    private static LocatorInfo getLocatorInfoByID(String serviceName, int sysID, int appID) {
        LocatorInfo locatorInfo = null;
        // 先按应用号精确匹配
        Iterator iterator = locatorInfos.iterator();
        while (iterator.hasNext()) {
            locatorInfo = (LocatorInfo) iterator.next();
            // The entry's name is the receiver of equals, so a null serviceName argument simply
            // matches nothing.
            if (locatorInfo.getServiceName().equals(serviceName)
                    && locatorInfo.getSysID() == sysID && locatorInfo.getAppID() == appID) {
                return locatorInfo;
            }
        }
        // 未找到时再匹配应用号为0的配置
        iterator = locatorInfos.iterator();
        while (iterator.hasNext()) {
            locatorInfo = (LocatorInfo) iterator.next();
            if (locatorInfo.getServiceName().equals(serviceName)
                    && locatorInfo.getSysID() == sysID && locatorInfo.getAppID() == 0) {
                return locatorInfo;
            }
        }
        return null;
    }

    /**
     * Code 3 (LOCATE_BY_ID) is used when no server is named. Code 7 (LOCATE_BY_APPOINT) is used
     * when serverName is non-null and not the string "null".
     */
    private static LocatorResult locateFromService(String domain, int desSys, int desApp, String netMask, String serviceName,
            String serverName) throws LocatorException {

        byte code = 3;
        if (serverName != null && !"null".equals(serverName)) {
            code = 7;
        }

        byte[] message = getLocatorMessage(code, desSys, desApp,
                netMask, serviceName, serverName, 1);
        LocatorResult locatorResult = locate(domain, desSys, desApp, netMask, serviceName, serverName, message);

        return locatorResult;
    }

    /**
     * Sends a prepared request to the locators of the target's division and returns the first
     * successful LocatorResult. Contexts that DomainManager does not treat as a domain get the
     * proxy endpoint straight away, with no network exchange.
     */
    private static LocatorResult locate(String context, int desSys, int desApp, String netMask, String serviceName, String serverName,
            byte[] message) throws LocatorException {

        LocatorResult locatorResult = null;
        // 获取分组号
        int division = SocketConnectBase.getDivision(desApp, desSys);
        // 用来读取和修改locator.xml文件的类
        LocatorXmlOper locatorXmlOper = LocatorXmlOper.getInstance();
        // locator.xml文件中对应的当前域名
        String locatorSysName = locatorXmlOper.getLocatorCurrentSys();
        // locator.xml文件中对应的当前分组的名字
        String locatroDivisionName = "division" + division;
        String locatorHostName = "";
        // When null, the retry loop is skipped; for a domain context, the method then ends in the
        // "connection failed" exception.
        LocatorDivisionBean divisionBean = locatorXmlOper.getDivisionBean(locatorSysName, locatroDivisionName);
        // 标记是否连接上了locator的ip和port
        boolean successFlag = false;

        // The shortcut result carries the "procxy" address and port from SocketConnectBase and is
        // stamped with the division and the current time, the same fields a network reply is
        // given.
        if (!DomainManager.isDomain(context)) {
            LocatorResult result = new LocatorResult();
            result.setDivision(division);
            result.setIP(SocketConnectBase.getServerIP("procxy"));
            result.setPort(SocketConnectBase.getPort("procxy"));
            result.setServerName(serviceName);
            result.setSuccess(true);
            result.setTime(new Date().getTime());
            return result;
        }
        // 标记连接locator服务失败后的重连次数
        for (int i = 0; i < 3 && !successFlag && divisionBean != null; i++) {
            // 连接上的服务在分组中的位置，初始为-1，遍历时逐个递增
            int locatorHostIndex = -1;

            // 得到分组中所有的服务IP和port
            Map<String, LocatorHostBean> hostMap = divisionBean.getHostMap();
            // 得到分组中所有的服务的iterator
            Iterator<Map.Entry<String, LocatorHostBean>> iter = hostMap.entrySet().iterator();

            // 遍历分组中所有的服务
            while (iter.hasNext()) {
                // Counts from 0, so after a success it holds the position of the host that
                // answered. A value of 0 means the first host already answered, and locator.xml is
                // left unchanged.
                locatorHostIndex++;
                LocatorHostBean hostBean = iter.next().getValue();
                // Remembered so the host that answered can be moved to the front of the division.
                locatorHostName = hostBean.getName();
                String locatorIP = hostBean.getIp();
                int locatorPort = Integer.parseInt(hostBean.getPort());
                // The session carries the full request context: mask, service and server.
                final Session session = new Session(DomainManager.LOCAL_DOMAIN, desSys, desApp, netMask, serviceName, serverName);
                Task task = new Task(session) {

                    @Override
                    public void execute() {

                        try {
                            SocketAddress socketAddress = new InetSocketAddress(locatorIP, locatorPort);
                            getSession().setSocketChannel(socketAddress);
                            getSession().getSocketChannel().configureBlocking(true);
                            getSession().setMessageToSend(message);
                            getSession().getSocketChannel().socket().getOutputStream().write(message);
                            getSession().getSocketChannel().socket().getOutputStream().flush();
                            LocateResultMessage locateResultMessage = new LocateResultMessage();
                            // Only the first decoded result is used, and its division and time of
                            // receipt are set before it is published. An empty list throws inside
                            // the try and leaves the session result null.
                            List<LocatorResult> result = (List<LocatorResult>) getSession().receive(locateResultMessage);
                            LocatorResult locatorResult = result.get(0);
                            locatorResult.setDivision(division);
                            locatorResult.setTime(System.currentTimeMillis());
                            getSession().setLocatorResult(locatorResult);
                            
                            
                        } catch (Exception e) {
                            e.printStackTrace();
                            logger.debug(e.getMessage());
                        } finally {
                            try {
                                if (getSession().getSocketChannel().isConnected()
                                        && getSession().getSocketChannel().isOpen()) {
                                    getSession().getSocketChannel().close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                };
                Thread thread = new Thread(task);
                thread.start();
                try {
                    // Waits at most 500 ms per host, half the bound used for host and service
                    // lists.
                    thread.join(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.debug(e.getMessage());
                }
                // A reply marked successful ends the scan. A reply marked unsuccessful is kept
                // while the scan goes on, so if no host succeeds, the last failure reply supplies
                // the error message below.
                if ((task.getSession().getLocatorResult() != null) && (task.getSession().getLocatorResult().isSuccess())) {
                    locatorResult = task.getSession().getLocatorResult();
                    successFlag = true;
                    break;
                }else if((task.getSession().getLocatorResult() != null) && (!task.getSession().getLocatorResult().isSuccess()))
                	locatorResult = task.getSession().getLocatorResult();
            }// while

            // 当与第i（i>0）个存在于locator.xml中的服务连接成功后，就把它的设为第0个
            if (successFlag && locatorHostIndex != 0) {
                // With hosts A, B and C, where A times out and B answers, the index is 1 and B's
                // name is passed here to become the first host.
                locatorXmlOper.setFirstHostOfDivision(divisionBean, locatorHostName);
                // 此时，如果连接上的locator不是locator.xml文件中的第一个locator的话，
                // 那么就更新locator.xml中属性division的第一个位置为当前连接上的locator
                break;
            }

        }// for

        // No host produced any decoded reply in any pass.
        if (locatorResult == null) {
            throw new LocatorException("连接locator服务失败");
        }

        // Every reply received reported failure; the kept one's error description becomes the
        // exception message.
        if (!locatorResult.isSuccess()) {
            throw new LocatorException(locatorResult.getErrDescr());
        }

        return locatorResult;
    }

    /**
     * Packs the request fields into a blueprint and lets LocatorMessageBuilder encode it. The load
     * strategy is always LOAD_STRATEGY, and the strategy argument fills the app-host strategy
     * field. Null text fields are passed through to the builder as they are.
     */
    private static byte[] getLocatorMessage(int code, int desSys, int desApp,
            String netMask, String serviceName, String serverName, int strategy) {
        LocatorMessageBlueprint locatorMessageBlueprint = new LocatorMessageBlueprint();
        locatorMessageBlueprint.setCode(code);
        locatorMessageBlueprint.setContextID(desSys);
        locatorMessageBlueprint.setAppID(desApp);
        locatorMessageBlueprint.setLoadStrategy(LocatorStaticFinals.LOAD_STRATEGY);
        locatorMessageBlueprint.setServiceName(serviceName);
        locatorMessageBlueprint.setServerName(serverName);
        locatorMessageBlueprint.setNetMask(netMask);
        locatorMessageBlueprint.setAppHostStrategy(strategy);
        LocatorMessageBuilder locatorMessageBuilder = new LocatorMessageBuilder(locatorMessageBlueprint);
        byte[] message = locatorMessageBuilder.buildMessage();
        return message;
    }

}
