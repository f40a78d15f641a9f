/*
 * Queries DataClient's four GDI model calls: database info, global configuration, one table's
 * model list and the relation tree. Each is run against the model service started by StubServers,
 * and the names, descriptions and positions are compared with fixed expected values. An unknown
 * table must raise DataFaultException.
 */
package com.selbelix.hmi.service.gdimodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.DataClient;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.gdimodel.beans.DBInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.GlobalItemBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelItemBean;
import com.selbelix.hmi.service.gdimodel.beans.ModelListBean;
import com.selbelix.hmi.service.gdimodel.beans.TableInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.TreeInfoBean;
import com.selbelix.hmi.service.gdimodel.beans.TreeInfoItemBean;

import stubs.StubServers;

/**
 * 通过 DataClient 查询 GDI 模型服务（替身）的库信息、全局配置、实体列表和关系树
 */
public class GDIModelServiceTest {

	private static final String DBID = "local,scada,realtime,scada,gdidb,localhost";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void dbInfoListsTheTablesOfTheGivenApps() throws Exception {
		// The second argument is passed empty, and the app list holds only scada.
		DBInfoBean info = DataClient.queryDBInfo(DBID, "", apps("scada"));

		assertEquals("gdidb", info.getDbName());
		assertEquals("GDI model database", info.getDbDesc());
		List<String> tables = new ArrayList<String>();
		for (TableInfoBean table : info.getTableInfoList()) {
			tables.add(table.getTableName());
		}
		// The table order is part of the check: substation before breaker.
		assertEquals(List.of("substation", "breaker"), tables);
	}

	@Test
	public void globalConfListsTheGlobalTables() throws Exception {
		List<String> tables = new ArrayList<String>();
		for (GlobalItemBean item : DataClient.queryGlobalConf(DBID).getGlobalItemList()) {
			tables.add(item.getTableName() + ":" + item.getTableDesc());
		}
		// Joining name and description as name:desc checks both fields and their order in one
		// comparison.
		assertEquals(List.of("substation:Substation", "study_case:Study case"), tables);
	}

	@Test
	public void modelListDescribesTheColumnsOfTheTable() throws Exception {
		ModelListBean model = DataClient.queryModelList(DBID, "breaker", apps("scada"));

		assertEquals("breaker", model.getTableName());
		List<String> columns = new ArrayList<String>();
		for (ModelItemBean item : model.getModelItemList()) {
			columns.add(item.getColumName());
		}
		assertEquals(List.of("key", "name", "station", "status", "flags"), columns);
		// flags is the fifth column, at list index 4, and its pos is 4 as well. The check then
		// reads the second mask entry of flags and the second reference entry of status.
		ModelItemBean flags = model.getModelItemList().get(4);
		assertEquals(4, flags.getPos());
		assertEquals("tagged", flags.getMask().get(1).getDescr());
		assertEquals("closed", model.getModelItemList().get(3).getReference().get(1).getDescr());
	}

	@Test
	public void treeInfoGivesEveryTableItsNode() throws Exception {
		TreeInfoBean tree = DataClient.queryTreeInfo(DBID);

		// Three nodes are expected. The breaker node is second, and its trunk attribute is
		// station, a column also listed in the breaker model.
		assertEquals(3, tree.getTreeInfoItemList().size());
		TreeInfoItemBean breaker = tree.getTreeInfoItemList().get(1);
		assertEquals("breaker", breaker.getTablename());
		assertEquals(2, breaker.getNodelevel());
		assertEquals("station", breaker.getTrunkAttr());
	}

	@Test
	public void unknownTableIsADataFault() {
		assertThrows(DataFaultException.class, () -> DataClient.queryModelList(DBID, "no_such_table", apps("scada")));
	}

	private static ArrayList<String> apps(String... names) {
		// List.of gives an immutable list, so it is copied into the ArrayList this helper
		// declares.
		return new ArrayList<String>(List.of(names));
	}
}
