package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

/**
 * 替身（不属于本产品）：事件接收服务 comm_evtrecv_srv。
 * 每个连接发来一个通道号订阅后保持连接，替身把事件发送服务替身转来的该通道事件推送给它；
 * 心跳只读不答，连接断开或写失败时取消订阅。
 */
public class EvtRecvStub extends StubService {

	/** 订阅连接 -> 通道号 */
	private final Map<OutputStream, Integer> subscribers = new ConcurrentHashMap<OutputStream, Integer>();

	private short orderId = 0;

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		byte[] head = ByteTool.readFully(in, 16);
		int channelId = ByteTool.byte2Int(ByteTool.readFully(in, ByteTool.byte2Int(head, 0)), 0);
		subscribers.put(out, channelId);
		try {
			while (true) {
				// 心跳，不作应答
				head = ByteTool.readFully(in, 16);
				ByteTool.readFully(in, ByteTool.byte2Int(head, 0));
			}
		} finally {
			subscribers.remove(out);
		}
	}

	/**
	 * 把一个事件推送给订阅该通道的每个连接：24 字节事件头（与客户端 EvtReceiveMessage 的偏移一致），其后是事件内容。
	 */
	public synchronized void push(int contextId, int channelId, int eventId, byte[] event) {
		List<DataUnit> units = new ArrayList<DataUnit>();
		units.add(new DataUnit((short) 4, event.length));
		units.add(new DataUnit((short) 3, channelId));
		units.add(new DataUnit((short) 3, eventId));
		units.add(new DataUnit((short) 5, 0L)); // 目的节点
		units.add(new DataUnit((short) 2, 0L)); // 域号
		units.add(new DataUnit((short) 2, contextId & 0xFF));
		units.add(new DataUnit((short) 3, 0L)); // 产生者
		units.add(new DataUnit((short) 3, ++orderId));
		units.add(new DataUnit((short) 2, 0L)); // 版本
		units.add(new DataUnit((short) 2, 0L)); // 保留
		units.add(new DataUnit(event));
		byte[] body = ByteTool.toByte(units);
		for (Map.Entry<OutputStream, Integer> subscriber : subscribers.entrySet()) {
			if (subscriber.getValue() == channelId) {
				try {
					writeFrame(subscriber.getKey(), body, ServiceBusHead.LINK_TYPE_KEEP);
				} catch (IOException e) {
					subscribers.remove(subscriber.getKey());
				}
			}
		}
	}
}
