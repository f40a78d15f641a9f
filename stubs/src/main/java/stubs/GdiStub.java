package stubs;

import static stubs.GdiModelStub.bytes;
import static stubs.GdiModelStub.text;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GdiProtos.DataType;
import com.selbelix.hmi.service.common.protos.GdiProtos.InsertType;
import com.selbelix.hmi.service.common.protos.GdiProtos.Item;
import com.selbelix.hmi.service.common.protos.GdiProtos.Mask;
import com.selbelix.hmi.service.common.protos.GdiProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableMsg;
import com.selbelix.hmi.service.common.protos.GdiProtos.TableRecord;

/**
 * 替身（不属于本产品）：GDI 数据服务 mod_mgr_srv。
 * 按模型数据 stubs/gdi_model.txt 的列在内存中建表，行按记录号存放，真实执行查询、插入、更新和删除；
 * 行以逗号连接的文本收发，插入和更新的应答带 key 列。表、列或记录不存在时该记录回送错误码和错误信息。
 */
public class GdiStub extends StubService {

	/** 一张表：列定义（模型数据的 col 行）、按记录号存放的行、记录号计数 */
	private static class Table {
		final Map<String, String[]> columns = new LinkedHashMap<String, String[]>();
		final TreeMap<Long, Map<String, String>> rows = new TreeMap<Long, Map<String, String>>();
		long lastKey;
	}

	/** 库名.表名 -> 表 */
	private final Map<String, Table> tables = new HashMap<String, Table>();

	public GdiStub() throws IOException {
		for (String[] column : GdiModelStub.lines("col")) {
			String name = column[1] + "." + column[2];
			if (!tables.containsKey(name)) {
				tables.put(name, new Table());
			}
			tables.get(name).columns.put(column[3], column);
		}
	}

	@Override
	protected synchronized byte[] reply(byte[] body) throws Exception {
		TMsg request = TMsg.parseFrom(body);
		TMsg.Builder answer = TMsg.newBuilder().setOper(request.getOper());
		for (TableMsg tableMsg : request.getTablemsgList()) {
			TableMsg.Builder tableAnswer = tableMsg.toBuilder().clearTablerecord();
			String tableName = text(tableMsg.getDbname()) + "." + text(tableMsg.getTablename());
			Table table = tables.get(tableName);
			for (TableRecord record : tableMsg.getTablerecordList()) {
				TableRecord.Builder recordAnswer = record.toBuilder().clearRecorddata();
				try {
					if (table == null) {
						throw new IllegalArgumentException("表" + tableName + "不存在");
					}
					switch (record.getOper()) {
					case MODEL_SELECT:
						select(table, record, recordAnswer);
						break;
					case MODEL_INSERT:
						insert(table, record, tableMsg.getInserttype(), recordAnswer);
						break;
					case MODEL_UPDATE:
						update(table, record, recordAnswer);
						break;
					case MODEL_DELETE:
						if (table.rows.remove(record.getKey()) == null) {
							throw new IllegalArgumentException("记录" + record.getKey() + "不存在");
						}
						break;
					}
				} catch (IllegalArgumentException e) {
					recordAnswer.clearRecorddata().setErrocode(1).setErroinfo(bytes(e.getMessage()));
				}
				tableAnswer.addTablerecord(recordAnswer);
			}
			answer.addTablemsg(tableAnswer);
		}
		return answer.build().toByteArray();
	}

	/** 查询：有值的项为条件，应答请求的各项（没有项时为全部列） */
	private void select(Table table, TableRecord record, TableRecord.Builder answer) throws IOException {
		List<String> names = names(table, record, answer);
		if (names.isEmpty()) {
			for (String[] column : table.columns.values()) {
				names.add(column[3]);
				answer.addItem(Item.newBuilder().setName(bytes(column[3])).setType(DataType.valueOf(column[5])));
			}
		}
		for (Map<String, String> row : matching(table, record, false)) {
			answer.addRecorddata(join(row, names));
		}
	}

	/** 插入：每行的值按位置对应各项，记录号取 key 项、记录的 key 或新分配 */
	private void insert(Table table, TableRecord record, InsertType insertType, TableRecord.Builder answer)
			throws IOException {
		List<String> names = names(table, record, answer);
		int count = names.size();
		keyItem(names, answer);
		for (ByteString data : record.getRecorddataList()) {
			String[] values = text(data).split(",", -1);
			if (values.length < count) {
				throw new IllegalArgumentException("属性不全！" + text(data));
			}
			Map<String, String> row = new HashMap<String, String>();
			for (String[] column : table.columns.values()) {
				row.put(column[3], column[8]);
			}
			for (int i = 0; i < count; i++) {
				row.put(names.get(i), values[i]);
			}
			String given = row.get("key");
			long key = given != null && given.length() > 0 ? Long.parseLong(given)
					: record.getKey() > 0 ? record.getKey() : table.lastKey + 1;
			if (table.rows.containsKey(key) && insertType != InsertType.INSERT_REPLACE) {
				throw new IllegalArgumentException("记录" + key + "已存在");
			}
			table.lastKey = Math.max(table.lastKey, key);
			row.put("key", String.valueOf(key));
			table.rows.put(key, row);
			answer.addRecorddata(join(row, names));
		}
	}

	/** 更新：记录号和索引项为条件，其余各项为新值 */
	private void update(Table table, TableRecord record, TableRecord.Builder answer) throws IOException {
		List<String> names = names(table, record, answer);
		keyItem(names, answer);
		List<Map<String, String>> rows = matching(table, record, true);
		if (record.getKey() > 0 && rows.isEmpty()) {
			throw new IllegalArgumentException("记录" + record.getKey() + "不存在");
		}
		for (Map<String, String> row : rows) {
			for (Item item : record.getItemList()) {
				if (!item.getIndex()) {
					row.put(text(item.getName()), text(item.getValue()));
				}
			}
			answer.addRecorddata(join(row, names));
		}
	}

	/** 请求各项的列名，列不存在时出错 */
	private static List<String> names(Table table, TableRecord record, TableRecord.Builder answer) throws IOException {
		List<String> names = new ArrayList<String>();
		for (Item item : record.getItemList()) {
			String name = text(item.getName());
			if (!table.columns.containsKey(name) && !name.equals("key")) {
				throw new IllegalArgumentException("列" + name + "不存在");
			}
			names.add(name);
		}
		return names;
	}

	/** 应答中没有 key 项时补上，客户端由它得到各行的记录号 */
	private static void keyItem(List<String> names, TableRecord.Builder answer) throws IOException {
		if (!names.contains("key")) {
			names.add("key");
			answer.addItem(Item.newBuilder().setName(bytes("key")).setType(DataType.GDI_LONG));
		}
	}

	/** 满足记录号（大于 0 时）和各项条件的行；indexOnly 时只有索引项是条件 */
	private static List<Map<String, String>> matching(Table table, TableRecord record, boolean indexOnly)
			throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map.Entry<Long, Map<String, String>> row : table.rows.entrySet()) {
			boolean match = record.getKey() <= 0 || record.getKey() == row.getKey();
			for (Item item : record.getItemList()) {
				if (match && (!indexOnly || item.getIndex())) {
					match = matches(row.getValue().get(text(item.getName())), item);
				}
			}
			if (match) {
				rows.add(row.getValue());
			}
		}
		return rows;
	}

	/** 一个值是否满足项的掩码和“操作符 值”条件；值为空的项没有条件 */
	private static boolean matches(String value, Item item) throws IOException {
		for (Mask mask : item.getMaskList()) {
			if ((Long.parseLong(value) >> mask.getPos() & 1) != mask.getValue()) {
				return false;
			}
		}
		String expected = text(item.getValue());
		String operator = text(item.getOperater()).trim().toLowerCase();
		if (expected.length() == 0) {
			return true;
		}
		if (operator.equals("like")) {
			return Pattern.matches(Pattern.quote(expected).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), value);
		}
		int c;
		try {
			c = Double.compare(Double.parseDouble(value), Double.parseDouble(expected));
		} catch (NumberFormatException e) {
			c = value.compareTo(expected);
		}
		if (operator.equals("") || operator.equals("=") || operator.equals("==")) {
			return c == 0;
		} else if (operator.equals("!=") || operator.equals("<>")) {
			return c != 0;
		} else if (operator.equals(">")) {
			return c > 0;
		} else if (operator.equals(">=")) {
			return c >= 0;
		} else if (operator.equals("<")) {
			return c < 0;
		} else if (operator.equals("<=")) {
			return c <= 0;
		}
		throw new IllegalArgumentException("不支持的操作符" + operator);
	}

	private static ByteString join(Map<String, String> row, List<String> names) throws IOException {
		List<String> values = new ArrayList<String>();
		for (String name : names) {
			values.add(row.get(name));
		}
		return bytes(String.join(",", values));
	}
}
