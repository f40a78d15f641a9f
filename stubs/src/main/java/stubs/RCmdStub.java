package stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.selbelix.hmi.service.common.protos.RCmdProtos;

/**
 * 替身（不属于本产品）：远程命令服务 comm_rcmd_srv。
 * 不执行命令，只记录（打印并存入列表）后应答返回码 0；命令为空时应答非 0 返回码和错误信息。
 */
public class RCmdStub extends StubService {

	/** 已接受的命令请求 */
	private final List<RCmdProtos.CmdRequestMsg> requests = new CopyOnWriteArrayList<RCmdProtos.CmdRequestMsg>();

	public List<RCmdProtos.CmdRequestMsg> getRequests() {
		return requests;
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		RCmdProtos.CmdRequestMsg request = RCmdProtos.CmdRequestMsg.parseFrom(body);
		System.out.println(serviceName + " 用户 " + request.getUsername() + " 节点 " + request.getNodename()
				+ " 超时 " + request.getTimeout() + " 命令 " + request.getCmd());
		RCmdProtos.CmdResponseMsg.Builder response = RCmdProtos.CmdResponseMsg.newBuilder();
		if (request.getCmd().trim().length() == 0) {
			response.setCode(-1).setErrmsg("命令为空");
		} else {
			requests.add(request);
			response.setCode(0).setErrmsg("");
		}
		return response.build().toByteArray();
	}
}
