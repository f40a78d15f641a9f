/*
 * Queries, updates and deletes history curve samples through DataClient against a stub curve
 * service, and compares results as compact strings built by text(). Times are epoch seconds
 * counted from T0. Tags 9001 and 9002 are written by the tests themselves, so they do not disturb
 * the fixed samples of 1001 and 1002.
 */
package com.selbelix.hmi.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.hisdata.VqtDataBean;

import stubs.StubServers;

/**
 * 历史曲线查询、修改和删除（历史曲线服务替身，采样点见 stubs/hiscurve.txt）
 */
public class HisDataServAgentTest {

	private static final String DBID = "local,null,realtime,scada,null,null";
	/**
	 * Curve name, sent as raw bytes.
	 */
	private static final ByteString CURVE = ByteString.copyFromUtf8("yc");
	private static final long T0 = 1700000000L;
	private static final List<Long> TAG = Arrays.asList(1001L);
	private static final List<Long> TAG2 = Arrays.asList(1002L);

	@BeforeAll
	public static void startServices() throws Exception {
		StubServers.start();
	}

	@Test
	public void queriesOriginalDataByTime() throws Exception {
		// Both ends are inclusive: T0+60 to T0+180 returns the samples at 60, 120 and 180.
		assertEquals("[12.0@60/0, 14.0@120/0, 16.0@180/1]",
				text(DataClient.queryOriginalDataByTime(DBID, T0 + 60, T0 + 180, 0, CURVE, TAG).get(1001L)));
	}

	@Test
	public void queriesOriginalDataByLaterTime() throws Exception {
		// From T0+100 with count 2, the first two samples after that time are at 120 and 180.
		assertEquals("[14.0@120/0, 16.0@180/1]",
				text(DataClient.queryOriginalDataByLaterTime(DBID, T0 + 100, 2, 0, 0, CURVE, TAG).get(1001L)));
	}

	@Test
	public void queriesAggregateDataByTime() throws Exception {
		// 平均，每段 120 秒；T0+300 的点在结束时刻之后
		assertEquals("[11.0@0/0, 15.0@120/1, 18.0@240/0]",
				text(DataClient.queryAggregateDataByTime(DBID, T0, T0 + 299, 120, 0, CURVE, TAG).get(1001L)));
	}

	@Test
	public void queriesAggregateDataByLaterTime() throws Exception {
		// 最大值，从 T0 起两段
		assertEquals("[12.0@0/0, 16.0@120/1]",
				text(DataClient.queryAggregateDataByLaterTime(DBID, T0, 2, 120, 0, 1, CURVE, TAG).get(1001L)));
	}

	@Test
	public void queriesDifferenceDataByTime() throws Exception {
		// Tag 1002 at a 60-second step over T0 to T0+120 gives three points.
		assertEquals("[220.5@0/0, 221.0@60/0, 221.5@120/0]",
				text(DataClient.queryDifferenceDataByTime(0, DBID, T0, T0 + 120, 60, CURVE, TAG2).get(1002L)));
	}

	@Test
	public void queriesDifferenceDataByLaterTime() throws Exception {
		// 最后一个采样点之后的时刻不回送
		assertEquals("[221.0@60/0, 221.5@120/0, 220.25@180/0, 219.0@240/0]",
				text(DataClient.queryDifferenceDataByLaterTime(0, DBID, T0 + 60, 5, 60, 0, CURVE, TAG2).get(1002L)));
	}

	@Test
	public void queriesTrendDataByTime() throws Exception {
		Map<Long, List<VqtDataBean>> curves = DataClient.queryTrendDataByTime(DBID, T0, T0 + 120, CURVE,
				Arrays.asList(1001L, 1002L));
		// Same range, but the two tags hold different numbers of samples, three and two.
		assertEquals(3, curves.get(1001L).size());
		assertEquals(2, curves.get(1002L).size());
	}

	@Test
	public void updatedSamplesAreQueried() throws Exception {
		assertEquals(0, DataClient.curveDataUpdate(DBID, CURVE, 9001L, Arrays.asList(vqt(0, 1f), vqt(60, 2f))));
		// Writing the sample at 60 again replaces 2.0 with 3.0 rather than adding a second point.
		assertEquals(0, DataClient.curveDataUpdate(DBID, CURVE, 9001L, Arrays.asList(vqt(60, 3f))));
		assertEquals("[1.0@0/0, 3.0@60/0]",
				text(DataClient.queryOriginalDataByTime(DBID, T0, T0 + 60, 0, CURVE, Arrays.asList(9001L)).get(9001L)));
	}

	@Test
	public void deletesFromAFlagTimeOrAll() throws Exception {
		List<Long> tag = Arrays.asList(9002L);
		DataClient.curveDataUpdate(DBID, CURVE, 9002L, Arrays.asList(vqt(0, 1f), vqt(60, 2f), vqt(120, 3f)));
		// With flag time T0+60, the samples at 60 and 120 are removed and only the one at 0 stays.
		assertEquals(0, DataClient.curveDataDelete(DBID, CURVE, (int) (T0 + 60), tag));
		assertEquals("[1.0@0/0]", text(DataClient.queryTrendDataByTime(DBID, T0, T0 + 120, CURVE, tag).get(9002L)));
		// Flag 0 deletes every sample; after that, a query of the tag fails instead of returning
		// empty.
		assertEquals(0, DataClient.curveDataDelete(DBID, CURVE, 0, tag));
		assertThrows(DataFaultException.class, () -> DataClient.queryTrendDataByTime(DBID, T0, T0 + 120, CURVE, tag));
	}

	@Test
	public void unknownTagFails() throws Exception {
		assertThrows(DataFaultException.class,
				() -> DataClient.queryOriginalDataByTime(DBID, T0, T0 + 60, 0, CURVE, Arrays.asList(1001L, 424242L)));
		// Delete reports an unknown tag by returning -1, not by throwing.
		assertEquals(-1, DataClient.curveDataDelete(DBID, CURVE, 0, Arrays.asList(424242L)));
	}

	private static VqtDataBean vqt(long offset, float value) {
		VqtDataBean bean = new VqtDataBean();
		bean.setData_time(T0 + offset);
		bean.setValue(value);
		return bean;
	}

	/** 值@相对 T0 的秒数/质量码 */
	private static String text(List<VqtDataBean> vqts) {
		List<String> list = new ArrayList<String>();
		for (VqtDataBean vqt : vqts) {
			list.add(vqt.getValue() + "@" + (vqt.getData_time() - T0) + "/" + vqt.getQuality());
		}
		return list.toString();
	}
}
