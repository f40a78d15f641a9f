/*
 * Forwards send, resend, pause and resume requests to OodbMmiService, and carries out close
 * itself. Every call is keyed by the caller's proxy, which is also the key into the service's
 * shared taskMap. Close can find the task only when it is given the same proxy object that taskMap
 * holds.
 */
package com.selbelix.hmi.service;

import com.selbelix.hmi.service.common.IServerProxy;
import com.selbelix.hmi.service.oodbmmi.OodbMmiInfoBean;
import com.selbelix.hmi.service.oodbmmi.OodbMmiSendDataBean;
import com.selbelix.hmi.service.oodbmmi.OodbMmiService;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 功能责任描述，负责对外连接SCADA服务，与马特通讯服务。负责交流跟中转通道。
 */
public class OodbMmiServAgent implements IAgent {

    /**
     * 下发数据到正向隔离马特程序
     *
     * @param proxy
     * @param sendingData
     * @param info
     *      辅助信息
     */
    public static void send(IServerProxy proxy, ArrayList<OodbMmiSendDataBean> sendingData, OodbMmiInfoBean info) {
        OodbMmiService.send(proxy, sendingData, info);
    }

    /**
     * 关闭正向马特数据
     *
     * @param proxy
     *      请求所携带的唯一标识。
     */
    public static void close(IServerProxy proxy) {
        // A proxy with no task in the map, such as one already closed, makes close return without
        // doing anything, so a second close is harmless.
        if (OodbMmiService.taskMap.get(proxy) == null) {
            return;
        }
        try {
            // The socket is closed first. An IOException is only printed, so the running flag is
            // still cleared and the entry is still removed afterwards.
            OodbMmiService.taskMap.get(proxy).getSession().getSocketChannel().socket().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The task is looked up again here and removed last, so it stays reachable through taskMap
        // until it has been told to stop.
        OodbMmiService.taskMap.get(proxy).setRunning(false);
        OodbMmiService.taskMap.remove(proxy);
    }

    /**
     * 重新发送
     *
     * @param proxy
     * @param info
     */
    public static void resend(IServerProxy proxy, OodbMmiInfoBean info) {
        OodbMmiService.resend(proxy, info);
    }

    /**
     * 暂停发送
     *
     * @param proxy
     * @param info
     */
    public static void pause(IServerProxy proxy, OodbMmiInfoBean info) {
        OodbMmiService.pause(proxy, info);
    }

    /**
     * 重启暂停服务
     *
     * @param proxy
     * @param info
     */
    public static void resume(IServerProxy proxy, OodbMmiInfoBean info) {
        OodbMmiService.resume(proxy, info);
    }

}
