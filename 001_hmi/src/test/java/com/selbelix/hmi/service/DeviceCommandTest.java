/*
 * Sends remote commands, SCADA controls and communication line switches through DataClient to stub
 * services that record what they receive. It checks both the replies and the recorded requests. A
 * refused request comes back either as an error code in the reply or as a DataFaultException whose
 * message the tests pin down exactly.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;
import com.selbelix.hmi.service.rcmd.RCmdRequestBean;
import com.selbelix.hmi.service.scadactrl.ScadaCtlBean;

import stubs.LineSwitchStub;
import stubs.RCmdStub;
import stubs.ScadaCtrlStub;
import stubs.StubServers;

/**
 * 远程命令、SCADA 控制、通信线路切换：替身记录并应答认得的请求，拒绝不能执行的请求
 */
@Timeout(60)
public class DeviceCommandTest {

	/**
	 * Six comma-separated fields; the third names the context, which the unknown-context test
	 * replaces.
	 */
	private static final String DBID = "local,scada,realtime,scada,ctrl,localhost";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void rcmdServAcknowledgesACommandAndRefusesAnEmptyOne() throws Exception {
		// A successful command replies with code 0 and an empty message.
		assertEquals(List.of(0, ""), DataClient.rcmdServ(DBID, request("restart fes_srv")));
		// Every bean field must reach the stub unchanged, including the timeout of 30.
		assertTrue(((RCmdStub) StubServers.getService("comm_rcmd_srv")).getRequests().stream()
				.anyMatch(r -> r.getCmd().equals("restart fes_srv") && r.getUsername().equals("p7")
						&& r.getNodename().equals("node701") && r.getTimeout() == 30));

		Vector<Object> refused = DataClient.rcmdServ(DBID, request(""));
		// An empty command is refused with code -1 and a reason, not with an exception.
		assertEquals(List.of(-1, "命令为空"), refused);
	}

	@Test
	public void scadaControlsOfAKnownKeyAreAcknowledged() throws Exception {
		ScadaCtlBean remote = DataClient.SCADAremoteControlReqScaCtrlMes(DBID, 114560315521630209L, 1, 1700000000L, 0f);
		assertEquals(114560315521630209L, remote.getKey());
		// Each control entry point sets its own type: remote 2, setpoint 3, tele 1.
		assertEquals(2, remote.getControl_type());
		assertTrue(remote.getControl_status());
		assertEquals("控制命令已下发", remote.getMessage_descr());
		assertEquals(3, DataClient.SCADAsetpointControlReqScaCtrlMes(DBID, 114560315521630210L, 0, 1700000000L, 12.5f)
				.getControl_type());
		assertEquals(1, DataClient.SCADAteleControlReqScaCtrlMes(DBID, 114560315521630211L, 0, 1700000000L, 0f)
				.getControl_type());
		// The setpoint value 12.5 and type 3 reach the stub as sent.
		assertTrue(((ScadaCtrlStub) StubServers.getService("sca_ctrl_srv")).getRequests().stream()
				.anyMatch(r -> r.getKey() == 114560315521630210L && r.getFunc() == 3 && r.getValue() == 12.5f));

		DataFaultException refused = assertThrows(DataFaultException.class,
				() -> DataClient.SCADAteleControlReqScaCtrlMes(DBID, 799L, 1, 1700000000L, 0f));
		// The message joins the failure prefix with the stub's reason for key 799.
		assertEquals("下发失败:控制点799不存在", refused.getMessage());
	}

	/** 不认得的态只交回态错误、不发请求，同一线程其后的请求都得到各自的应答 */
	@Test
	public void anUnknownContextGetsTheContextErrorAndTheNextControlsTheirOwnReplies() throws Exception {
		DataFaultException unknown = assertThrows(DataFaultException.class, () -> DataClient.SCADAteleControlReqScaCtrlMes(
				"local,scada,nightshift,scada,ctrl,localhost", 114560315521630211L, 0, 1700000000L, 0f));
		assertTrue(unknown.getMessage().contains(DataFaultException.contextError));
		// Ten sends, each required to come back as type 1 for the key just sent.
		for (int i = 0; i < 10; i++) {
			assertEquals(1, DataClient.SCADAteleControlReqScaCtrlMes(DBID, 114560315521630211L, 0, 1700000000L, 0f)
					.getControl_type());
		}
	}

	@Test
	public void lineSwitchOfKnownLinesSucceedsAndUnknownLinesAreListed() throws Exception {
		assertEquals(0, DataClient.lineSwitch(DBID, List.of(cmd("line_701"), cmd("line_702"))));
		assertTrue(((LineSwitchStub) StubServers.getService("comm_switch_srv")).getRequests().stream()
				.anyMatch(r -> r.getCmdCount() == 2 && r.getSwitchcmdmsg(1).equals(cmd("line_702"))));

		DataFaultException refused = assertThrows(DataFaultException.class,
				() -> DataClient.lineSwitch(DBID, List.of(cmd("line_703"), cmd("line_799"))));
		// Only line_799 is listed, so line_703 in the same batch is not reported. Each failed line
		// adds its id, both flags, code and reason, ending in a semicolon.
		assertEquals("lineId:line_799 主调标识：1 备调标识：0 错误码：1 错误信息：线路line_799不存在;", refused.getMessage());
	}

	private static RCmdRequestBean request(String cmd) {
		RCmdRequestBean bean = new RCmdRequestBean();
		bean.setUsername("p7");
		bean.setNodename("node701");
		bean.setTimeout(30);
		bean.setCmd(cmd);
		return bean;
	}

	private static LineSwitchProtos.SwitchCmdMsg cmd(String lineId) {
		// Line ids are GB2312 bytes, so the equality check on the recorded message compares
		// identical encodings.
		return LineSwitchProtos.SwitchCmdMsg.newBuilder().setLineId(ByteString.copyFrom(lineId, Charset.forName("GB2312"))).setSMcc(1)
				.setSBcc(0).build();
	}
}
