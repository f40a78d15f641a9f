/*
 * Archives, restores and moves history files through DataClient, using a scratch table created
 * once in the stub SQL database and files under target/hismgr. Rows are inserted with parameter
 * binding, then read back as tag id lists to see which rows archiving removed and recovery put
 * back. Each test uses its own year, so their rows never overlap.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.HisSqlDataType;

import stubs.StubServers;

/**
 * 历史库归档、移动文件和恢复（历史库管理服务替身，用历史库 SQL 服务替身的库），目录在工作目录的 target/ 下
 */
public class HisMgrServAgentTest {

	private static final String DBID = "local,null,realtime,data_srv,null,null";
	private static final String SID = "hisdb";
	private static final String DIR = "target/hismgr";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
		// Created once per class; each test adds rows with distinct tag ids.
		DataClient.RDBCommand(DBID, SID, "create table scadadb.his_arch(occur_time TIMESTAMP, tagid BIGINT, val DOUBLE)");
	}

	@Test
	public void archivesRowsInTheRangeAndCleansThem() throws Exception {
		insert("2001-01-01 10:00:00", 1);
		insert("2001-01-01 11:00:00", 2);
		insert("2001-01-02 10:00:00", 3);
		// Timestamp.valueOf reads local time, so start and end are epoch seconds in the JVM's
		// zone.
		int start = seconds("2001-01-01 00:00:00");
		int end = seconds("2001-01-01 23:59:59");
		assertEquals(0, DataClient.archiveRequest(DBID, start, end, DIR, "scadadb.his_arch", "occur_time", 1, SID));
		// The archive file name joins table, start and end with underscores.
		assertTrue(new File(DIR, "scadadb.his_arch_" + start + "_" + end + ".csv").exists());
		List<Object> left = tagids();
		// Each row comes back as a list of column strings, so tag 3, which lies outside the range,
		// appears as [3].
		assertTrue(left.contains(Arrays.asList("3")));
		assertFalse(left.contains(Arrays.asList("1")) || left.contains(Arrays.asList("2")));
	}

	@Test
	public void recoversAnArchiveFile() throws Exception {
		insert("2002-01-01 10:00:00", 4);
		insert("2002-01-01 11:00:00", 5);
		int start = seconds("2002-01-01 00:00:00");
		int end = seconds("2002-01-01 23:59:59");
		DataClient.archiveRequest(DBID, start, end, DIR, "scadadb.his_arch", "occur_time", 1, SID);
		assertFalse(tagids().contains(Arrays.asList("4")));
		// Recovery appends the rows of the archive file, named by the same pattern, back into the
		// table.
		assertEquals(0, DataClient.recoveryFileRequest(DBID, "his_arch", "scadadb", "append", DIR,
				"scadadb.his_arch_" + start + "_" + end + ".csv", DIR, 0, SID));
		assertTrue(tagids().containsAll(Arrays.asList(Arrays.asList("4"), Arrays.asList("5"))));
	}

	@Test
	public void movesAFileAndFailsOnAMissingOne() throws Exception {
		new File(DIR, "from").mkdirs();
		Files.write(new File(DIR, "from/move.csv").toPath(), "x".getBytes());
		assertEquals(0, DataClient.moveFileRequest(DBID, DIR + "/from", DIR + "/to", "move.csv", 0));
		assertTrue(new File(DIR, "to/move.csv").exists());
		assertFalse(new File(DIR, "from/move.csv").exists());
		// The source file is gone after the first move, so a second move must give a nonzero
		// result.
		assertTrue(DataClient.moveFileRequest(DBID, DIR + "/from", DIR + "/to", "move.csv", 0) != 0);
	}

	private static void insert(String time, long tagid) throws Exception {
		List<HisSqlProtos.Attribute> attrs = Arrays.asList(RDBTest.attr("occur_time", HisSqlDataType.getTimeType()),
				RDBTest.attr("tagid", HisSqlDataType.getLongType()), RDBTest.attr("val", HisSqlDataType.getDoubleType()));
		// Each value pairs a column name with its value; the time goes in as epoch milliseconds.
		List<List<Object>> values = Arrays.asList(Arrays.<Object>asList("occur_time", Timestamp.valueOf(time).getTime()),
				Arrays.<Object>asList("tagid", tagid), Arrays.<Object>asList("val", 1.0));
		DataClient.RDBCommand(DBID, SID, "insert into scadadb.his_arch values (?,?,?)", attrs, values);
	}

	private static List<Object> tagids() throws Exception {
		return DataClient.RDBQueryDataBySql(DBID, SID, "select tagid from scadadb.his_arch");
	}

	private static int seconds(String time) {
		return (int) (Timestamp.valueOf(time).getTime() / 1000);
	}
}
