/*
 * Logs in to the voice alarm service with DataClient.AlmAudLogin and fetches its user list. It
 * also checks that a listener added to AlmAudSinglton.getInstance() receives the login reply. A
 * wrong password surfaces as DataFaultException with a message made of a numeric code, a colon and
 * the server's text.
 */
package com.selbelix.hmi.service.almaud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.DataClient;
import com.selbelix.hmi.service.common.exception.DataFaultException;

import stubs.StubServers;

/**
 * 通过 DataClient 登录语音告警服务（替身）、取用户列表，登录应答也送到注册的 AlmAudListener
 */
public class AlmAudServiceTest {

	private static final String DBID = "local,scada,realtime,scada,psdb,localhost";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void loginWithTheRightPassword() throws Exception {
		// The correct password yields a non-null reply.
		assertNotNull(DataClient.AlmAudLogin(DBID, "dispatcher", "127.0.0.1", "hmi01", "disp456"));
	}

	@Test
	public void loginWithAWrongPasswordIsADataFault() {
		DataFaultException e = assertThrows(DataFaultException.class,
				() -> DataClient.AlmAudLogin(DBID, "dispatcher", "127.0.0.1", "hmi01", "nope"));
		// The message format is code 2, a colon, then text that names the user.
		assertEquals("2:用户dispatcher密码错误", e.getMessage());
	}

	@Test
	public void userListNamesEveryUser() throws Exception {
		// Exactly these three names, in this order.
		assertEquals(List.of("admin", "dispatcher", "engineer"), DataClient.AlmAudUserList(DBID).getUserList());
	}

	@Test
	public void registeredListenerReceivesTheLoginReply() throws Exception {
		// A blocking queue lets the test wait, with a timeout, for a message the listener may
		// receive on another thread.
		final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		AlmAudListener listener = new AlmAudListener() {
			public void almAudPerformed(Object msg) {
				received.add(msg);
			}
		};
		AlmAudSinglton.getInstance().addAlmAudListener(listener);
		try {
			DataClient.AlmAudLogin(DBID, "admin", "127.0.0.1", "hmi01", "admin123");
			// poll waits up to 5 seconds. A null from a timeout fails the instance check.
			assertInstanceOf(AlmAudBean.class, received.poll(5, TimeUnit.SECONDS));
			// 连接保持打开：之后没有断线造成的报文
			assertNull(received.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			// Removing the listener in finally keeps it out of the singleton even when an
			// assertion fails, so it cannot collect replies from later tests.
			AlmAudSinglton.getInstance().removeAlmAudListener(listener);
		}
	}
}
