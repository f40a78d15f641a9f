/*
 * Checks that Session.receive, given an error reply, returns rather than throws a
 * DataFaultException whose message contains the error code. A local ServerSocket acts as the peer,
 * and StubService.writeError writes an error header with code 1008.
 */
package com.selbelix.hmi.service.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.common.Session;
import com.selbelix.hmi.service.common.exception.DataFaultException;

import stubs.StubService;

/**
 * 总线报文头：长度为 0 带错误码的应答头由 Session.receive 交回 DataFaultException
 */
public class ServiceBusHeadTest {

	@Test
	public void errorReplyIsHandedOnAsDataFaultException() throws Exception {
		// Port 0 takes any free port, and try-with-resources closes the socket when the test ends.
		try (ServerSocket server = new ServerSocket(0)) {
			Session session = new Session("local", 1, 100000, null, "oodb_srv", null);
			// The connection waits in the server's backlog, so the accept at 404 returns without
			// needing a second thread.
			session.setSocketChannel(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
			try (Socket peer = server.accept()) {
				StubService.writeError(peer.getOutputStream(), (short) 1008);
				// receive hands the fault back as its return value, so the test checks its type
				// instead of catching an exception.
				Object result = session.receive();
				assertInstanceOf(DataFaultException.class, result);
				assertTrue(((DataFaultException) result).getMessage().contains("1008"));
			}
		}
	}
}
