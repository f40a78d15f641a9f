/*
 * Checks how contexts and app families are read: names and numbers from configuration, the apps of
 * each context from a stubbed SQL service, and the fallback used when that query fails.
 */
package com.selbelix.hmi.contextmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.HisSqlStub;
import stubs.StubServers;

/**
 * 态和应用族来自 conf/app_define.sys，态下的应用从历史库 SQL 服务（替身，H2）的 scadadb.mng_app_info 取
 */
public class ContextTest {

	private static final String DOMAIN = DomainManager.getDomainName();

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void readsContextsAndTheAppsOfAContext() {
		// 态名由描述推导，态号和英文名取自配置
		List<Context> contexts = Context.getAllContexts(DomainManager.getLocalDomain());
		// The list prints the descriptive names, in configured order.
		assertEquals("[实时态, 研究态]", contexts.toString());
		Context study = Context.getContext("study");
		assertEquals(2, study.getContextId());
		assertSame(study, Context.getContext(DOMAIN, 2));
		assertSame(study, Context.getContextByEng("study"));
		// Lookup by string takes the English name, so the descriptive name finds nothing.
		assertNull(Context.getContext("研究态"));

		// 实时态的应用和所在节点来自 mng_app_info 中 CONTEXT=1、SYSTEM_ID=0 的行
		List<App> apps = Context.getContext("realtime").getApps(DOMAIN);
		assertEquals("[scada, pas]", apps.toString());
		// Name lookup ignores case: PAS returns the same instance found for the realtime context.
		assertSame(AppFamily.getAppByName(DOMAIN, "PAS"), apps.get(1));
		assertEquals(2L, apps.get(1).getOccupiedNodeID());
		// 表中没有行的态没有应用（不是查询失败）
		assertTrue(new Context(99, "nowhere", "无", "nowhere").getApps(DOMAIN).isEmpty());
	}

	@Test
	public void appFamiliesGroupTheConfiguredApps() {
		assertEquals(3, AppFamily.getAllAppFamilys(DOMAIN).size());
		// 只有 app_is_disp 为 1 的应用显示
		assertEquals("[scada, pas]", AppFamily.getAllApp(DOMAIN).toString());
		App dataSrv = AppFamily.getApp(DOMAIN, "3300000");
		assertEquals("public", dataSrv.getAppFamily().getAppFamilyName());
		assertEquals("public", AppFamily.getAppName(DOMAIN, "DATA_SRV"));
		// getType gives a number per app, and an unknown name yields Integer.MAX_VALUE rather than
		// an exception.
		assertEquals(2, AppFamily.getType(DOMAIN, "pas"));
		assertEquals(Integer.MAX_VALUE, AppFamily.getType(DOMAIN, "no_such_app"));
	}

	@Test
	public void appsFallBackToAllDisplayedAppsWhenTheQueryFails() throws Exception {
		// 历史库中暂时没有 mng_app_info 表，服务回送出错
		try (Statement db = ((HisSqlStub) StubServers.getService("his_sql_srv")).getConnection().createStatement()) {
			// Renaming the table makes the service send back an error. The finally block renames
			// it back so other tests still find it.
			db.execute("ALTER TABLE scadadb.mng_app_info RENAME TO mng_app_info_off");
			try {
				// On that error, even an unknown context gets every displayed app rather than
				// none.
				assertEquals("[scada, pas]", new Context(99, "nowhere", "无", "nowhere").getApps(DOMAIN).toString());
			} finally {
				db.execute("ALTER TABLE scadadb.mng_app_info_off RENAME TO mng_app_info");
			}
		}
	}
}
