/*
 * Reads mask definitions from oo_mask through the MaskUtil singleton for two database ids. It
 * looks masks up by name, by position and by whole database.
 */
package com.selbelix.hmi.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.StubServers;

/**
 * 从实时库服务（替身）的 oo_mask 表读掩码信息
 */
public class MaskUtilTest {

	private static final String PSDB = "local,null,realtime,scada,psdb,null";
	private static final String SYSMNG = "local,null,realtime,public,sysmng,null";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void readsTheMasksOfEachDatabase() {
		MaskUtil maskUtil = MaskUtil.getInstance();
		// 只读一张表的掩码
		assertEquals(1, maskUtil.getMaskPositionByMname(SYSMNG, "sys_proc_status_info", "status", "主用"));
		assertEquals(Map.of(1, "进程正在运行", 2, "进程为主用", 3, "进程有告警"),
				maskUtil.getRTDBAttributeMasks(SYSMNG, "sys_proc_status_info", "status"));

		// 读全库的掩码，每个库各读一次
		assertEquals(Set.of("sys_proc_status_info"), maskUtil.getMasks(SYSMNG).keySet());
		assertEquals(Set.of("analog"), maskUtil.getMasks(PSDB).keySet());
		// The lookup by name gives the mask's value as a long, while getMaskPositionByMname gives
		// an int position.
		assertEquals(4L, maskUtil.getMaskValueByMname(PSDB, "analog", "status", "越限"));
		assertEquals("量测值可疑", maskUtil.getMaskByPosition(PSDB, "analog", "status", 1).getDescr());
		// 没有掩码的量测点
		assertEquals(-1, maskUtil.getMaskPositionByMname(PSDB, "analog", "value", "越限"));
		assertNull(maskUtil.getMaskByPosition(PSDB, "analog", "value", 1));
	}
}
