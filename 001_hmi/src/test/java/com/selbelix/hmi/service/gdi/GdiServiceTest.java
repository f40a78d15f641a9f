/*
 * Runs DataClient's GDI insert, select, update and delete against the data service that
 * StubServers starts once for the class, and checks each change by reading rows back with a name
 * query. The helpers at the bottom build the nested request beans. Because all tests share one
 * service, each test uses names of its own starting with J11-, so a name lookup finds only that
 * test's rows.
 */
package com.selbelix.hmi.service.gdi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.DataClient;
import com.selbelix.hmi.service.common.exception.DataFaultException;

import stubs.StubServers;

/**
 * 通过 DataClient 对 GDI 数据服务（替身）查询、插入、更新和删除
 */
public class GdiServiceTest {

	private static final String DBID = "local,scada,realtime,scada,gdidb,localhost";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void insertedRowIsSelectedBackWithItsNewKey() throws Exception {
		Vector<TableMsgBean> result = DataClient.GDIinsert(DBID,
				beans(table("breaker", record(null, item("name", "GDI_STRING", "J11-ins"), item("station", "GDI_LONG", "7")))));
		Long key = result.get(0).getTableRecordBean().get(0).getKey();

		// select() drops the name item and returns the key, then the requested columns, so the row
		// is [key, "7", "0"]. Station is read back as inserted, and status, which the insert left
		// out, comes back as 0.
		assertEquals(List.of(List.of(key.toString(), "7", "0")), select("breaker", "J11-ins", "station", "status"));
	}

	@Test
	public void selectReturnsOnlyTheRowsMatchingItsConditions() throws Exception {
		DataClient.GDIinsert(DBID, beans(table("breaker",
				record(null, item("name", "GDI_STRING", "J11-sel-a"), item("flags", "GDI_INT", "2")),
				record(null, item("name", "GDI_STRING", "J11-sel-b"), item("flags", "GDI_INT", "1")))));

		// The like pattern matches both rows, so the flags mask does the filtering. Only J11-sel-a
		// is expected: its flags 2 (binary 10) has bit 1 set when bits count from 0, while flags 1
		// (binary 01) does not.
		ItemBean like = item("name", "GDI_STRING", "J11-sel-%");
		like.setOperator("like");
		ItemBean tagged = item("flags", "GDI_INT", "");
		MaskBean bit1 = new MaskBean();
		bit1.setPos(1);
		bit1.setValue(1);
		tagged.setMask(List.of(bit1));
		Vector<TableMsgBean> result = DataClient.GDIselect(DBID, beans(table("breaker", record(null, like, tagged))));

		List<TableRecordBean> rows = result.get(0).getTableRecordBean();
		assertEquals(1, rows.size());
		// Index 0 is read as the name, which relies on the result keeping the order of the
		// requested items.
		assertEquals("J11-sel-a", rows.get(0).getItem().get(0).getValue());
	}

	/** 中文名称和行值按 GB2312 收发，原样取回 */
	@Test
	public void chineseValuesComeBackUnchanged() throws Exception {
		insert("J11-断路器");
		Vector<TableMsgBean> result = DataClient.GDIselect(DBID,
				beans(table("breaker", record(null, item("name", "GDI_STRING", "J11-断路器")))));
		assertEquals("J11-断路器", result.get(0).getTableRecordBean().get(0).getItem().get(0).getValue());
	}

	@Test
	public void updateChangesTheRowOfItsKey() throws Exception {
		Long key = insert("J11-upd");

		DataClient.GDIupdate(DBID, beans(table("breaker", record(key, item("status", "GDI_INT", "1")))));

		// The row found by name has the inserted key and status 1, so the update reached that row.
		assertEquals(List.of(List.of(key.toString(), "1")), select("breaker", "J11-upd", "status"));
	}

	@Test
	public void deleteRemovesTheRowOfItsKey() throws Exception {
		Long key = insert("J11-del");

		DataClient.GDIdelete(DBID, beans(table("breaker", record(key))));

		assertEquals(List.of(), select("breaker", "J11-del"));
		// Deleting a key that is already gone is expected to throw, so a missing key is reported
		// rather than ignored.
		assertThrows(DataFaultException.class, () -> DataClient.GDIdelete(DBID, beans(table("breaker", record(key)))));
	}

	/** 一次插入多个表、同表多个 bean 和各带记录号的记录：每行只进自己的表一次，并保留各自的记录号 */
	@Test
	public void insertSendsEveryRowOnceToItsOwnTableWithItsOwnKey() throws Exception {
		DataClient.GDIinsert(DBID, beans(
				table("substation", record(null, item("name", "J11-multi-s"))),
				table("breaker", record(null, item("name", "J11-multi-b1"))),
				table("breaker", record(null, item("name", "J11-multi-b2"))),
				table("breaker", record(9101L, item("name", "J11-multi-k1")), record(9102L, item("name", "J11-multi-k2")))));

		// Each name must appear once, and only in its own table. The keyed rows must come back
		// with the keys 9101 and 9102 they were sent with, which select() with no columns returns
		// alone.
		assertEquals(1, select("substation", "J11-multi-s").size());
		assertEquals(List.of(), select("breaker", "J11-multi-s"));
		assertEquals(1, select("breaker", "J11-multi-b1").size());
		assertEquals(1, select("breaker", "J11-multi-b2").size());
		assertEquals(List.of(List.of("9101")), select("breaker", "J11-multi-k1"));
		assertEquals(List.of(List.of("9102")), select("breaker", "J11-multi-k2"));
	}

	@Test
	public void unknownTableIsADataFault() {
		// The record has no items, so only the unknown table name can cause the fault.
		assertThrows(DataFaultException.class, () -> DataClient.GDIselect(DBID, beans(table("no_such_table", record(null)))));
	}

	/** 插入一个断路器，返回其记录号 */
	private static Long insert(String name) throws Exception {
		// Returns the key from the first record of the first table in the insert result.
		return DataClient.GDIinsert(DBID, beans(table("breaker", record(null, item("name", "GDI_STRING", name)))))
				.get(0).getTableRecordBean().get(0).getKey();
	}

	/** 按名称查询，每行为 key 和各列的值 */
	private static List<List<String>> select(String table, String name, String... columns) throws Exception {
		// Builds a key item with an empty value, which comes back filled in, and the name as the
		// condition. Every extra column is typed GDI_INT, so this helper reads int columns only.
		List<ItemBean> items = new ArrayList<ItemBean>();
		items.add(item("key", "GDI_LONG", ""));
		items.add(item("name", "GDI_STRING", name));
		for (String column : columns) {
			items.add(item(column, "GDI_INT", ""));
		}
		// record(null) starts with an empty item list, and setItem replaces it.
		TableRecordBean record = record(null);
		record.setItem(items);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (TableRecordBean row : DataClient.GDIselect(DBID, beans(table(table, record))).get(0).getTableRecordBean()) {
			List<String> values = new ArrayList<String>();
			for (ItemBean item : row.getItem()) {
				// Drops the name item. For example, select("breaker", "J11-upd", "status") gives
				// [[key, "1"]].
				if (!item.getName().equals("name")) {
					values.add(item.getValue());
				}
			}
			rows.add(values);
		}
		return rows;
	}

	private static ItemBean item(String name, String type, String value) {
		ItemBean item = new ItemBean();
		item.setName(name);
		item.setType(type);
		item.setValue(value);
		return item;
	}

	private static ItemBean item(String name, String value) {
		return item(name, "GDI_STRING", value);
	}

	private static TableRecordBean record(Long key, ItemBean... items) {
		TableRecordBean record = new TableRecordBean();
		record.setKey(key);
		// Copied into an ArrayList so the item list can grow, unlike the fixed-size Arrays.asList
		// views that table() and beans() keep.
		record.setItem(new ArrayList<ItemBean>(Arrays.asList(items)));
		return record;
	}

	private static TableMsgBean table(String name, TableRecordBean... records) {
		TableMsgBean table = new TableMsgBean();
		table.setDbname("gdidb");
		table.setTablename(name);
		table.setTableRecordBean(Arrays.asList(records));
		return table;
	}

	private static List<TableMsgBean> beans(TableMsgBean... beans) {
		return Arrays.asList(beans);
	}
}
