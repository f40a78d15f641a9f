/*
 * Sends SQL through DataClient's RDB calls to the history-database SQL service started by
 * StubServers, always with the same DBID and SID. Query calls return rows as lists of strings.
 * Attribute calls return column names with type numbers that match HisSqlDataType. RDBCommand runs
 * DDL and DML, and one overload binds typed values to "?" placeholders. SQL errors come back as
 * DataFaultException. The table scadadb.mng_app_info holds three rows of four columns, two of
 * which have CONTEXT = 1. Tests that create tables each use their own name (rdb_cmd, rdb_var).
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.protos.HisSqlProtos;
import com.selbelix.hmi.service.hissql.HisSqlDataType;
import com.selbelix.hmi.service.hissql.RDBAttributeBean;

import stubs.StubServers;

/**
 * 通过历史库 SQL 服务（替身，H2）查询和执行 SQL
 */
public class RDBTest {

	private static final String DBID = "local,null,realtime,data_srv,null,null";
	private static final String SID = "hisdb";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void queriesDataBySql() throws Exception {
		// Numbers come back as strings, for example APP_ID 100000 as "100000", and the rows keep
		// the SQL's order.
		List<Object> rows = DataClient.RDBQueryDataBySql(DBID, SID,
				"select APP_ID,NODE_16 from scadadb.mng_app_info where CONTEXT = 1 order by APP_ID");
		assertEquals(Arrays.asList(Arrays.asList("100000", "1"), Arrays.asList("200000", "2")), rows);
	}

	@Test
	public void queriesDataByTable() throws Exception {
		List<Object> rows = DataClient.RDBQueryDataByTable(DBID, SID, "scadadb.mng_app_info");
		// The whole table comes back as three rows, each a list of four values.
		assertEquals(3, rows.size());
		assertEquals(4, ((List<?>) rows.get(0)).size());
	}

	@Test
	public void queriesDataByTopNum() throws Exception {
		// A top number of 1 limits the result to one row.
		assertEquals(1, DataClient.RDBQueryDataByTopNum(DBID, SID, "scadadb.mng_app_info", 1).size());
	}

	@Test
	public void queriesAttributesBySql() throws Exception {
		// Names are UTF-8 ByteStrings and types are int ustype values, compared with ValType
		// numbers: APP_ID is int and NODE_16 is long.
		List<HisSqlProtos.Attribute> attrs = DataClient.RDBQueryAttributeBySql(DBID, SID,
				"select APP_ID,NODE_16 from scadadb.mng_app_info");
		assertEquals(ByteString.copyFromUtf8("APP_ID"), attrs.get(0).getName());
		assertEquals(HisSqlDataType.getIntType().getNumber(), attrs.get(0).getUstype());
		assertEquals(HisSqlDataType.getLongType().getNumber(), attrs.get(1).getUstype());
		// The RDBAttributeBean variant returns the name as a plain String.
		assertEquals("NODE_16", DataClient.RDBQueryRDBAttributeBySql(DBID, SID,
				"select APP_ID,NODE_16 from scadadb.mng_app_info").get(1).getName());
	}

	@Test
	public void queriesAttributesByTable() throws Exception {
		// operrecord has 11 columns: OPERTIME is time-typed and USERNAME is string-typed.
		List<RDBAttributeBean> attrs = DataClient.RDBQueryAttributeByTable(DBID, SID, "scadadb.operrecord");
		assertEquals(11, attrs.size());
		assertEquals("OPERTIME", attrs.get(0).getName());
		assertEquals(HisSqlDataType.getTimeType().getNumber(), attrs.get(0).getUstype());
		assertEquals(HisSqlDataType.getStringType().getNumber(), attrs.get(1).getUstype());
	}

	@Test
	public void insertedRowIsSeenByALaterQuery() throws Exception {
		// The create returns 0. The insert's return is not checked, and the following select sees
		// the inserted row.
		assertEquals(0, DataClient.RDBCommand(DBID, SID, "create table scadadb.rdb_cmd(id INT, name VARCHAR(32))"));
		DataClient.RDBCommand(DBID, SID, "insert into scadadb.rdb_cmd values (1, '开关一')");
		assertEquals(Arrays.asList(Arrays.asList("1", "开关一")),
				DataClient.RDBQueryDataBySql(DBID, SID, "select * from scadadb.rdb_cmd"));
	}

	@Test
	public void commandWithAttributesBindsEachType() throws Exception {
		DataClient.RDBCommand(DBID, SID,
				"create table scadadb.rdb_var(id INT, num BIGINT, val DOUBLE, d DATE, t TIMESTAMP, name VARCHAR(32))");
		long day = java.sql.Date.valueOf("2024-03-01").getTime();
		long at = Timestamp.valueOf("2024-03-01 12:30:45.250").getTime();
		// Each Attribute pairs a column name with its type. The values list pairs the same names,
		// in the same order, with Java values: Integer, Long, Double, java.util.Date, a long
		// millisecond count for the timestamp, and String.
		List<HisSqlProtos.Attribute> attrs = Arrays.asList(attr("id", HisSqlDataType.getIntType()),
				attr("num", HisSqlDataType.getLongType()), attr("val", HisSqlDataType.getDoubleType()),
				attr("d", HisSqlDataType.getDateType()), attr("t", HisSqlDataType.getTimeType()),
				attr("name", HisSqlDataType.getStringType()));
		// 9000000000 exceeds the int maximum of 2147483647, so "num" has to be bound as a long.
		List<List<Object>> values = Arrays.asList(Arrays.<Object>asList("id", 7), Arrays.<Object>asList("num", 9000000000L),
				Arrays.<Object>asList("val", 1.5), Arrays.<Object>asList("d", new java.util.Date(day)),
				Arrays.<Object>asList("t", at), Arrays.<Object>asList("name", "母线"));
		// The six placeholders take the six attributes in order, and a return of 0 means success.
		assertEquals(0, DataClient.RDBCommand(DBID, SID, "insert into scadadb.rdb_var values (?,?,?,?,?,?)", attrs, values));
		// 日期按毫秒数回送，时间戳保留毫秒
		assertEquals(Arrays.asList(Arrays.asList("7", "9000000000", "1.5", String.valueOf(day), String.valueOf(at), "母线")),
				DataClient.RDBQueryDataBySql(DBID, SID, "select * from scadadb.rdb_var"));
	}

	@Test
	public void badSqlIsADataFaultException() {
		// The message contains NO_SUCH, the table name in upper case, so the database's error text
		// reaches the exception. It is also passed as the assertion message, for failure output.
		DataFaultException e = assertThrows(DataFaultException.class,
				() -> DataClient.RDBCommand(DBID, SID, "insert into scadadb.no_such values (1)"));
		assertTrue(e.getMessage().contains("NO_SUCH"), e.getMessage());
		// A truncated select also faults, rather than returning an empty list.
		assertThrows(DataFaultException.class, () -> DataClient.RDBQueryDataBySql(DBID, SID, "select * from"));
	}

	/**
	 * Builds an Attribute from a UTF-8 name and the type's number. It is package-private.
	 */
	static HisSqlProtos.Attribute attr(String name, HisSqlProtos.ValType type) {
		return HisSqlProtos.Attribute.newBuilder().setName(ByteString.copyFromUtf8(name)).setUstype(type.getNumber()).build();
	}
}
