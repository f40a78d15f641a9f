/*
 * Drives a ContextManager inside a stub Browser opened on a picture whose default context and app
 * come from Properties. It checks both the resulting context and app and the exact calls and
 * events the browser records. Each test reads and clears that record through lines(), so each
 * assertion sees only what the step before it caused. The stub services are started once for the
 * class, before any test runs.
 */
package com.selbelix.hmi.contextmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pictureeditor.Browser;
import pictureeditor.FileProperty;
import stubs.StubServers;

/**
 * 浏览器（替身）中一幅画面的态和应用切换，事件和工具栏调用记在浏览器中
 */
public class ContextManagerTest {

	/**
	 * Domain name used to look up apps such as pas.
	 */
	private static final String DOMAIN = DomainManager.getDomainName();

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void switchesTheAppAndContextOfAPicture() {
		Browser browser = browser("realtime", "scada");
		ContextManager cm = browser.getContextManager();
		Context realtime = Context.getContext("realtime");
		App pas = AppFamily.getAppByName(DOMAIN, "pas");

		// 画面文件中的默认态和应用优先于参数
		assertTrue(cm.initPicture("study", "pas"));
		assertSame(realtime, cm.getCurrentContext());
		assertEquals("scada", cm.getCurrentApp().getAppName());
		assertTrue(cm.getPictureContexts().contains(realtime));
		// Expected switch list: one row holding an empty entry, then the two apps of the realtime
		// context.
		assertEquals("[[, scada, pas]]", cm.getCurrentSwitchBobs().toString());
		assertEquals(List.of("updateToolBarAndMenuBar", "BrowserEvent 13"), lines(browser));

		// Switching app restarts data fetching before the toolbar update and the change event, and
		// keeps scada as the last app.
		cm.setCurrentApp(pas);
		assertSame(pas, cm.getCurrentApp());
		assertEquals("scada", cm.getLastBob().getAppName());
		assertEquals(List.of("startGetData MANUAL_DATA_REFRESH_APP_TYPE", "updateToolBarAndMenuBar",
				"ChangeAppEvent scada -> pas"), lines(browser));

		// 切回同一个态：保留同名应用，工具栏不动，标题和态切换事件照发
		cm.setCurrentContext(realtime);
		assertSame(realtime, cm.getLastContext());
		assertSame(pas, cm.getCurrentApp());
		assertEquals(List.of("stopGetData", "startGetData MANUAL_DATA_REFRESH_APP_TYPE", "changeBrowserTitle 实时态 - pas",
				"ChangeContextEvent"), lines(browser));

		// Changing only the refresh type stops and restarts data fetching with the new type, with
		// no toolbar or event calls.
		cm.setDataRefreshAppType(ContextManager.AUTO_DATA_REFRESH_PRIM_APP_TYPE);
		assertEquals(List.of("stopGetData", "startGetData AUTO_DATA_REFRESH_APP_TYPE"), lines(browser));
	}

	@Test
	public void initPictureWithoutPictureDefaults() {
		// The picture sets no context and a blank app name; initPicture still resolves to scada.
		Browser browser = browser(null, " ");
		ContextManager cm = browser.getContextManager();
		// 只给态、此前没有当前应用：取第一行的第一个应用
		assertTrue(cm.initPicture("realtime", null));
		assertEquals("scada", cm.getCurrentApp().getAppName());
		assertEquals(List.of("updateToolBarAndMenuBar", "BrowserEvent 13"), lines(browser));

		// 只给应用：在当前态中找到
		assertTrue(cm.initPicture(null, "pas"));
		assertEquals("pas", cm.getCurrentApp().getAppName());
		assertEquals(List.of("updateToolBarAndMenuBar", "BrowserEvent 13", "ChangeAppEvent scada -> pas"),
				lines(browser));
	}

	@Test
	public void switchesToWhatIsNotSwitchableChangeNothingButStillFire() {
		// No picture defaults at all, so the first context switch starts with no current context
		// or app.
		Browser browser = browser(null, null);
		ContextManager cm = browser.getContextManager();
		// 第一次切换态：当前应用为该态第一个应用，没有应用切换事件
		cm.setCurrentContext(Context.getContext("realtime"));
		assertNull(cm.getLastContext());
		assertEquals("scada", cm.getCurrentApp().getAppName());
		assertEquals(List.of("startGetData MANUAL_DATA_REFRESH_APP_TYPE", "updateToolBarAndMenuBar",
				"changeBrowserTitle 实时态 - scada", "ChangeContextEvent"), lines(browser));

		// 态中没有的应用：当前应用不变，事件照发
		cm.setCurrentApp(AppFamily.getAppByName(DOMAIN, "data_srv"));
		assertEquals("scada", cm.getCurrentApp().getAppName());
		assertEquals(List.of("updateToolBarAndMenuBar", "ChangeAppEvent scada -> scada"), lines(browser));

		// 不可切换的态：当前态不变
		cm.setCurrentContext(new Context(99, "nowhere", "无", "nowhere"));
		assertSame(Context.getContext("realtime"), cm.getCurrentContext());
		assertEquals(List.of("stopGetData", "startGetData MANUAL_DATA_REFRESH_APP_TYPE", "changeBrowserTitle 实时态 - scada",
				"ChangeContextEvent"), lines(browser));
	}

	/** 打开一幅画面（画面文件中的默认态名和应用名）的浏览器 */
	private static Browser browser(String defaultContextId, String defaultAppName) {
		Properties picture = new Properties();
		if (defaultContextId != null) picture.setProperty("defaultContextId", defaultContextId);
		if (defaultAppName != null) picture.setProperty("defaultAppName", defaultAppName);
		return new Browser(new FileProperty(picture));
	}

	/** 浏览器上次取后收到的调用 */
	private static List<String> lines(Browser browser) {
		// Snapshot first, then clear, so the next call of lines starts from an empty record.
		List<String> lines = List.copyOf(browser.getLines());
		browser.getLines().clear();
		return lines;
	}
}
