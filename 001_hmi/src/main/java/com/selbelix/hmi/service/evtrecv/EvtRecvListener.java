package com.selbelix.hmi.service.evtrecv;

import com.selbelix.hmi.service.evtrecv.receive.EvtReceiveMessageBean;

/**
 * 接受事件回调的监听接口定义
 *
 */
public interface EvtRecvListener {

    /**
     * 实际处理监听回调的方法定义
     * @param message 回调的数据包
     */
    public void evtRecvPerformed(EvtReceiveMessageBean message);
}
