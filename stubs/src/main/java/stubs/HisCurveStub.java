package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisDataProtos.CurveDataDelete;
import com.selbelix.hmi.service.common.protos.HisDataProtos.CurveDataUpdate;
import com.selbelix.hmi.service.common.protos.HisDataProtos.ErrorMsg;
import com.selbelix.hmi.service.common.protos.HisDataProtos.RecAggQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.RecInterQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.RecOrigQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.ReqMsg;
import com.selbelix.hmi.service.common.protos.HisDataProtos.RespMsg;
import com.selbelix.hmi.service.common.protos.HisDataProtos.StatDataQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.TimeAggQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.TimeInterQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.TimeOrigQry;
import com.selbelix.hmi.service.common.protos.HisDataProtos.VqtData;
import com.selbelix.hmi.service.common.protos.HisDataProtos.VqtResp;
import com.selbelix.hmi.service.common.protos.HisDataProtos.VqtResult;

/**
 * 替身（不属于本产品）：历史曲线服务 his_curve_srv。
 * 采样点按标签号存在内存中（按时标排序的值和质量码），启动时从 stubs/hiscurve.txt 读入，每个应答都由这些采样点算出。
 * 代码中没有定下含义的参数取最直白的读法：
 * curve_type 不区分采样点；原始数据查询的 quality 不作过滤；
 * scan_type 0 为从起始时刻向后取，其余为到起始时刻为止向前取（仍按时标升序回送）；
 * 插值 inter_type 0 为线性插值，其余为阶梯插值（取前一点的值），插值点的质量码取前一点的，采样范围以外的时刻不回送；
 * 统计 aggregate 0 平均、1 最大、2 最小、3 求和（其余按平均），每段 [t, t+period) 一个点，时标为段起点，
 * 质量码取段内最大的，没有采样点的段不回送；
 * 趋势查询回送时间段内的原始采样点；删除的 flag 为 0 时删除全部，否则删除时标不小于 flag 的采样点。
 * 查询或删除没有采样点的标签回送 success=-1。
 */
public class HisCurveStub extends StubService {

	private static final String CHARSET = "GB2312";

	/** 标签号 -> 时标 -> 采样点 */
	private final Map<Long, TreeMap<Long, VqtData>> curves = new HashMap<Long, TreeMap<Long, VqtData>>();

	public HisCurveStub() throws IOException {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(HisCurveStub.class.getResourceAsStream("/stubs/hiscurve.txt"), "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			String[] fields = line.trim().split("\\s+");
			if (line.startsWith("#") || fields.length < 4) {
				continue;
			}
			put(Long.parseLong(fields[0]), VqtData.newBuilder().setDatetime(Long.parseLong(fields[1]))
					.setValue(Float.parseFloat(fields[2])).setQuality(Integer.parseInt(fields[3])).build());
		}
		reader.close();
	}

	@Override
	protected synchronized byte[] reply(byte[] body) throws Exception {
		ReqMsg request = ReqMsg.parseFrom(body);
		RespMsg.Builder response = RespMsg.newBuilder().setDataType(request.getDataType()).setSuccess(0);
		switch (request.getDataType()) {
		case CN_HIS_TIME_ORIG_QRY:
			TimeOrigQry timeOrig = request.getTimeOrigReq();
			answer(response, timeOrig.getTagidList(),
					s -> s.subMap(timeOrig.getStartTime(), true, timeOrig.getEndTime(), true).values());
			break;
		case CN_HIS_REC_ORIG_QRY:
			RecOrigQry recOrig = request.getRecOrigReq();
			answer(response, recOrig.getTagidList(),
					s -> records(s, recOrig.getStartTime(), recOrig.getRecNum(), recOrig.getScanType()));
			break;
		case CN_HIS_TIME_INTPL_QRY:
			TimeInterQry timeInter = request.getTimeInterReq();
			answer(response, timeInter.getTagidList(), s -> interpolate(s,
					times(timeInter.getStartTime(), timeInter.getEndTime(), timeInter.getPeriod()), timeInter.getInterType()));
			break;
		case CN_HIS_REC_INTPL_QRY:
			RecInterQry recInter = request.getRecInterReq();
			answer(response, recInter.getTagidList(), s -> interpolate(s, times(recInter.getStartTime(),
					recInter.getRecNum(), recInter.getPeriod(), recInter.getScanType()), recInter.getInterType()));
			break;
		case CN_HIS_TIME_AGRG_QRY:
			TimeAggQry timeAgg = request.getTimeAggReq();
			List<Long> starts = times(timeAgg.getStartTime(), timeAgg.getEndTime(), timeAgg.getPeriod());
			answer(response, timeAgg.getTagidList(), s -> aggregate(new TreeMap<Long, VqtData>(
					s.headMap(timeAgg.getEndTime(), true)), starts, timeAgg.getPeriod(), timeAgg.getAggregate()));
			break;
		case CN_HIS_REC_AGRG_QRY:
			// 向前取时各段在起始时刻之前：[start-n*period, start)
			RecAggQry recAgg = request.getRecAggReq();
			long first = recAgg.getScanType() == 0 ? recAgg.getStartTime() : recAgg.getStartTime() - recAgg.getPeriod();
			answer(response, recAgg.getTagidList(), s -> aggregate(s,
					times(first, recAgg.getRecNum(), recAgg.getPeriod(), recAgg.getScanType()), recAgg.getPeriod(),
					recAgg.getAggregate()));
			break;
		case CN_HIS_TIME_TREND_QRY:
			StatDataQry trend = request.getStatDataReq();
			answer(response, trend.getTagidList(),
					s -> s.subMap(trend.getStartTime(), true, trend.getEndTime(), true).values());
			break;
		case CN_HIS_CURVE_DATA_UPDATE:
			CurveDataUpdate update = request.getCurveUpdateReq();
			for (VqtData vqt : update.getVqtListList()) {
				put(update.getTagid(), vqt);
			}
			break;
		case CN_HIS_CURVE_DATA_DELETE:
			CurveDataDelete delete = request.getCurveDeleteReq();
			for (long tagid : delete.getTagidListList()) {
				TreeMap<Long, VqtData> samples = curves.get(tagid);
				if (samples == null) {
					fail(response, "标签" + tagid + "没有曲线数据");
					continue;
				}
				(delete.getFlag() == 0 ? samples : samples.tailMap((long) delete.getFlag(), true)).clear();
				if (samples.isEmpty()) {
					curves.remove(tagid);
				}
			}
			break;
		}
		return response.build().toByteArray();
	}

	private void put(long tagid, VqtData vqt) {
		TreeMap<Long, VqtData> samples = curves.get(tagid);
		if (samples == null) {
			samples = new TreeMap<Long, VqtData>();
			curves.put(tagid, samples);
		}
		samples.put(vqt.getDatetime(), vqt);
	}

	/** 每个标签一个结果，次序同请求 */
	private void answer(RespMsg.Builder response, List<Long> tagids,
			Function<TreeMap<Long, VqtData>, Collection<VqtData>> points) throws UnsupportedEncodingException {
		VqtResp.Builder vqt = VqtResp.newBuilder();
		for (Long tagid : tagids) {
			TreeMap<Long, VqtData> samples = curves.get(tagid);
			if (samples == null) {
				fail(response, "标签" + tagid + "没有曲线数据");
				return;
			}
			vqt.addVqtResultList(VqtResult.newBuilder().setTagid(tagid).addAllVqtList(points.apply(samples)));
		}
		response.setVqt(vqt);
	}

	private static void fail(RespMsg.Builder response, String error) throws UnsupportedEncodingException {
		response.setSuccess(-1).setError(ErrorMsg.newBuilder().setErrorInfo(ByteString.copyFrom(error, CHARSET)));
	}

	/** 起始时刻起（或到起始时刻为止）的 recNum 个采样点 */
	private static List<VqtData> records(TreeMap<Long, VqtData> samples, long start, int recNum, int scanType) {
		List<VqtData> list = new ArrayList<VqtData>();
		for (VqtData vqt : scanType == 0 ? samples.tailMap(start, true).values()
				: samples.headMap(start, true).descendingMap().values()) {
			if (list.size() >= recNum) {
				break;
			}
			list.add(vqt);
		}
		if (scanType != 0) {
			Collections.reverse(list);
		}
		return list;
	}

	/** start 到 end 之间每隔 period 一个时刻 */
	private static List<Long> times(long start, long end, int period) {
		if (period <= 0) {
			throw new IllegalArgumentException("period 必须大于 0");
		}
		List<Long> times = new ArrayList<Long>();
		for (long t = start; t <= end; t += period) {
			times.add(t);
		}
		return times;
	}

	/** 从 start 起向后（scan_type 0）或到 start 为止向前的 count 个时刻，升序 */
	private static List<Long> times(long start, int count, int period, int scanType) {
		long span = (long) (count - 1) * period;
		return scanType == 0 ? times(start, start + span, period) : times(start - span, start, period);
	}

	private static List<VqtData> interpolate(TreeMap<Long, VqtData> samples, List<Long> times, int interType) {
		List<VqtData> list = new ArrayList<VqtData>();
		for (long t : times) {
			Map.Entry<Long, VqtData> before = samples.floorEntry(t);
			Map.Entry<Long, VqtData> after = samples.ceilingEntry(t);
			if (before == null || after == null) {
				continue;
			}
			float value = before.getValue().getValue();
			if (interType == 0 && after.getKey() > before.getKey()) {
				value += (after.getValue().getValue() - value) * (t - before.getKey()) / (after.getKey() - before.getKey());
			}
			list.add(VqtData.newBuilder().setDatetime(t).setValue(value).setQuality(before.getValue().getQuality()).build());
		}
		return list;
	}

	private static List<VqtData> aggregate(TreeMap<Long, VqtData> samples, List<Long> starts, int period, int kind) {
		List<VqtData> list = new ArrayList<VqtData>();
		for (long t : starts) {
			Collection<VqtData> bucket = samples.subMap(t, true, t + period, false).values();
			if (bucket.isEmpty()) {
				continue;
			}
			float sum = 0;
			float max = -Float.MAX_VALUE;
			float min = Float.MAX_VALUE;
			int quality = 0;
			for (VqtData vqt : bucket) {
				sum += vqt.getValue();
				max = Math.max(max, vqt.getValue());
				min = Math.min(min, vqt.getValue());
				quality = Math.max(quality, vqt.getQuality());
			}
			float value = kind == 1 ? max : kind == 2 ? min : kind == 3 ? sum : sum / bucket.size();
			list.add(VqtData.newBuilder().setDatetime(t).setValue(value).setQuality(quality).build());
		}
		return list;
	}
}
