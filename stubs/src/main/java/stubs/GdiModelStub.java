package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.DBInfo;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.ErrorInfo;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.GlobalConf;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.GlobalItem;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Mask;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.ModelItem;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.ModelList;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.Reference;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TMsg;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TableInfo;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TreeInfo;
import com.selbelix.hmi.service.common.protos.GDIModelProtos.TreeItem;
import com.selbelix.hmi.service.common.protos.GdiProtos.DataType;

/**
 * 替身（不属于本产品）：GDI 模型服务 mod_msg_srv。
 * 从模型数据 stubs/gdi_model.txt（库、表、列；GDI 数据服务的替身用同一份数据建表）回答库信息、全局配置、
 * 实体列表和关系树查询，应答带回请求的操作类型；库或表不存在时在 erroinfo 中回送错误。
 */
public class GdiModelStub extends StubService {

	private final List<String[]> dbs = lines("db");
	private final List<String[]> tables = lines("table");
	private final List<String[]> columns = lines("col");

	public GdiModelStub() throws IOException {
	}

	/** 模型数据中某一类的行（db、table、col），各字段以 | 分隔 */
	static List<String[]> lines(String kind) throws IOException {
		List<String[]> lines = new ArrayList<String[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				GdiModelStub.class.getResourceAsStream("/stubs/gdi_model.txt"), "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			String[] fields = line.split("\\|", -1);
			if (fields[0].equals(kind)) {
				lines.add(fields);
			}
		}
		reader.close();
		return lines;
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		TMsg request = TMsg.parseFrom(body);
		TMsg.Builder answer = TMsg.newBuilder().setOper(request.getOper());
		switch (request.getOper()) {
		case MOD_DBINFO:
			answer.setDbinfo(dbInfo(request.getDbinfo().toBuilder()));
			break;
		case MOD_TREEINFO:
			answer.setTreeinfo(treeInfo(request.getTreeinfo().toBuilder()));
			break;
		case MOD_GLOBALCONF:
			answer.setGlobalconf(globalConf(request.getGlobalconf().toBuilder()));
			break;
		case MOD_MODELLIST:
			answer.setModellist(modelList(request.getModellist().toBuilder()));
			break;
		}
		return answer.build().toByteArray();
	}

	/** 库描述和属于请求中各应用（逗号分隔）的表 */
	private DBInfo.Builder dbInfo(DBInfo.Builder dbinfo) throws IOException {
		String[] db = find(dbs, text(dbinfo.getDbname()), null);
		if (db == null) {
			return dbinfo.setErroinfo(error("库" + text(dbinfo.getDbname()) + "不存在"));
		}
		List<String> apps = Arrays.asList(text(dbinfo.getAppname()).split(","));
		dbinfo.setDbdesc(ByteString.copyFrom(db[2], "UTF-8"));
		for (String[] table : tables) {
			if (table[1].equals(db[1]) && apps.contains(table[4])) {
				dbinfo.addTableinfo(TableInfo.newBuilder().setTablename(bytes(table[2])).setTabledesc(bytes(table[3])));
			}
		}
		return dbinfo.setErroinfo(error(null));
	}

	private TreeInfo.Builder treeInfo(TreeInfo.Builder treeinfo) throws IOException {
		String dbName = text(treeinfo.getDbname());
		if (find(dbs, dbName, null) == null) {
			return treeinfo.setErroinfo(error("库" + dbName + "不存在"));
		}
		for (String[] table : tables) {
			if (table[1].equals(dbName)) {
				treeinfo.addTreeitem(TreeItem.newBuilder().setTablename(bytes(table[2])).setTabledesc(bytes(table[3]))
						.setNodetype(Integer.parseInt(table[6])).setNodelevel(Integer.parseInt(table[7]))
						.setNodepos(Integer.parseInt(table[8])).setLeafflag(Integer.parseInt(table[9]))
						.setTrunkattr(bytes(table[10])).setLeafattr(bytes(table[11])));
			}
		}
		return treeinfo.setErroinfo(error(null));
	}

	/** 全局配置：标为全局配置的表 */
	private GlobalConf.Builder globalConf(GlobalConf.Builder globalconf) throws IOException {
		String dbName = text(globalconf.getDbname());
		if (find(dbs, dbName, null) == null) {
			return globalconf.setErroinfo(error("库" + dbName + "不存在"));
		}
		for (String[] table : tables) {
			if (table[1].equals(dbName) && table[5].equals("1")) {
				globalconf.addGlobalitem(GlobalItem.newBuilder().setTablename(bytes(table[2])).setTabledesc(bytes(table[3])));
			}
		}
		return globalconf.setErroinfo(error(null));
	}

	/** 一张表的各列 */
	private ModelList.Builder modelList(ModelList.Builder modellist) throws IOException {
		String dbName = text(modellist.getDbname());
		String tableName = text(modellist.getTablename());
		if (find(tables, dbName, tableName) == null) {
			return modellist.setErroinfo(error("库" + dbName + "中没有表" + tableName));
		}
		int pos = 0;
		for (String[] column : columns) {
			if (column[1].equals(dbName) && column[2].equals(tableName)) {
				ModelItem.Builder item = ModelItem.newBuilder().setColumname(bytes(column[3])).setDescr(bytes(column[4]))
						.setDatatype(DataType.valueOf(column[5]).getNumber()).setLength(Integer.parseInt(column[6]))
						.setNullflag(Integer.parseInt(column[7])).setDefaultvalue(bytes(column[8]))
						.setDisplayflag(1).setPos(pos++);
				for (String mask : column[9].split(";")) {
					if (mask.length() > 0) {
						String[] f = mask.split("=");
						item.addMask(Mask.newBuilder().setPos(Integer.parseInt(f[0])).setValue(bytes(f[1])).setDescr(bytes(f[2])));
					}
				}
				for (String reference : column[10].split(";")) {
					if (reference.length() > 0) {
						String[] f = reference.split("=");
						item.addReference(Reference.newBuilder().setValue(bytes(f[0])).setDescr(bytes(f[1])));
						item.setReferenceflag(1);
					}
				}
				modellist.addModelitem(item);
			}
		}
		return modellist.setErroinfo(error(null));
	}

	/** 按库名（和表名）找一行 */
	private static String[] find(List<String[]> lines, String dbName, String tableName) {
		for (String[] line : lines) {
			if (line[1].equals(dbName) && (tableName == null || line[2].equals(tableName))) {
				return line;
			}
		}
		return null;
	}

	/** 错误信息，text 为 null 时为成功 */
	private static ErrorInfo.Builder error(String text) throws IOException {
		ErrorInfo.Builder error = ErrorInfo.newBuilder().setErrocode(text == null ? 0 : 1);
		return text == null ? error : error.setErroinfo(bytes(text));
	}

	static String text(ByteString bytes) throws IOException {
		return new String(bytes.toByteArray(), "GB2312");
	}

	static ByteString bytes(String text) throws IOException {
		return ByteString.copyFrom(text, "GB2312");
	}
}
