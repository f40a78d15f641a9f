/*
 * Tests the real-time subscription agent against stub servers. Each test inserts its own breaker
 * row (CB919, CB929 or CB939) through DataClient, except the error test, which inserts none. It
 * subscribes through OodbMmiServAgent with a SyncProxy that copies every non-null push into a
 * queue. It then reads pushes from that queue one at a time, each with a timeout. The stub servers
 * start once for the whole class, and each test ends by closing its proxy.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.oodbmmi.OodbMmiInfoBean;
import com.selbelix.hmi.service.oodbmmi.OodbMmiSendDataBean;
import com.selbelix.hmi.service.oodbmmi.OodbMmiService;

import stubs.StubServers;

/**
 * 通过人机实时数据订阅服务（替身）订阅实时库记录的属性值，值变化后收到新值
 */
@Timeout(60)
public class OodbMmiServAgentTest {

	/**
	 * Locator passed as the first argument to every DataClient call; its fifth field names the
	 * same psdb database that items() puts into each bean.
	 */
	private static final String PSDB = "local,null,realtime,scada,psdb,null";

	/**
	 * Runs once before any test, so all tests share the same stub servers and every row inserted
	 * so far.
	 */
	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void subscriberReceivesTheValuesAndThenTheChangedValue() throws Exception {
		// The inserted row gives ops the value 12 and current the value 150.5, which the first
		// push must echo.
		DataClient.RTDBInsertRow(PSDB, "breaker", new Vector<Object>(List.of("CB919", "订阅919开关", 1009, 1, 3, 12, 150.5)));
		BlockingQueue<Object> pushed = new LinkedBlockingQueue<Object>();
		SyncProxy proxy = subscriber(pushed);
		// 周期 60 秒，所以更新后的推送是因值变化而来
		OodbMmiServAgent.send(proxy, items(DataClient.RTDBGet_ph(PSDB, "breaker", "CB919"), "ops", "current"), info(60));

		// One row per subscribed attribute, in send order: the position, the value as a string,
		// and a third field that these expectations fix per attribute.
		assertEquals(List.of(List.of("0", "12", "6"), List.of("1", "150.5", "4")), next(pushed));
		// Only ops changes, to 13; current keeps 150.5 but still comes in the same push.
		DataClient.RTDBUpdate(PSDB, "breaker", "CB919", new Vector<Object>(List.of("ops")), new Vector<Object>(List.of(13)));
		assertEquals(List.of(List.of("0", "13", "6"), List.of("1", "150.5", "4")), next(pushed));
		OodbMmiServAgent.close(proxy);
	}

	/** 暂停后写入的值不推送；重启后收到该值；重新发送后再收到一次当前值 */
	@Test
	public void pauseStopsThePushesAndResumeAndResendBringThemBack() throws Exception {
		DataClient.RTDBInsertRow(PSDB, "breaker", new Vector<Object>(List.of("CB929", "订阅929开关", 1009, 1, 3, 12, 150.5)));
		BlockingQueue<Object> pushed = new LinkedBlockingQueue<Object>();
		SyncProxy proxy = subscriber(pushed);
		OodbMmiInfoBean info = info(60);
		OodbMmiServAgent.send(proxy, items(DataClient.RTDBGet_ph(PSDB, "breaker", "CB929"), "ops"), info);
		assertEquals(List.of(List.of("0", "12", "6")), next(pushed));

		// Pause and resume take the same info bean that was used for send.
		OodbMmiServAgent.pause(proxy, info);
		DataClient.RTDBUpdate(PSDB, "breaker", "CB929", new Vector<Object>(List.of("ops")), new Vector<Object>(List.of(13)));
		// One second with nothing arriving is how this test checks that no push is made while
		// paused; with a 60-second period, no periodic push can arrive in that window either.
		assertNull(pushed.poll(1, TimeUnit.SECONDS));
		OodbMmiServAgent.resume(proxy, info);
		// The value written during the pause arrives after resume.
		assertEquals(List.of(List.of("0", "13", "6")), next(pushed));
		// Resend pushes the current value again, although it has not changed since the last push.
		OodbMmiServAgent.resend(proxy, info);
		assertEquals(List.of(List.of("0", "13", "6")), next(pushed));
		OodbMmiServAgent.close(proxy);
	}

	/** 同一订阅者再次下发另一组属性时，推送随即改为新的一组 */
	@Test
	public void aSecondSendForTheSameSubscriberChangesWhatIsPushed() throws Exception {
		DataClient.RTDBInsertRow(PSDB, "breaker", new Vector<Object>(List.of("CB939", "订阅939开关", 1009, 1, 3, 12, 150.5)));
		BlockingQueue<Object> pushed = new LinkedBlockingQueue<Object>();
		SyncProxy proxy = subscriber(pushed);
		int phyId = DataClient.RTDBGet_ph(PSDB, "breaker", "CB939");
		OodbMmiServAgent.send(proxy, items(phyId, "ops"), info(60));
		assertEquals(List.of(List.of("0", "12", "6")), next(pushed));
		// The second send replaces the first subscription for this proxy, so the next push holds
		// only current.
		OodbMmiServAgent.send(proxy, items(phyId, "current"), info(60));
		assertEquals(List.of(List.of("0", "150.5", "4")), next(pushed));
		OodbMmiServAgent.close(proxy);
	}

	/** 后台回送错误（订阅的记录不存在）时，订阅者收到该错误，订阅任务停止 */
	@Test
	public void aServerErrorReachesTheSubscriberAndStopsTheTask() throws Exception {
		BlockingQueue<Object> pushed = new LinkedBlockingQueue<Object>();
		SyncProxy proxy = subscriber(pushed);
		// 60 is used directly as the record id, not looked up with RTDBGet_ph, so it matches no
		// inserted row.
		OodbMmiServAgent.send(proxy, items(60, "ops"), info(60));

		Object fault = next(pushed);
		assertTrue(fault instanceof DataFaultException);
		// The message must begin with 7 and a space; info() also sets the callback id to 7.
		assertTrue(((DataFaultException) fault).getMessage().startsWith("7 "));
		// The failed task stays in taskMap under this proxy but is no longer running.
		assertFalse(OodbMmiService.taskMap.get(proxy).isRunning());
		OodbMmiServAgent.close(proxy);
	}

	/**
	 * Nulls are dropped, so a null from poll can only mean the wait timed out.
	 */
	private static SyncProxy subscriber(final BlockingQueue<Object> pushed) {
		return new SyncProxy() {
			@Override
			public void setData(Object data) {
				if (data != null) {
					pushed.add(data);
				}
			}
		};
	}

	/** breaker 表一条记录的若干属性 */
	private static ArrayList<OodbMmiSendDataBean> items(int phyId, String... attrs) throws Exception {
		// One bean per attribute, in argument order, which fixes the row order of each push; the
		// table and attribute numbers are looked up on every call.
		ArrayList<OodbMmiSendDataBean> items = new ArrayList<OodbMmiSendDataBean>();
		for (String attr : attrs) {
			OodbMmiSendDataBean item = new OodbMmiSendDataBean();
			item.setDBName("psdb");
			item.setTableID(DataClient.RTDBGetTbNo(PSDB, "breaker"));
			item.setRecordID(phyId);
			item.setAttrID(DataClient.RTDBGetAttrNo(PSDB, "breaker", attr));
			items.add(item);
		}
		return items;
	}

	private static OodbMmiInfoBean info(int period) {
		OodbMmiInfoBean info = new OodbMmiInfoBean();
		info.setDomain("local");
		info.setSystem("realtime");
		info.setBobName("scada");
		info.setMmiName("J19");
		info.setCallbackid(7);
		info.setPeriod(period);
		return info;
	}

	/**
	 * Waits up to 10 seconds and fails the test if nothing was pushed in that time.
	 */
	private static Object next(BlockingQueue<Object> pushed) throws InterruptedException {
		Object data = pushed.poll(10, TimeUnit.SECONDS);
		assertNotNull(data);
		return data;
	}
}
