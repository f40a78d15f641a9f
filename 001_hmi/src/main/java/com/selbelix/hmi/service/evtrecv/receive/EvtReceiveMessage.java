/*
 * Decodes one event packet into an EvtReceiveMessageBean: a 24-byte header whose first four bytes
 * give the payload length, followed by the payload. The stream overload reads exactly length bytes
 * with ByteTool.readFully and passes them to the byte-array overload, which checks the sizes,
 * reads each header field at a fixed offset, and copies the payload out.
 */
package com.selbelix.hmi.service.evtrecv.receive;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.Debug;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.message.IMessageToReceive;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实现接收队列中的数据包格式转成字节流，然后进行处理，将字节流转换为类的属性值
 */
public class EvtReceiveMessage implements IMessageToReceive {

    /**
     * 读取流数据，转换为公共对象类的属性值
     * @param is 流数据
     * @param length 数据的长度
     * @return 公共对象类
     * @throws DataFaultException 数据异常
     * @throws IOException 读取异常
     */
    public Object readData(InputStream is, int length) throws DataFaultException, IOException {
        // Here length is the whole packet to read, header included, not the payload length held in
        // the header.
        byte[] readBytes = ByteTool.readFully(is, length);
        Object obj = readData(readBytes);
        return obj;
    }

    /**
     * 转换字节流，解析成对应类的属性值
     * @param readBytes 数据字节流
     * @return 公共类
     * @throws DataFaultException 数据异常
     * @throws IOException 读写异常
     */
    public Object readData(byte[] readBytes) throws DataFaultException,
            IOException {
        // Fewer than 24 bytes cannot hold the header, so no field is read.
        if (null == readBytes || readBytes.length < 24) {
            throw new DataFaultException("数据包长度不足！");
        }
        EvtReceiveMessageBean bean = new EvtReceiveMessageBean();
        //数据包长度
        int length = ByteTool.byte2Int(readBytes, 0);
        // The declared payload must fit after the header: a 40-byte buffer allows a length of 0 to
        // 16, so 20 is rejected; bytes past 24 + length are ignored.
        if (length < 0 || length > readBytes.length - 24) {
            throw new DataFaultException("数据包长度错误！");
        }
        bean.setLength(length);
        // Header offsets: channel 4, event 6, destination 8 to 15, domain 16, context 17, generate
        // 18, order 20, version 22, obligate 23; ByteTool sets the byte order.
        short channelId = ByteTool.byte2Short(readBytes, 4);
        bean.setChannelId(channelId);
        short event = ByteTool.byte2Short(readBytes, 6);
        bean.setEvent(event);
        long destination_nodeInfo = ByteTool.byte2Long(readBytes, 8);
        bean.setDestNodeInfo(destination_nodeInfo);
        short domainId = ByteTool.byte2Uchar(readBytes, 16, 1);
        bean.setDomainId(domainId);
        short contextId = ByteTool.byte2Uchar(readBytes, 17, 1);
        bean.setContextId(contextId);

        short generateId = ByteTool.byte2Short(readBytes, 18);
        bean.setGenerateId(generateId);
        short orderId = ByteTool.byte2Short(readBytes, 20);
        bean.setOrderId(orderId);

        short version = ByteTool.byte2Uchar(readBytes, 22, 1);
        bean.setVersion(version);
        short obligate = ByteTool.byte2Uchar(readBytes, 23, 1);
        bean.setObligate(obligate);
        //数据
        byte[] message = new byte[length];
        System.arraycopy(readBytes, 24, message, 0, length);
        bean.setMessage(message);
        // With the debug flag on, each decoded bean is printed with a timestamp using the bean's
        // toString.
        if (Debug.DEBUG_EVT_RECV_RECEIVE_DATA) {
            SimpleDateFormat simpl = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss  ");
            String time = simpl.format(new Date(System.currentTimeMillis()));
            System.out.println(time + "evtrecv接收到的消息是：\n" + bean);
        }
        return bean;

    }
}
