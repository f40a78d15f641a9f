/*
 * Writes operation records through OperDataAgent.insertOperData and DataClient.operInsertData,
 * then reads them back with OperDataAgent.readOperData, which takes a SQL where clause. Rows come
 * back as vectors of 11 strings. readOperData gives null both when nothing matches and when the
 * query fails, and readAttr lists the table's column headers.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.hissql.RDBAttributeBean;
import com.selbelix.hmi.service.operatelog.OperRecBean;
import com.selbelix.hmi.service.operatelog.OperType;

import stubs.StubServers;

/**
 * 操作记录写入和读出 scadadb.operrecord（历史库 SQL 服务替身）
 */
public class OperDataAgentTest {

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void insertedRecordsAreReadBack() {
		// Both records share one user name containing an apostrophe, which the where clause at 170
		// must double. The second record is 1000 ms later, so "order by opertime" puts it second.
		long time = Timestamp.valueOf("2024-02-01 10:00:00").getTime();
		// A return of 0 means the insert succeeded.
		assertEquals(0, OperDataAgent.insertOperData(
				new OperRecBean(time, "O'Brien", OperType.CONTROL, "遥控", "开关 2001 合闸", "node2", 2001, 3)));
		DataClient.operInsertData(new OperRecBean(time + 1000, "O'Brien", OperType.USER, "退出", "node2"));

		Vector<Vector<String>> rows = OperDataAgent.readOperData("username = 'O''Brien' order by opertime");
		assertEquals(2, rows.size());
		// OperType.CONTROL is read back as its text 控制, the two integers come back as "2001" and
		// "3", and the last three columns, which were never given, are empty strings.
		assertEquals(Arrays.asList(String.valueOf(time), "O'Brien", "控制", "遥控", "开关 2001 合闸", "node2", "2001", "3", "", "", ""),
				rows.get(0));
		// 为 0 的长整数和为空的文字不写入
		assertEquals(Arrays.asList(String.valueOf(time + 1000), "O'Brien", "用户登录/退出", "", "退出", "node2", "0", "0", "", "", ""),
				rows.get(1));
	}

	@Test
	public void readsNullWithoutRowsOrOnError() {
		// An unmatched clause and an unknown column both give null rather than an empty vector or
		// an exception.
		assertNull(OperDataAgent.readOperData("username = 'nobody'"));
		assertNull(OperDataAgent.readOperData("no_such_column = 1"));
	}

	@Test
	public void readsTheColumnHeaders() {
		List<RDBAttributeBean> attrs = OperDataAgent.readAttr();
		// Eleven headers, named in upper case: index 1 is USERNAME and index 10 is SYSNAME.
		assertEquals(11, attrs.size());
		assertEquals("USERNAME", attrs.get(1).getName());
		assertEquals("SYSNAME", attrs.get(10).getName());
	}
}
