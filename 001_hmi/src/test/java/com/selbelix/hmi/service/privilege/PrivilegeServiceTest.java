/*
 * Checks DataClient's privilege calls for user validation and user information against the
 * privilege service started by StubServers.
 */
package com.selbelix.hmi.service.privilege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.selbelix.hmi.service.DataClient;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.privilege.bean.ResponseGivenUserInfoBean;
import com.selbelix.hmi.service.privilege.bean.ResponseMsgBean;

import stubs.StubServers;

/**
 * 通过 DataClient 向权限服务（替身）校验用户和取用户信息
 */
public class PrivilegeServiceTest {

	private static final String DBID = "local,scada,realtime,scada,psdb,localhost";

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void validUserAndPasswordPass() throws Exception {
		ResponseMsgBean response = DataClient.PRIVIsUserValid(DBID, "dispatcher", "disp456", "hmi01", 1);

		// A success of 0 means the user passed. funNo must echo FUNCNO_ISUSERVALID.
		assertEquals(0, response.getSuccess());
		assertEquals(PrivilegeService.FUNCNO_ISUSERVALID, response.getFunNo());
	}

	@Test
	public void wrongPasswordOrUnknownUserIsADataFault() {
		DataFaultException wrong = assertThrows(DataFaultException.class,
				() -> DataClient.PRIVIsUserValid(DBID, "dispatcher", "nope", "hmi01", 1));
		// The actual message is passed as the assertion message, so a failure shows the text that
		// came back.
		assertTrue(wrong.getMessage().contains("密码错误"), wrong.getMessage());
		// GetUserInfo for an unknown user must also fail, not return an empty bean.
		assertThrows(DataFaultException.class, () -> DataClient.PRIVGetUserInfo(DBID, "nobody", "x", "hmi01", 1));
	}

	@Test
	public void getUserInfoGivesTheUserAndFunctionsPerArea() throws Exception {
		ResponseGivenUserInfoBean user = DataClient.PRIVGetUserInfo(DBID, "dispatcher", "disp456", "hmi01", 1)
				.getUserInfoBean();

		assertEquals("Shift dispatcher", user.getUserDesp());
		assertEquals(1, user.getIsLeader());
		assertEquals("pas", user.getRegionFunc().get(1).getRegion());
		// The first area's function numbers are expected as [1, 3], in that order.
		assertEquals(List.of(1, 3), user.getRegionFunc().get(0).getFuncInfo());
	}
}
