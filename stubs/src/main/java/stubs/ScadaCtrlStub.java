package stubs;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.ScadaCtrlProtos;

/**
 * 替身（不属于本产品）：SCADA 控制服务 sca_ctrl_srv。
 * 不下发控制，只对 stubs/devices.properties 中的控制点记录请求（打印并存入列表）并应答成功 301；
 * 其它控制点应答失败 302 和原因。文本为 GB2312。
 */
public class ScadaCtrlStub extends StubService {

	private static final int SUCCESS = 301;
	private static final int FAILURE = 302;

	/** 已接受的控制请求 */
	private final List<ScadaCtrlProtos.Req_sca_ctrl_mes> requests = new CopyOnWriteArrayList<ScadaCtrlProtos.Req_sca_ctrl_mes>();

	private final List<String> keys;

	public ScadaCtrlStub() throws Exception {
		Properties devices = new Properties();
		devices.load(getClass().getResourceAsStream("/stubs/devices.properties"));
		keys = Arrays.asList(devices.getProperty("scada.keys").split(","));
	}

	public List<ScadaCtrlProtos.Req_sca_ctrl_mes> getRequests() {
		return requests;
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		ScadaCtrlProtos.Req_sca_ctrl_mes request = ScadaCtrlProtos.Req_sca_ctrl_mes.parseFrom(body);
		System.out.println(serviceName + " 功能 " + request.getFunc() + " 控制点 " + request.getKey() + " 状态 "
				+ request.getStatus() + " 时间 " + request.getSecond() + " 值 " + request.getValue());
		ScadaCtrlProtos.Rpl_sca_ctrl_mes.Builder response = ScadaCtrlProtos.Rpl_sca_ctrl_mes.newBuilder()
				.setKey(request.getKey()).setControlType(request.getFunc()).setSecond(System.currentTimeMillis());
		if (keys.contains(String.valueOf(request.getKey()))) {
			requests.add(request);
			response.setControlStatus(SUCCESS).setMessageDescr(ByteString.copyFrom("控制命令已下发", "GB2312"));
		} else {
			response.setControlStatus(FAILURE).setMessageDescr(ByteString.copyFrom("控制点" + request.getKey() + "不存在", "GB2312"));
		}
		return response.build().toByteArray();
	}
}
