package stubs;

import java.util.Arrays;

import com.selbelix.hmi.service.common.ByteTool;

/**
 * 替身（不属于本产品）：事件发送服务 comm_evtsend_srv。
 * 收下一个事件（态号、通道号、事件号、节点名标志、[节点名长度、节点名]，其后到报文尾是事件内容），不作应答，
 * 交给事件接收服务的替身推送给该通道的订阅者（不按节点名区分）。
 */
public class EvtSendStub extends StubService {

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		int pos = 16;
		if (ByteTool.byte2Int(body, 12) == 1) {
			// 节点名长度是字符数：取出这么多字符，再按其字节数跳过
			String nodeName = new String(body, 20, body.length - 20).substring(0, ByteTool.byte2Int(body, 16));
			pos = 20 + nodeName.getBytes().length;
		}
		((EvtRecvStub) StubServers.getService("comm_evtrecv_srv")).push(ByteTool.byte2Int(body, 0),
				ByteTool.byte2Int(body, 4), ByteTool.byte2Int(body, 8), Arrays.copyOfRange(body, pos, body.length));
		return null;
	}
}
