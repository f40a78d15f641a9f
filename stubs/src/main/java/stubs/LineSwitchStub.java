package stubs;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;

/**
 * 替身（不属于本产品）：通信线路切换服务 comm_switch_srv。
 * 不切换线路；请求中的线路都在 stubs/devices.properties 中时记录请求（打印并存入列表）并应答成功 0，
 * 否则应答失败，逐条列出不认得的线路和错误。文本为 GB2312。
 */
public class LineSwitchStub extends StubService {

	/** 线路不存在 */
	private static final int ERROR_NO_LINE = 1;

	/** 已接受的切换请求 */
	private final List<LineSwitchProtos.SwitchRequestMsg> requests = new CopyOnWriteArrayList<LineSwitchProtos.SwitchRequestMsg>();

	private final List<String> lines;

	public LineSwitchStub() throws Exception {
		Properties devices = new Properties();
		devices.load(getClass().getResourceAsStream("/stubs/devices.properties"));
		lines = Arrays.asList(devices.getProperty("switch.lines").split(","));
	}

	public List<LineSwitchProtos.SwitchRequestMsg> getRequests() {
		return requests;
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		LineSwitchProtos.SwitchRequestMsg request = LineSwitchProtos.SwitchRequestMsg.parseFrom(body);
		LineSwitchProtos.SwitchRespMsg.Builder response = LineSwitchProtos.SwitchRespMsg.newBuilder();
		for (LineSwitchProtos.SwitchCmdMsg cmd : request.getSwitchcmdmsgList()) {
			String lineId = new String(cmd.getLineId().toByteArray(), "GB2312");
			System.out.println(serviceName + " 线路 " + lineId + " 主调 " + cmd.getSMcc() + " 备调 " + cmd.getSBcc());
			if (!lines.contains(lineId)) {
				response.addSwitchmsg(cmd).addError(LineSwitchProtos.ErrorResp.newBuilder().setErrorCode(ERROR_NO_LINE)
						.setErrorInfo(ByteString.copyFrom("线路" + lineId + "不存在", "GB2312")));
			}
		}
		if (response.getErrorCount() == 0) {
			requests.add(request);
		}
		return response.setSuccess(response.getErrorCount() == 0 ? 0 : 1).setErrorSum(response.getErrorCount()).build()
				.toByteArray();
	}
}
