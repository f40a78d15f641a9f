/*
 * Locates services through LocatorService against the locator service started by StubServers. The
 * expected ports are read from conf/hmi/locator.properties through PrintW rather than written into
 * the test, so the checks follow that file.
 */
package com.selbelix.hmi.service.locator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.common.conf.PrintW;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.locator.beans.ServiceBean;

import stubs.StubServers;

/**
 * 通过定位服务（替身）定位服务
 */
public class LocatorServiceTest {

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void locatesFromTheLocatorService() throws Exception {
		// Located by service name alone, with no server name; the next call adds "localhost" as
		// the server.
		LocatorResult result = LocatorService.locate(DomainManager.LOCAL_DOMAIN, 1, 100000, null, "oodb_srv", null);
		assertTrue(result.isSuccess());
		assertEquals("127.0.0.1", result.getIP());
		assertEquals(port("oodb_srv"), result.getPort());

		LocatorResult byServer = LocatorService.locate(DomainManager.LOCAL_DOMAIN, 1, 100000, null, "his_sql_srv", "localhost");
		assertEquals(port("his_sql_srv"), byServer.getPort());

		assertEquals("127.0.0.1", LocatorService.getServerIP("scada", "realtime", "localhost").getIP());
		assertEquals(List.of("127.0.0.1"), LocatorService.getAllAppHosts("realtime", "scada"));

		List<ServiceBean> services = LocatorService.getServices("public", "realtime");
		assertTrue(services.size() > 10);
	}

	@Test
	public void unknownServiceIsALocatorException() {
		// An unknown service is expected to throw LocatorException, not to return a result whose
		// isSuccess is false.
		assertThrows(LocatorException.class,
				() -> LocatorService.locate(DomainManager.LOCAL_DOMAIN, 1, 100000, null, "no_such_srv", null));
	}

	/** conf/hmi/locator.properties 中该服务的端口 */
	private static int port(String service) {
		for (LocatorInfo info : PrintW.readLocatorInfosFromFile()) {
			if (info.getServiceName().equals(service)) {
				return info.getPort();
			}
		}
		// -1 when the service is missing from the file, so a missing entry fails the port
		// assertion instead of throwing here.
		return -1;
	}
}
