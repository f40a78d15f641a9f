/*
 * Subscribes listeners to event channels through EvtRecvServAgent, publishes events through the
 * sending agent, and checks that each listener gets only its own channel's events. Because a
 * subscription becomes active in the background, every wait goes through sendUntilReceived, which
 * resends until the expected channel and event number arrive. The removal test also polls
 * EvtRecvService.taskMap to see when a channel's receiving task has ended.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.protos.LineSwitchProtos;
import com.selbelix.hmi.service.evtrecv.EvtRecvListener;
import com.selbelix.hmi.service.evtrecv.EvtRecvService;
import com.selbelix.hmi.service.evtrecv.receive.EvtReceiveMessageBean;

import stubs.StubServers;

/**
 * 通过事件发送服务发出的事件，由事件接收服务（替身转发）交给订阅该通道的监听
 */
@Timeout(60)
public class EvtServAgentTest {

	private static final String DBID = "local,scada,realtime,scada,evt,localhost";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void listenerReceivesTheEventsOfItsChannelOnly() throws Exception {
		// Listeners are called from the receiving side while the test iterates these lists, so
		// copy-on-write lists avoid concurrent modification.
		List<EvtReceiveMessageBean> received = new CopyOnWriteArrayList<EvtReceiveMessageBean>();
		List<EvtReceiveMessageBean> other = new CopyOnWriteArrayList<EvtReceiveMessageBean>();
		EvtRecvServAgent.recvEvent(new SyncProxy(), DBID, 701, received::add);
		EvtRecvServAgent.recvEvent(new SyncProxy(), DBID, 702, other::add);

		assertNotNull(sendUntilReceived(other, 702, 5, null));
		// A node name is passed here, unlike the other sends, which pass null.
		EvtReceiveMessageBean bean = sendUntilReceived(received, 701, 6, "调度台1");

		assertNotNull(bean);
		assertEquals(1, bean.getContextId());
		// The payload comes back as the same serialized protobuf message.
		assertEquals(event("line_701"), LineSwitchProtos.SwitchCmdMsg.parseFrom(bean.getMessage()));
		assertTrue(received.stream().noneMatch(b -> b.getChannelId() == 702));
		assertTrue(other.stream().noneMatch(b -> b.getChannelId() == 701));
	}

	/** 通道的最后一个监听取消后接收任务结束，再订阅该态该通道仍能收到事件 */
	@Test
	public void subscriptionAfterTheLastListenerIsRemovedReceivesEvents() throws Exception {
		EvtRecvListener dropped = message -> { };
		EvtRecvServAgent.recvEvent(new SyncProxy(), DBID, 711, dropped);
		new EvtRecvServAgent().removeEvtRecvListener("realtime", 711, dropped);
		// 取消在下一次分发该通道的事件后生效
		while (EvtRecvService.taskMap.get("realtime711") != null) {
			DataClient.sendEvent(DomainManager.LOCAL_DOMAIN, "realtime", 711, 1, event("line_711"));
			Thread.sleep(100);
		}

		List<EvtReceiveMessageBean> later = new CopyOnWriteArrayList<EvtReceiveMessageBean>();
		EvtRecvServAgent.recvEvent(new SyncProxy(), DBID, 711, later::add);
		assertNotNull(sendUntilReceived(later, 711, 2, null));
	}

	/** 取消后在下一次分发之前再订阅同一个监听：监听以后仍收到事件 */
	@Test
	public void listenerRemovedAndAddedAgainKeepsReceiving() throws Exception {
		List<EvtReceiveMessageBean> received = new CopyOnWriteArrayList<EvtReceiveMessageBean>();
		EvtRecvListener listener = received::add;
		EvtRecvServAgent.recvEvent(new SyncProxy(), DBID, 721, listener);
		assertNotNull(sendUntilReceived(received, 721, 1, null));

		new EvtRecvServAgent().removeEvtRecvListener("realtime", 721, listener);
		// Added again before any dispatch, so the pending removal must not drop it.
		EvtRecvServAgent.recvEvent(new SyncProxy(), DBID, 721, listener);
		// New event numbers 2 and 3 keep event 1, already in the list, from satisfying these
		// waits.
		assertNotNull(sendUntilReceived(received, 721, 2, null));
		assertNotNull(sendUntilReceived(received, 721, 3, null));
	}

	/** 订阅在后台生效之前发出的事件会丢失，所以重发，直到监听收到该通道该事件号的事件 */
	private static EvtReceiveMessageBean sendUntilReceived(List<EvtReceiveMessageBean> received, int channelId,
			int eventId, String nodeName) throws Exception {
		// Up to 100 sends 100 ms apart, about ten seconds, then null; callers assert the result is
		// not null.
		for (int i = 0; i < 100; i++) {
			EvtSenderServAgent.sendEvent(DomainManager.LOCAL_DOMAIN, "realtime", channelId, eventId, nodeName,
					event("line_" + channelId));
			Thread.sleep(100);
			for (EvtReceiveMessageBean bean : received) {
				if (bean.getChannelId() == channelId && bean.getEvent() == eventId) {
					return bean;
				}
			}
		}
		return null;
	}

	private static LineSwitchProtos.SwitchCmdMsg event(String lineId) {
		return LineSwitchProtos.SwitchCmdMsg.newBuilder().setLineId(ByteString.copyFrom(lineId, Charset.forName("GB2312"))).setSMcc(1).build();
	}
}
