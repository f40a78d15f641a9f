/*
 * Exercises realtime-database writes through DataClient and DataClientAdvanced. It inserts,
 * updates and removes breaker records in PSDB, and it sets, clears and reads mask bits on the
 * process status table in SYSMNG. DataClient returns each value as a string, while
 * DataClientAdvanced returns typed values such as Long, Integer and Double. Each pair of tests
 * repeats the same sequence with different keys (CB90x and CB95x), so the two never touch each
 * other's records on the shared server. The tests also rely on records already present after
 * StubServers.start(): breaker CB101, and processes 101 and 103 at phy ids 0 and 2.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.exception.DataFaultException;

import stubs.StubServers;

/**
 * 通过实时库服务（替身）增、改、删记录，置、清、取掩码位
 */
public class OodbWriteTest {

	/**
	 * Database ids passed as the first argument of every call: PSDB for the breaker table, SYSMNG
	 * for the table named by PROC.
	 */
	private static final String PSDB = "local,null,realtime,scada,psdb,null";
	private static final String SYSMNG = "local,null,realtime,public,sysmng,null";
	private static final String PROC = "sys_proc_status_info";

	@BeforeAll
	public static void startServices() throws Exception {
		// Runs once before any test in the class; every test class in this document starts the
		// same servers this way.
		StubServers.start();
	}

	@Test
	public void insertsUpdatesAndRemovesRecords() throws Exception {
		// Each insert variant adds a different key, so the later update and remove steps can
		// address each record separately. Every row gives the key, the name and then five numbers,
		// in column order.
		DataClient.RTDBInsertRow(PSDB, "breaker", row("CB901", "测试901开关", 1001, 0, 3, 0, 0));
		DataClient.RTDBInsert(PSDB, "breaker", new Vector<Vector>(List.of(row("CB902", "测试902开关", 1001, 0, 3, 0, 0))));
		DataClient.RTDBInsertByLongKey(PSDB, "breaker", new ArrayList<ArrayList<Object>>(
				List.of(new ArrayList<Object>(row("CB903", "测试903开关", 1002, 0, 3, 0, 0)))));
		// A read without an attribute list returns every column as a string. The last column,
		// inserted as int 0, comes back as "0.0".
		assertEquals(List.of("CB901", "测试901开关", "1001", "0", "3", "0", "0.0"), DataClient.RTDBRead(PSDB, "breaker", "CB901"));

		// An update without an attribute list takes the six non-key columns in column order, so
		// this row supplies exactly six values and leaves the key as it was.
		assertEquals(true, DataClient.RTDBUpdate(PSDB, "breaker", "CB901", row("改名901开关", 1002, 1, 3, 5, 88.5)));
		// 属性不按列的顺序给出，各值按所给属性的类型发送
		assertEquals(true, DataClient.RTDBUpdate(PSDB, "breaker", "CB902", row("current", "ops"), row(12.5, 7)));
		// The phy id is looked up from key CB903, and the long key from that phy id, so the
		// by-long-key and by-phy-id updates both hit the same record.
		int phy = DataClient.RTDBGet_ph(PSDB, "breaker", "CB903");
		long longKey = DataClient.RTDBGetLongKeyByPhyId(PSDB, "breaker", phy);
		assertTrue(DataClient.RTDBUpdateByLongKey(PSDB, "breaker", longKey, row("closed"), row(1)));
		assertEquals(true, DataClient.RTDBUpdateByPhyId(PSDB, "breaker", phy, row("current"), row(9.5)));
		assertEquals(List.of("CB901", "改名901开关", "1002", "1", "3", "5", "88.5"), DataClient.RTDBRead(PSDB, "breaker", "CB901"));
		// A read with an attribute list returns values in that list's order ("ops" then
		// "current"), whatever order the update used.
		assertEquals(List.of("7", "12.5"), DataClient.RTDBRead(PSDB, "breaker", "CB902", row("ops", "current")));
		assertEquals(List.of("1", "9.5"), DataClient.RTDBRead(PSDB, "breaker", "CB903", row("closed", "current")));

		// Three remove paths each delete one record: by key, by long key, and by a phy id fetched
		// just before removal.
		assertEquals(true, DataClient.RTDBRemove(PSDB, "breaker", "CB901"));
		assertEquals(true, DataClient.RTDBRemoveByLongKey(PSDB, "breaker", longKey));
		assertEquals(true, DataClient.RTDBRemoveByPhy(PSDB, "breaker", DataClient.RTDBGet_ph(PSDB, "breaker", "CB902")));
		// Searching the key column for all three keys returns an empty list instead of throwing,
		// which shows that all three records are gone.
		assertEquals(List.of(), DataClient.RTDBReadByAttrValues(PSDB, "breaker", new Vector(), "key", row("CB901", "CB902", "CB903")));
	}

	@Test
	public void insertsUpdatesAndRemovesRecordsAdvanced() throws Exception {
		// Same sequence as the test above, with keys CB951 to CB953.
		DataClientAdvanced.RTDBInsertRow(PSDB, "breaker", row("CB951", "测试951开关", 1001, 0, 3, 0, 0));
		DataClientAdvanced.RTDBInsert(PSDB, "breaker", new Vector<Vector>(List.of(row("CB952", "测试952开关", 1001, 0, 3, 0, 0))));
		DataClientAdvanced.RTDBInsertByLongKey(PSDB, "breaker", new ArrayList<ArrayList<Object>>(
				List.of(new ArrayList<Object>(row("CB953", "测试953开关", 1002, 0, 3, 0, 0)))));

		assertEquals(true, DataClientAdvanced.RTDBUpdate(PSDB, "breaker", "CB951", row("改名951开关", 1002, 1, 3, 5, 88.5)));
		assertEquals(true, DataClientAdvanced.RTDBUpdate(PSDB, "breaker", "CB952", row("current", "ops"), row(12.5, 7)));
		int phy = DataClientAdvanced.RTDBGet_ph(PSDB, "breaker", "CB953");
		long longKey = DataClientAdvanced.RTDBGetLongKeyByPhyId(PSDB, "breaker", phy);
		assertTrue(DataClientAdvanced.RTDBUpdateByLongKey(PSDB, "breaker", longKey, row("closed"), row(1)));
		assertEquals(true, DataClientAdvanced.RTDBUpdateByPhyId(PSDB, "breaker", phy, row("current"), row(9.5)));
		// Typed read: the third column comes back as Long 1002L, the next three as Integer, and
		// "current" as Double 88.5.
		assertEquals(List.of("CB951", "改名951开关", 1002L, 1, 3, 5, 88.5), DataClientAdvanced.RTDBRead(PSDB, "breaker", "CB951"));
		assertEquals(List.of(7, 12.5), DataClientAdvanced.RTDBRead(PSDB, "breaker", "CB952", row("ops", "current")));
		assertEquals(List.of(1, 9.5), DataClientAdvanced.RTDBRead(PSDB, "breaker", "CB953", row("closed", "current")));

		assertEquals(true, DataClientAdvanced.RTDBRemove(PSDB, "breaker", "CB951"));
		assertEquals(true, DataClientAdvanced.RTDBRemoveByLongKey(PSDB, "breaker", longKey));
		assertEquals(true, DataClientAdvanced.RTDBRemoveByPhy(PSDB, "breaker", DataClientAdvanced.RTDBGet_ph(PSDB, "breaker", "CB952")));
		// After removal, a typed read of the missing key throws DataFaultException.
		assertThrows(DataFaultException.class, () -> DataClientAdvanced.RTDBRead(PSDB, "breaker", "CB952"));
	}

	@Test
	public void aKeyThatIsNotThereIsADataFaultException() {
		// Each write path with a key, phy id (60) or long key (999) that matches no record throws
		// DataFaultException instead of returning false.
		assertThrows(DataFaultException.class, () -> DataClient.RTDBUpdate(PSDB, "breaker", "CB999", row("ops"), row(1)));
		assertThrows(DataFaultException.class, () -> DataClient.RTDBRemove(PSDB, "breaker", "CB999"));
		assertThrows(DataFaultException.class, () -> DataClient.RTDBRemoveByPhy(PSDB, "breaker", 60));
		assertThrows(DataFaultException.class, () -> DataClientAdvanced.RTDBUpdateByLongKey(PSDB, "breaker", 999L, row("ops"), row(1)));
		// 关键字已有的记录不能再插入
		assertThrows(DataFaultException.class, () -> DataClient.RTDBInsertRow(PSDB, "breaker", row("CB101", "重复", 1001, 0, 3, 0, 0)));
	}

	@Test
	public void setsAndClearsMaskBits() throws Exception {
		// 进程 101 的状态为 1：运行
		assertEquals("主用", ((DataUnit) DataClient.RTDBGetMaskName(SYSMNG, PROC, "status", 1)).getStringData());
		// Mask positions by name, as this test and the next one show: 运行 is 0, 主用 is 1, 告警 is 2.
		// The last argument of GetMaskValue and SetMask is the phy id, and phy 0 holds process
		// 101.
		assertEquals(2, bit(DataClient.RTDBGetMaskPos(SYSMNG, PROC, "status", "告警")));
		assertEquals(0, bit(DataClient.RTDBGetMaskValue(SYSMNG, PROC, "status", "主用", 0)));
		// The set returns the new bit value 1, and status goes from 1 to 3 (bits 0 and 1).
		assertEquals(1, bit(DataClient.RTDBSetMask(SYSMNG, PROC, "status", "主用", 0)));
		assertEquals(1, bit(DataClient.RTDBGetMaskValue(SYSMNG, PROC, "status", "主用", 0)));
		// clearMask takes the phy id before the mask name, unlike SetMask. Clearing 运行 takes
		// status from 3 to 2.
		assertEquals(0, bit(DataClient.RTDBclearMask(SYSMNG, PROC, "status", 0, "运行")));
		long longKey = DataClient.RTDBGetLongKeyByPhyId(SYSMNG, PROC, 0);
		// The BLK variants address the record by long key. Setting 告警 (bit 2) takes status from 2
		// to 6.
		assertEquals(1, bit(DataClient.RTDBSetMaskBLK(SYSMNG, PROC, "status", "告警", longKey)));
		assertEquals(1, bit(DataClient.RTDBGetMaskValueBLK(SYSMNG, PROC, "status", "告警", longKey)));
		// 2 + 4 = 6: bit 1 from the set at 98 plus bit 2 from the set at 102, with bit 0 cleared
		// at 100.
		assertEquals(List.of("6"), DataClient.RTDBRead(SYSMNG, PROC, "101", row("status")));
		assertEquals(0, bit(DataClient.RTDBclearMaskBLK(SYSMNG, PROC, "status", longKey, "告警")));
		assertEquals(0, bit(DataClient.RTDBGetMaskValueBLK(SYSMNG, PROC, "status", "告警", longKey)));
	}

	@Test
	public void setsAndClearsMaskBitsAdvanced() throws Exception {
		// 进程 103 的状态为 0
		assertEquals("运行", ((DataUnit) DataClientAdvanced.RTDBGetMaskName(SYSMNG, PROC, "status", 0)).getStringData());
		// Process 103 at phy id 2 starts at status 0. Setting and then clearing 告警 goes 0 → 4 → 0,
		// and setting 运行 by long key then gives 1.
		assertEquals(1, bit(DataClientAdvanced.RTDBGetMaskPos(SYSMNG, PROC, "status", "主用")));
		assertEquals(1, bit(DataClientAdvanced.RTDBSetMask(SYSMNG, PROC, "status", "告警", 2)));
		assertEquals(1, bit(DataClientAdvanced.RTDBGetMaskValue(SYSMNG, PROC, "status", "告警", 2)));
		assertEquals(0, bit(DataClientAdvanced.RTDBclearMask(SYSMNG, PROC, "status", 2, "告警")));
		long longKey = DataClientAdvanced.RTDBGetLongKeyByPhyId(SYSMNG, PROC, 2);
		assertEquals(1, bit(DataClientAdvanced.RTDBSetMaskBLK(SYSMNG, PROC, "status", "运行", longKey)));
		assertEquals(1, bit(DataClientAdvanced.RTDBGetMaskValueBLK(SYSMNG, PROC, "status", "运行", longKey)));
		// The typed read returns status as Integer 1, not "1".
		assertEquals(List.of(1), DataClientAdvanced.RTDBRead(SYSMNG, PROC, "103", row("status")));
		assertEquals(0, bit(DataClientAdvanced.RTDBclearMaskBLK(SYSMNG, PROC, "status", longKey, "运行")));
		// A mask name that the status attribute lacks throws DataFaultException.
		assertThrows(DataFaultException.class, () -> DataClientAdvanced.RTDBGetMaskPos(SYSMNG, PROC, "status", "没有"));
	}

	/**
	 * Wraps the values, in the order given, in a raw Vector. List.of throws NullPointerException
	 * on a null element, so no null value can be passed through here.
	 */
	private static Vector row(Object... values) {
		return new Vector<Object>(List.of(values));
	}

	/**
	 * Casts the result to DataUnit and returns its long data. Any other result type throws
	 * ClassCastException.
	 */
	private static long bit(Object result) {
		return ((DataUnit) result).getLongData();
	}
}
