package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.OodbProtos.AttrDesc;
import com.selbelix.hmi.service.common.protos.OodbProtos.AttrValue;
import com.selbelix.hmi.service.common.protos.OodbProtos.Cond;
import com.selbelix.hmi.service.common.protos.OodbProtos.ErrorMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetAttrDescResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetDbNameResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetResponseType;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetTbNameResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.GetUsualResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.Identification;
import com.selbelix.hmi.service.common.protos.OodbProtos.OodbType;
import com.selbelix.hmi.service.common.protos.OodbProtos.QueryResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadRequestType;
import com.selbelix.hmi.service.common.protos.OodbProtos.ReadResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.Record;
import com.selbelix.hmi.service.common.protos.OodbProtos.RemoveRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.ResponseType;
import com.selbelix.hmi.service.common.protos.OodbProtos.UpdateRequestMsg;
import com.selbelix.hmi.service.common.protos.OodbProtos.Value;

/**
 * 替身（不属于本产品）：实时库服务 oodb_srv。
 * 库、表、属性和记录放在内存里，启动时从 stubs/oodb.txt 装入；按请求本身的字段读、查、增、改、删，
 * 回答表信息，置、清、取记录掩码属性的掩码位（位置查本库 oo_mask 表）。库、表、属性或记录不存在时回送错误应答。
 */
public class OodbStub extends StubService {

	private static final String GB = "GB2312";

	/** 库名 -> 库 */
	private final Map<String, Db> dbs = new LinkedHashMap<String, Db>();

	public OodbStub() throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(OodbStub.class.getResourceAsStream("oodb.txt"), "UTF-8"));
		Db db = null;
		Table table = null;
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			String[] f = line.split("\\|");
			if (f[0].equals("db")) {
				db = new Db(f[2]);
				dbs.put(f[1], db);
			} else if (f[0].equals("table")) {
				table = new Table(f[1], db.tables.size(), f[2], Integer.parseInt(f[3]));
				db.tables.add(table);
			} else if (f[0].equals("attr")) {
				table.attrs.add(new Attr(f[1], OodbType.valueOf(f[2]), Integer.parseInt(f[3]), f[4]));
			} else if (f[0].equals("rec")) {
				Object[] rec = new Object[table.attrs.size()];
				for (int i = 0; i < rec.length; i++) {
					rec[i] = parse(f[i + 1], table.attrs.get(i).type);
				}
				table.records[table.free()] = rec;
			}
		}
		reader.close();
	}

	/**
	 * 供其它替身（如 oodbmmi_srv）读一条记录的一个属性值，带 value_type；给出掩码名时为该掩码位（OODBBIT）。
	 * 前后两次的值不同即记录有变化。
	 */
	public synchronized Value value(String dbName, int tableNo, int phyId, int attrNo, String maskName) throws Exception {
		Db db = db(dbName);
		if (tableNo < 0 || tableNo >= db.tables.size()) {
			throw new Fault(1, "实时库" + dbName + "没有表号" + tableNo);
		}
		Table t = db.tables.get(tableNo);
		Object[] rec = t.records[t.phy(phyId)];
		Attr attr = t.attrs.get(attrNo);
		if (maskName != null && maskName.length() > 0) {
			return usual(((Integer) rec[attrNo] >> maskPos(db, t, attr.name, maskName)) & 1, OodbType.OODBBIT);
		}
		return usual(rec[attrNo], attr.type);
	}

	@Override
	protected synchronized byte[] reply(byte[] body) throws Exception {
		RequestMsg request = RequestMsg.parseFrom(body);
		ResponseMsg.Builder response = ResponseMsg.newBuilder().setCode(true);
		String dbName = text(request.getHeader().getDbName());
		String tableName = text(request.getHeader().getTable().getName());
		try {
			switch (request.getType()) {
			case OODB_READ:
				read(db(dbName), tableName, request.getReadRequest(), response);
				break;
			case OODB_QUERY:
				Table t = db(dbName).table(tableName);
				List<Integer> rows = new ArrayList<Integer>();
				for (int phy : t.live()) {
					if (matches(t, phy, request.getQueryRequest().getFuzzyQuery().getCondsList())) {
						rows.add(phy);
					}
				}
				QueryResponseMsg.Builder query = QueryResponseMsg.newBuilder();
				for (int a : t.attrs(request.getQueryRequest().getFuzzyQuery().getAttrListList())) {
					query.addAttrDesc(t.desc(a)).addAttrValue(t.column(a, rows));
				}
				response.setType(ResponseType.QueryResponse).setQueryResponse(query);
				break;
			case OODB_UPDATE:
				update(db(dbName).table(tableName), request.getUpdateRequest());
				response.setType(ResponseType.UpdateResponse);
				break;
			case OODB_INSERT:
				Table into = db(dbName).table(tableName);
				for (Record record : request.getInsertRequest().getInsert().getRecordListList()) {
					into.insert(record);
				}
				response.setType(ResponseType.InsertResponse);
				break;
			case OODB_REMOVE:
				Table from = db(dbName).table(tableName);
				RemoveRequestMsg remove = request.getRemoveRequest();
				int phy;
				switch (remove.getType()) {
				case REMOVE_BY_PHY_ID:
					phy = from.phy(remove.getRemoveByPhyId().getPhyId());
					break;
				case REMOVE_BY_KEY:
					phy = from.byKey(remove.getRemoveByKey().getKeyValue());
					break;
				default:
					phy = from.byLongKey(remove.getRemoveByLongKey().getLongKey());
					break;
				}
				from.records[phy] = null;
				from.timeStamp = System.currentTimeMillis();
				response.setType(ResponseType.RemoveResponse);
				break;
			default:
				response.setType(ResponseType.GetResponse).setGetResponse(get(request, dbName, tableName));
				break;
			}
		} catch (Fault e) {
			response = ResponseMsg.newBuilder().setType(ResponseType.Error).setCode(false)
					.setError(ErrorMsg.newBuilder().setCode(e.code).setDesc(bytes(e.getMessage())));
		}
		return response.build().toByteArray();
	}

	private void read(Db db, String tableName, ReadRequestMsg r, ResponseMsg.Builder response) throws Fault {
		Table t = db.table(tableName);
		List<Integer> rows = new ArrayList<Integer>();
		List<Identification> attrList = new ArrayList<Identification>();
		switch (r.getType()) {
		case READ_TABLE:
			attrList = r.getReadTable().getAttrListList();
			rows = t.live();
			break;
		case READ_BY_LOGIC_ID:
			attrList = r.getReadByLogicId().getAttrListList();
			List<Integer> live = t.live();
			int from = Math.min(r.getReadByLogicId().getLogicId(), live.size());
			rows = live.subList(from, Math.min(from + r.getReadByLogicId().getNum(), live.size()));
			break;
		case READ_BY_PHY_ID:
			attrList = r.getReadByPhyId().getAttrListList();
			rows.add(t.phy(r.getReadByPhyId().getPhyId()));
			break;
		case READ_BY_KEY:
			attrList = r.getReadByKey().getAttrListList();
			rows.add(t.byKey(r.getReadByKey().getKeyValue()));
			break;
		case READ_BY_LONG_KEY:
			attrList = r.getReadByLongKey().getAttrListList();
			for (long longKey : r.getReadByLongKey().getLongKeyList()) {
				rows.add(t.byLongKey(longKey));
			}
			break;
		case READ_BY_ATTR:
		case READ_BY_ATTR_VALUES:
			boolean single = r.getType() == ReadRequestType.READ_BY_ATTR;
			attrList = single ? r.getReadByAttr().getAttrListList() : r.getReadByAttrValues().getAttrListList();
			int a = t.attr(text(single ? r.getReadByAttr().getAttr().getName() : r.getReadByAttrValues().getAttr().getName()));
			List<Object> values = new ArrayList<Object>();
			for (Value value : single ? List.of(r.getReadByAttr().getAttrValue()) : r.getReadByAttrValues().getAttrValuesList()) {
				values.add(value(value, t.attrs.get(a).type));
			}
			for (int phy : t.live()) {
				if (values.contains(t.records[phy][a])) {
					rows.add(phy);
				}
			}
			break;
		default:
			// 相关表 tab2 中指向本表（属性名同本表名）的属性等于本表该记录关键字的记录
			boolean byKey = r.getType() == ReadRequestType.READ_REL;
			Object key = byKey ? text(r.getReadRel().getKeyValue().getValueCHAR())
					: t.records[t.byLongKey(r.getReadRelByLongKey().getLongKey())][t.key()];
			Table rel = db.table(text(byKey ? r.getReadRel().getTab2().getName() : r.getReadRelByLongKey().getTab2().getName()));
			int ref = rel.attr(t.name);
			key = parse(String.valueOf(key), rel.attrs.get(ref).type);
			for (int phy : rel.live()) {
				if (rel.records[phy][ref].equals(key)) {
					rows.add(phy);
				}
			}
			t = rel;
			break;
		}
		ReadResponseMsg.Builder read = ReadResponseMsg.newBuilder();
		for (int a : t.attrs(attrList)) {
			read.addAttrDesc(t.desc(a)).addAttrValue(t.column(a, rows));
		}
		response.setType(ResponseType.ReadResponse).setReadResponse(read);
	}

	/** 各条件同时满足：1 大于，2 大于等于，3 等于，4 小于等于，5 小于 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static boolean matches(Table t, int phy, List<Cond> conds) throws Fault {
		for (Cond cond : conds) {
			int a = t.attr(text(cond.getAttr().getName()));
			int c = ((Comparable) t.records[phy][a]).compareTo(value(cond.getAttrValue(), t.attrs.get(a).type));
			boolean ok;
			switch (cond.getCond()) {
			case GREATER:
				ok = c > 0;
				break;
			case GREATER_OR_EQUAL:
				ok = c >= 0;
				break;
			case EQUAL:
				ok = c == 0;
				break;
			case SMALLER_OR_EQUAL:
				ok = c <= 0;
				break;
			default:
				ok = c < 0;
				break;
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private static void update(Table t, UpdateRequestMsg u) throws Fault {
		int phy;
		List<Identification> attrList;
		List<Value> newValues;
		switch (u.getType()) {
		case UPDATE_BY_PHY_ID:
			phy = t.phy(u.getUpdateByPhyId().getPhyId());
			attrList = u.getUpdateByPhyId().getAttrListList();
			newValues = u.getUpdateByPhyId().getNewValueList();
			break;
		case UPDATE_BY_KEY:
			phy = t.byKey(u.getUpdateByKey().getKeyValue());
			attrList = u.getUpdateByKey().getAttrListList();
			newValues = u.getUpdateByKey().getNewValueList();
			break;
		default:
			phy = t.byLongKey(u.getUpdateByLongKey().getLongKey());
			attrList = u.getUpdateByLongKey().getAttrListList();
			newValues = u.getUpdateByLongKey().getNewValueList();
			break;
		}
		for (int i = 0; i < attrList.size(); i++) {
			int a = t.attr(text(attrList.get(i).getName()));
			t.records[phy][a] = value(newValues.get(i), t.attrs.get(a).type);
		}
		t.timeStamp = System.currentTimeMillis();
	}

	private GetResponseMsg get(RequestMsg request, String dbName, String tableName) throws Fault {
		GetRequestMsg g = request.getGetRequest();
		GetResponseMsg.Builder get = GetResponseMsg.newBuilder();
		if (g.getType() == GetRequestType.GET_DB_NAME) {
			GetDbNameResponseMsg.Builder names = GetDbNameResponseMsg.newBuilder();
			String app = text(request.getHeader().getBob().getName());
			for (Map.Entry<String, Db> entry : dbs.entrySet()) {
				if (entry.getValue().app.equals(app)) {
					names.addDbName(bytes(entry.getKey()));
				}
			}
			return get.setGetResType(GetResponseType.GetDbNameResponse).setGetDbName(names).build();
		}
		Db db = db(dbName);
		if (g.getType() == GetRequestType.GET_TAB_NUM) {
			return get.setGetResType(GetResponseType.GetUsualResponse).setGetUsual(GetUsualResponseMsg.newBuilder()
					.setGetUsualResult(usual(db.tables.size(), OodbType.OODBINT))).build();
		}
		if (g.getType() == GetRequestType.GET_TB_NAME) {
			GetTbNameResponseMsg.Builder names = GetTbNameResponseMsg.newBuilder();
			for (Table t : db.tables) {
				names.addTbName(bytes(t.name));
			}
			return get.setGetResType(GetResponseType.GetTbNameResponse).setGetTbName(names).build();
		}
		Table t = db.table(tableName);
		if (g.getType() == GetRequestType.GET_ATTR_DESC) {
			GetAttrDescResponseMsg.Builder descs = GetAttrDescResponseMsg.newBuilder();
			for (int a = 0; a < t.attrs.size(); a++) {
				descs.addAttrDesc(t.desc(a));
			}
			return get.setGetResType(GetResponseType.GetAttrDescResponse).setGetAttrDesc(descs).build();
		}
		Object result;
		OodbType type = OodbType.OODBINT;
		switch (g.getType()) {
		case GET_PHY_ID_BY_KEY:
			result = t.byKey(g.getGetPhyIdByKey().getKeyValue());
			break;
		case GET_REC_LEN:
			result = t.offset(t.attrs.size());
			break;
		case GET_ATTR_LEN:
			result = t.attrs.get(t.attr(text(g.getGetAttrLen().getAttr().getName()))).length;
			break;
		case GET_ATTR_OFF:
			result = t.offset(t.attr(text(g.getGetAttrOff().getAttr().getName())));
			break;
		case GET_ATTR_TYPE:
			result = t.attrs.get(t.attr(text(g.getGetAttrType().getAttr().getName()))).type.getNumber();
			break;
		case GET_MAX_NUM:
			result = t.records.length;
			break;
		case GET_REC_NUM:
			result = t.live().size();
			break;
		case GET_KEY_NAME:
			result = t.keyName;
			type = OodbType.OODBCHAR;
			break;
		case GET_KEY_LEN:
			result = t.attrs.get(t.key()).length;
			break;
		case GET_KEY_OFF:
			result = t.offset(t.key());
			break;
		case GET_KEY_TYPE:
			result = t.attrs.get(t.key()).type.getNumber();
			break;
		case GET_TIME_STAMP:
			result = t.timeStamp;
			type = OodbType.OODBLONG;
			break;
		case GET_ATTR_NUM:
			result = t.attrs.size();
			break;
		case GET_TB_NO:
			result = t.no;
			break;
		case GET_ATTR_NO_BY_NAME:
			result = t.attr(text(g.getGetAttrNoByName().getAttrName()));
			break;
		case GET_LONG_KEY_BY_PHY_ID:
			result = t.longKey(t.phy(g.getGetLongKey().getPhyNo()));
			type = OodbType.OODBLONG;
			break;
		case GET_MASK_NAME:
			result = maskRow(db, t, text(g.getGetMaskName().getAttrName()), "pos", g.getGetMaskName().getPosition())[maskTable(db).attr("mname")];
			type = OodbType.OODBCHAR;
			break;
		case GET_MASK_POS:
			result = maskPos(db, t, text(g.getGetMaskPos().getAttrName()), text(g.getGetMaskPos().getMaskName()));
			break;
		case GET_MASK_VALUE:
			result = mask(db, t, t.phy(g.getGetMaskValue().getPhyNo()), g.getGetMaskValue().getAttrName(), g.getGetMaskValue().getMaskName(), -1);
			break;
		case SET_MASK:
			result = mask(db, t, t.phy(g.getSetMask().getPhyNo()), g.getSetMask().getAttrName(), g.getSetMask().getMaskName(), 1);
			break;
		case CLEAR_MASK:
			result = mask(db, t, t.phy(g.getClearMask().getPhyNo()), g.getClearMask().getAttrName(), g.getClearMask().getMaskName(), 0);
			break;
		case GET_MASK_VALUE_BLK:
			result = mask(db, t, t.byLongKey(g.getGetMaskValueBlk().getLongKey()), g.getGetMaskValueBlk().getAttrName(), g.getGetMaskValueBlk().getMaskName(), -1);
			break;
		case SET_MASK_BLK:
			result = mask(db, t, t.byLongKey(g.getSetMaskBlk().getLongKey()), g.getSetMaskBlk().getAttrName(), g.getSetMaskBlk().getMaskName(), 1);
			break;
		case CLEAR_MASK_BLK:
			result = mask(db, t, t.byLongKey(g.getClearMaskBlk().getLongKey()), g.getClearMaskBlk().getAttrName(), g.getClearMaskBlk().getMaskName(), 0);
			break;
		default:
			throw new Fault(9, "不支持的取信息请求" + g.getType());
		}
		return get.setGetResType(GetResponseType.GetUsualResponse)
				.setGetUsual(GetUsualResponseMsg.newBuilder().setGetUsualResult(usual(result, type))).build();
	}

	/**
	 * 掩码位操作：bit 为 -1 时取该位，为 1 时置位，为 0 时清位；返回该位的值。
	 */
	private static int mask(Db db, Table t, int phy, ByteString attrName, ByteString maskName, int bit) throws Fault {
		int a = t.attr(text(attrName));
		int pos = maskPos(db, t, text(attrName), text(maskName));
		int bits = (Integer) t.records[phy][a];
		if (bit < 0) {
			return (bits >> pos) & 1;
		}
		t.records[phy][a] = bit == 1 ? bits | (1 << pos) : bits & ~(1 << pos);
		t.timeStamp = System.currentTimeMillis();
		return bit;
	}

	private static int maskPos(Db db, Table t, String attrName, String maskName) throws Fault {
		return (Integer) maskRow(db, t, attrName, "mname", maskName)[maskTable(db).attr("pos")];
	}

	/** 本库 oo_mask 表中 tname、aname 与 column 列都相符的一行 */
	private static Object[] maskRow(Db db, Table t, String attrName, String column, Object value) throws Fault {
		Table masks = maskTable(db);
		for (int phy : masks.live()) {
			Object[] rec = masks.records[phy];
			if (rec[masks.attr("tname")].equals(t.name) && rec[masks.attr("aname")].equals(attrName)
					&& rec[masks.attr(column)].equals(value)) {
				return rec;
			}
		}
		throw new Fault(4, t.name + "." + attrName + "没有掩码" + value);
	}

	private static Table maskTable(Db db) throws Fault {
		return db.table("oo_mask");
	}

	private Db db(String dbName) throws Fault {
		Db db = dbs.get(dbName);
		if (db == null) {
			throw new Fault(1, "实时库" + dbName + "不存在");
		}
		return db;
	}

	/** 请求中的值不带类型：取其中有的那一个，转成属性的类型 */
	private static Object value(Value v, OodbType type) {
		Object raw = v.hasValueCHAR() ? text(v.getValueCHAR()) : v.hasValueFLOAT() ? v.getValueFLOAT()
				: v.hasValueDOUBLE() ? v.getValueDOUBLE() : v.hasValueLONG() ? v.getValueLONG()
				: v.hasValueMASK() ? v.getValueMASK() : v.hasValueSMALLINT() ? v.getValueSMALLINT()
				: v.hasValueTINYINT() ? v.getValueTINYINT() : v.hasValueBIT() ? v.getValueBIT() : v.getValueINT();
		return parse(String.valueOf(raw), type);
	}

	private static Object parse(String s, OodbType type) {
		switch (type) {
		case OODBCHAR:
			return s;
		case OODBFLOAT:
			return Float.valueOf(s);
		case OODBDOUBLE:
			return Double.valueOf(s);
		case OODBLONG:
			return new BigDecimal(s.trim()).longValue();
		default:
			return new BigDecimal(s.trim()).intValue();
		}
	}

	/** 带类型的单个值 */
	private static Value usual(Object v, OodbType type) {
		Value.Builder b = Value.newBuilder().setValueType(type);
		switch (type) {
		case OODBCHAR:
			b.setValueCHAR(bytes((String) v));
			break;
		case OODBFLOAT:
			b.setValueFLOAT((Float) v);
			break;
		case OODBDOUBLE:
			b.setValueDOUBLE((Double) v);
			break;
		case OODBSMALLINT:
			b.setValueSMALLINT((Integer) v);
			break;
		case OODBTINYINT:
			b.setValueTINYINT((Integer) v);
			break;
		case OODBBIT:
			b.setValueBIT((Integer) v);
			break;
		case OODBMASK:
			b.setValueMASK((Integer) v);
			break;
		case OODBLONG:
			b.setValueLONG((Long) v);
			break;
		default:
			b.setValueINT((Integer) v);
			break;
		}
		return b.build();
	}

	private static String text(ByteString bs) {
		try {
			return new String(bs.toByteArray(), GB);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static ByteString bytes(String s) {
		try {
			return ByteString.copyFrom(s, GB);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 错误应答：错误码和说明 */
	private static class Fault extends Exception {
		private final int code;

		Fault(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private static class Db {
		private final String app;
		private final List<Table> tables = new ArrayList<Table>();

		Db(String app) {
			this.app = app;
		}

		Table table(String name) throws Fault {
			for (Table t : tables) {
				if (t.name.equals(name)) {
					return t;
				}
			}
			throw new Fault(1, "表" + name + "不存在");
		}
	}

	private static class Attr {
		private final String name;
		private final OodbType type;
		private final int length;
		private final String chnName;

		Attr(String name, OodbType type, int length, String chnName) {
			this.name = name;
			this.type = type;
			this.length = length;
			this.chnName = chnName;
		}
	}

	/** 表：记录放在物理号对应的位置上，空位为 null；逻辑号是记录在现有记录中的序号 */
	private static class Table {
		private final String name;
		private final int no;
		private final String keyName;
		private final List<Attr> attrs = new ArrayList<Attr>();
		private final Object[][] records;
		private long timeStamp = System.currentTimeMillis();

		Table(String name, int no, String keyName, int maxNum) {
			this.name = name;
			this.no = no;
			this.keyName = keyName;
			this.records = new Object[maxNum][];
		}

		int attr(String attrName) throws Fault {
			for (int a = 0; a < attrs.size(); a++) {
				if (attrs.get(a).name.equals(attrName)) {
					return a;
				}
			}
			throw new Fault(2, "表" + name + "没有属性" + attrName);
		}

		/** 所选属性的序号，没有选时为全部属性 */
		List<Integer> attrs(List<Identification> attrList) throws Fault {
			List<Integer> result = new ArrayList<Integer>();
			for (Identification id : attrList) {
				result.add(attr(text(id.getName())));
			}
			for (int a = 0; attrList.isEmpty() && a < attrs.size(); a++) {
				result.add(a);
			}
			return result;
		}

		int key() throws Fault {
			return attr(keyName);
		}

		int offset(int attrNo) {
			int offset = 0;
			for (int a = 0; a < attrNo; a++) {
				offset += attrs.get(a).length;
			}
			return offset;
		}

		List<Integer> live() {
			List<Integer> result = new ArrayList<Integer>();
			for (int phy = 0; phy < records.length; phy++) {
				if (records[phy] != null) {
					result.add(phy);
				}
			}
			return result;
		}

		int phy(int phyId) throws Fault {
			if (phyId < 0 || phyId >= records.length || records[phyId] == null) {
				throw new Fault(3, "表" + name + "没有物理号为" + phyId + "的记录");
			}
			return phyId;
		}

		int byKey(Value keyValue) throws Fault {
			Object key = value(keyValue, attrs.get(key()).type);
			for (int phy : live()) {
				if (records[phy][key()].equals(key)) {
					return phy;
				}
			}
			throw new Fault(3, "表" + name + "没有关键字为" + key + "的记录");
		}

		/** 关键字为长整型时即关键字，否则由表号和物理号组成 */
		long longKey(int phy) throws Fault {
			return attrs.get(key()).type == OodbType.OODBLONG ? (Long) records[phy][key()] : ((long) no << 32) | phy;
		}

		int byLongKey(long longKey) throws Fault {
			for (int phy : live()) {
				if (longKey(phy) == longKey) {
					return phy;
				}
			}
			throw new Fault(3, "表" + name + "没有长关键字为" + longKey + "的记录");
		}

		int free() throws Fault {
			for (int phy = 0; phy < records.length; phy++) {
				if (records[phy] == null) {
					return phy;
				}
			}
			throw new Fault(5, "表" + name + "已满");
		}

		void insert(Record record) throws Fault {
			if (record.getValueCount() != attrs.size()) {
				throw new Fault(6, "表" + name + "的记录应有" + attrs.size() + "个属性值");
			}
			Object[] rec = new Object[attrs.size()];
			for (int a = 0; a < rec.length; a++) {
				rec[a] = value(record.getValue(a), attrs.get(a).type);
			}
			for (int phy : live()) {
				if (records[phy][key()].equals(rec[key()])) {
					throw new Fault(3, "表" + name + "已有关键字为" + rec[key()] + "的记录");
				}
			}
			records[free()] = rec;
			timeStamp = System.currentTimeMillis();
		}

		AttrDesc desc(int a) {
			Attr attr = attrs.get(a);
			return AttrDesc.newBuilder().setAttr(Identification.newBuilder().setName(bytes(attr.name)))
					.setType(attr.type).setLength(attr.length).setAttrNameChn(bytes(attr.chnName)).build();
		}

		/** 一列：只填与属性类型相符的那个列表，每条记录一个值 */
		AttrValue column(int a, List<Integer> rows) {
			AttrValue.Builder b = AttrValue.newBuilder();
			for (int phy : rows) {
				Object v = records[phy][a];
				switch (attrs.get(a).type) {
				case OODBCHAR:
					b.addValueChar(bytes((String) v));
					break;
				case OODBFLOAT:
					b.addValueFloat((Float) v);
					break;
				case OODBDOUBLE:
					b.addValueDouble((Double) v);
					break;
				case OODBSMALLINT:
					b.addValueSmallint((Integer) v);
					break;
				case OODBTINYINT:
					b.addValueTinyint((Integer) v);
					break;
				case OODBBIT:
					b.addValueBit((Integer) v);
					break;
				case OODBMASK:
					b.addValueMask((Integer) v);
					break;
				case OODBLONG:
					b.addValueLong((Long) v);
					break;
				default:
					b.addValueInt((Integer) v);
					break;
				}
			}
			return b.build();
		}
	}
}
