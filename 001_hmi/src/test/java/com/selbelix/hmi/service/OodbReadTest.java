/*
 * Reads schema details, records and query results from a stub real-time database service, once
 * through DataClient and once through DataClientAdvanced. Both paths address the same tables.
 * DataClient returns every cell as a string, while DataClientAdvanced returns typed values such as
 * Long and Float. A page-by-page read, an empty query, unknown names and an unknown context round
 * out the checks.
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

import com.selbelix.hmi.service.common.SyncProxy;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.protos.OodbProtos.OodbType;
import com.selbelix.hmi.service.oodb.PageBean;

import stubs.StubServers;

/**
 * 通过实时库服务（替身）取表信息、读记录和查询
 */
public class OodbReadTest {

	/**
	 * Comma-separated fields; the fifth names the database, psdb or sysmng, which RTDBGetDBName
	 * returns.
	 */
	private static final String PSDB = "local,null,realtime,scada,psdb,null";
	private static final String SYSMNG = "local,null,realtime,public,sysmng,null";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void getsTableInformation() throws Exception {
		assertEquals(List.of("psdb"), DataClient.RTDBGetDBName(PSDB));
		assertEquals(4, DataClient.RTDBGetTabNum(PSDB));
		// Tables are numbered by their position in this list, so analog is 1 and breaker 2.
		assertEquals(List.of("substation", "analog", "breaker", "oo_mask"), DataClient.RTDBGetTbName(PSDB));
		assertEquals(1, DataClient.RTDBGetTbNo(PSDB, "analog"));
		assertEquals(6, DataClient.RTDBGetAttrNum(PSDB, "analog"));
		// The value attribute is number 3: 4 bytes long, starting 80 bytes into the record.
		assertEquals(3, DataClient.RTDBGetAttrNo(PSDB, "analog", "value"));
		assertEquals(4, DataClient.RTDBGetAttrLen(PSDB, "analog", "value"));
		assertEquals(80, DataClient.RTDBGetAttrOff(PSDB, "analog", "value"));
		assertEquals(OodbType.OODBFLOAT_VALUE, DataClient.RTDBGetAttrType(PSDB, "analog", "value"));
		// Each description row holds name, type, length and description; the whole-table form
		// gives the type as an OodbType.
		assertEquals(List.of("value", OodbType.OODBFLOAT, 4, "量测值"), DataClient.RTDBGetAttrDesc(PSDB, "analog").get(3));
		// When a name list is given, the type comes back as a name string such as short instead.
		assertEquals(List.of(List.of("status", "short", 4, "量测状态")),
				DataClient.RTDBGetAttrDesc(PSDB, "analog", new Vector<String>(List.of("status"))));
		assertEquals("id", DataClient.RTDBGetKeyName(PSDB, "analog"));
		assertEquals(8, DataClient.RTDBGetKeyLen(PSDB, "analog"));
		assertEquals(0, DataClient.RTDBGetKeyOff(PSDB, "analog"));
		assertEquals(92, DataClient.RTDBGetRecLen(PSDB, "analog"));
		assertEquals(4, DataClient.RTDBGetRecordNum(PSDB, "analog"));
		assertEquals(64, DataClient.RTDBGetMaxNum(PSDB, "analog"));
		// Checked only to be no later than now.
		assertTrue(DataClient.RTDBGetTimeStamp(PSDB, "analog") <= System.currentTimeMillis());
		// _ph maps a key to its physical id, and RTDBGetLongKeyByPhyId maps it back: 2003 gives 2,
		// and 2 gives 2003.
		assertEquals(2, DataClient.RTDBGet_ph(PSDB, "analog", "2003"));
		assertEquals(2003L, DataClient.RTDBGetLongKeyByPhyId(PSDB, "analog", 2));
	}

	@Test
	public void getsTableInformationAdvanced() throws Exception {
		// The advanced path also reads the sysmng database, which has two tables.
		assertEquals(List.of("sysmng"), DataClientAdvanced.RTDBGetDBName(SYSMNG));
		assertEquals(2, DataClientAdvanced.RTDBGetTabNum(SYSMNG));
		assertEquals(List.of("sys_proc_status_info", "oo_mask"), DataClientAdvanced.RTDBGetTbName(SYSMNG));
		assertEquals(1, DataClientAdvanced.RTDBGetTbNo(SYSMNG, "oo_mask"));
		assertEquals(7, DataClientAdvanced.RTDBGetAttrNum(PSDB, "breaker"));
		assertEquals(5, DataClientAdvanced.RTDBGetAttrNo(PSDB, "breaker", "ops"));
		assertEquals(2, DataClientAdvanced.RTDBGetAttrLen(PSDB, "breaker", "ops"));
		assertEquals(106, DataClientAdvanced.RTDBGetAttrOff(PSDB, "breaker", "ops"));
		assertEquals(OodbType.OODBSMALLINT_VALUE, DataClientAdvanced.RTDBGetAttrType(PSDB, "breaker", "ops"));
		// The breaker key is a 32-byte char attribute, which is why its long key is built from
		// table number and physical id.
		assertEquals(List.of("key", OodbType.OODBCHAR, 32, "开关编号"), DataClientAdvanced.RTDBGetAttrDesc(PSDB, "breaker").get(0));
		assertEquals(List.of(List.of("closed", "bit", 1, "合位")),
				DataClientAdvanced.RTDBGetAttrDesc(PSDB, "breaker", new Vector<String>(List.of("closed"))));
		assertEquals("key", DataClientAdvanced.RTDBGetKeyName(PSDB, "breaker"));
		assertEquals(32, DataClientAdvanced.RTDBGetKeyLen(PSDB, "breaker"));
		assertEquals(0, DataClientAdvanced.RTDBGetKeyOff(PSDB, "breaker"));
		assertEquals(116, DataClientAdvanced.RTDBGetRecLen(PSDB, "breaker"));
		assertEquals(2, DataClientAdvanced.RTDBGetRecordNum(PSDB, "substation"));
		assertEquals(16, DataClientAdvanced.RTDBGetMaxNum(PSDB, "substation"));
		assertTrue(DataClientAdvanced.RTDBGetTimeStamp(PSDB, "substation") <= System.currentTimeMillis());
		assertEquals(1, DataClientAdvanced.RTDBGet_ph(PSDB, "breaker", "CB102"));
		// 关键字不是长整型时，长关键字由表号和物理号组成
		assertEquals((2L << 32) | 1, DataClientAdvanced.RTDBGetLongKeyByPhyId(PSDB, "breaker", 1));
	}

	@Test
	public void readsAndQueriesRecords() throws Exception {
		Vector<String> props = new Vector<String>(List.of("name", "value"));
		Vector<Vector<String>> rows = DataClient.RTDBRead(PSDB, "analog");
		assertEquals(4, rows.size());
		// Whole rows in attribute order, every cell a string.
		assertEquals(List.of("2001", "城东变1号主变有功", "1001", "35.5", "1", "1"), rows.get(0));
		assertEquals(List.of("城西变2号主变有功", "48.0"), DataClient.RTDBRead(PSDB, "analog", props).get(3));
		// Start 1 and count 2 skip the first record, giving 2002 and 2003.
		assertEquals(List.of("2002", "2003"), column(DataClient.RTDBRead(PSDB, "analog", 1, 2), 0));
		// Start 3 with count 5 asks past the four records and gets only the last one.
		assertEquals(List.of(List.of("城西变2号主变有功", "48.0")), DataClient.RTDBRead(PSDB, "analog", props, 3, 5));
		assertEquals("城东变1号主变无功", DataClient.RTDBRead(PSDB, "analog", "2002").get(1));
		assertEquals(List.of("城东变1号主变无功", "12.25"), DataClient.RTDBRead(PSDB, "analog", "2002", props));
		// Matching on the substation attribute works whether the value is passed as an Integer or
		// as a String.
		assertEquals(List.of("2003", "2004"), column(DataClient.RTDBRead(PSDB, "analog", "substation", (Object) 1002), 0));
		assertEquals(List.of("2001", "2002"), column(DataClient.RTDBRead(PSDB, "analog", "substation", "1001"), 0));
		assertEquals(List.of(List.of("城西变母线电压", "221.5")), DataClient.RTDBRead(PSDB, "analog", props, "point", (Object) 3));
		assertEquals(List.of(List.of("城西变母线电压", "221.5")), DataClient.RTDBRead(PSDB, "analog", props, "point", "3"));
		assertEquals(List.of("城东变1号主变有功", "城西变2号主变有功"),
				column(DataClient.RTDBReadByAttrValues(PSDB, "analog", props, "point", new Vector<Object>(List.of(4, 1))), 0));
		assertEquals(List.of("城西变2号主变有功", "城东变1号主变有功"),
				column(DataClient.RTDBReadByLongKey(PSDB, "analog", props, new ArrayList<Long>(List.of(2004L, 2001L))), 0));
		// Physical id 1 is record 2002, consistent with 2003 being 2.
		assertEquals(List.of(List.of("城东变1号主变无功", "12.25")), DataClient.RTDBReadByPhyId(PSDB, "analog", props, 1));
		// Follows the substation relation from 1002 to its analog records.
		assertEquals(List.of("2003", "2004"), column(DataClient.RTDBReadRel(PSDB, "1002", "substation", "analog"), 0));
		assertEquals(List.of("2001", "2002"), column(DataClient.RTDBReadRelByLongKey(PSDB, 1001L, "substation", "analog"), 0));
		// Each condition holds an attribute, a numeric code and a value; with both conditions,
		// only record 2001 matches.
		Vector<Vector<String>> conditions = new Vector<Vector<String>>(List.of(
				new Vector<String>(List.of("value", "2", "35.5")), new Vector<String>(List.of("substation", "3", "1001"))));
		assertEquals(List.of(List.of("城东变1号主变有功", "35.5")), DataClient.oodbFuzzyquery(PSDB, "analog", props, conditions));
	}

	@Test
	public void readsAndQueriesRecordsAdvanced() throws Exception {
		Vector<String> props = new Vector<String>(List.of("name", "value"));
		Vector<Vector<Object>> rows = DataClientAdvanced.RTDBRead(PSDB, "analog");
		// Typed row: key and substation as Long, name as String, value as Float, and the last two
		// as Integer.
		assertEquals(List.of(2001L, "城东变1号主变有功", 1001L, 35.5f, 1, 1), rows.get(0));
		assertEquals(List.of("城西变2号主变有功", 48f), DataClientAdvanced.RTDBRead(PSDB, "analog", props).get(3));
		assertEquals(List.of(2002L, 2003L), column(DataClientAdvanced.RTDBRead(PSDB, "analog", 1, 2), 0));
		assertEquals(List.of(List.of("城西变2号主变有功", 48f)), DataClientAdvanced.RTDBRead(PSDB, "analog", props, 3, 5));
		assertEquals("城东变1号主变无功", DataClientAdvanced.RTDBRead(PSDB, "analog", "2002").get(1));
		// The same read as through DataClient, but the value is the Float 12.25 instead of a
		// string.
		assertEquals(List.of("城东变1号主变无功", 12.25f), DataClientAdvanced.RTDBRead(PSDB, "analog", "2002", props));
		assertEquals(List.of(2003L, 2004L), column(DataClientAdvanced.RTDBRead(PSDB, "analog", "substation", (Object) 1002), 0));
		assertEquals(List.of(List.of("城西变母线电压", 221.5f)), DataClientAdvanced.RTDBRead(PSDB, "analog", props, "point", "3"));
		assertEquals(List.of("城东变1号主变有功", "城西变2号主变有功"),
				column(DataClientAdvanced.RTDBReadByAttrValues(PSDB, "analog", props, "point", new Vector<Object>(List.of(4, 1))), 0));
		assertEquals(List.of("城西变2号主变有功"),
				column(DataClientAdvanced.RTDBReadByLongKey(PSDB, "analog", props, new ArrayList<Long>(List.of(2004L))), 0));
		assertEquals(List.of(List.of("城东变1号主变无功", 12.25f)), DataClientAdvanced.RTDBReadByPhyId(PSDB, "analog", props, 1));
		// The relation can also end at breaker, giving its string key CB201.
		assertEquals(List.of("CB201"), column(DataClientAdvanced.RTDBReadRel(PSDB, "1002", "substation", "breaker"), 0));
		assertEquals(List.of(2001L, 2002L), column(DataClientAdvanced.RTDBReadRelByLongKey(PSDB, 1001L, "substation", "analog"), 0));
		// A single condition on voltage against 150 returns only the 城西变 substation.
		Vector<Vector<String>> conditions = new Vector<Vector<String>>(List.of(new Vector<String>(List.of("voltage", "1", "150"))));
		assertEquals(List.of(List.of("城西变")), DataClientAdvanced.oodbFuzzyquery(PSDB, "substation", new Vector<String>(List.of("name")), conditions));
	}

	@Test
	public void readsATablePageByPage() throws Exception {
		// RTDBReadPro returns the page count and rows per page; each page is then read starting at
		// page times size.
		PageBean pageBean = DataClientAdvanced.RTDBReadPro(PSDB, "analog");
		List<Object> ids = new ArrayList<Object>();
		for (int page = 0; page < pageBean.getPages(); page++) {
			int size = pageBean.getRecordsInOnePage();
			ids.addAll(column(DataClientAdvanced.RTDBRead(PSDB, "analog", new Vector<String>(List.of("id")), page * size, size), 0));
		}
		// Together the pages give every id exactly once, in order.
		assertEquals(List.of(2001L, 2002L, 2003L, 2004L), ids);
	}

	@Test
	public void aQueryThatMatchesNoRowGivesAnEmptyList() throws Exception {
		// No match gives an empty list, not an exception, even with an empty attribute list.
		Vector<Vector<String>> conditions = new Vector<Vector<String>>(List.of(new Vector<String>(List.of("point", "5", "0"))));
		assertEquals(List.of(), DataClient.oodbFuzzyquery(PSDB, "analog", new Vector<String>(), conditions));
	}

	@Test
	public void unknownTableOrRecordIsADataFaultException() {
		// An unknown table, or an unknown key in a known table, raises DataFaultException.
		assertThrows(DataFaultException.class, () -> DataClient.RTDBRead(PSDB, "no_such_table"));
		assertThrows(DataFaultException.class, () -> DataClient.RTDBRead(PSDB, "analog", "9999"));
		assertThrows(DataFaultException.class, () -> DataClientAdvanced.RTDBGetRecordNum(PSDB, "no_such_table"));
	}

	@Test
	public void anUnknownContextIsReportedAndNothingIsSent() throws Exception {
		SyncProxy proxy = new SyncProxy();
		// The context is unknown, so the proxy should hold only the context error.
		OodbServAgent.RTDBGetTabNum(proxy, "local,null,no_such_context,scada,psdb,null");
		// 若请求仍被发出，其应答会在此期间覆盖上下文错误
		Thread.sleep(500);
		assertThrows(DataFaultException.class, proxy::getData);
	}

	/**
	 * Picks cell i of every row, keeping row order.
	 */
	private static List<Object> column(Vector<? extends Vector<?>> rows, int i) {
		List<Object> column = new ArrayList<Object>();
		for (Vector<?> row : rows) {
			column.add(row.get(i));
		}
		return column;
	}
}
