package stubs;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Attribute;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ColAttrQry;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ColQryType;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ErrorMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ExecSql;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.RequestMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ResponseMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Table;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.TimeStampMsg;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.ValType;
import com.selbelix.hmi.service.common.protos.HisSqlProtos.Value;

/**
 * 替身（不属于本产品）：历史库 SQL 服务 his_sql_srv。
 * 每个请求交给进程内的 H2 内存库执行，库在启动时由 stubs/hisdb.sql 建表并写入几行（sid 不区分，只有这一个库）。
 * 结果按列回送（每列一个 Value），列类型换成 HisSqlProtos 的类型码；日期列按客户端读法放在 int64_val（毫秒）。
 * 语句出错时回送 success=-1，错误码和出错文字放在 error 中。
 */
public class HisSqlStub extends StubService {

	private static final String CHARSET = "GB2312";

	private final Connection connection;

	public HisSqlStub() throws SQLException {
		connection = DriverManager.getConnection("jdbc:h2:mem:");
		try (Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/stubs/hisdb.sql' CHARSET 'UTF-8'");
		}
	}

	/** 历史库，历史库管理的替身共用 */
	public Connection getConnection() {
		return connection;
	}

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		RequestMsg request = RequestMsg.parseFrom(body);
		ResponseMsg.Builder response = ResponseMsg.newBuilder();
		try {
			switch (request.getType()) {
			case HIS_SYNC_QRY:
				response.setTableInfo(query(request.getTabRecSqlRec().getSqlStr().toString(CHARSET), 0));
				break;
			case HIS_TABLE_QRY:
			case HIS_TABLE_TOP_QRY:
				// 前 top_num 行，0（按表名查询不带）为全部
				response.setTableInfo(query("SELECT * FROM " + request.getTabRecReq().getTableName().toString(CHARSET),
						request.getTabRecReq().getTopNum()));
				break;
			case HIS_GET_FIELD_ATTR:
				ColAttrQry qry = request.getColAttrReq();
				String sql = qry.getType() == ColQryType.TYPE_NAME
						? "SELECT * FROM " + qry.getTableName().toString(CHARSET) + " WHERE 1=0"
						: qry.getSqlStr().toString(CHARSET);
				try (PreparedStatement statement = connection.prepareStatement(sql)) {
					response.setTableInfo(table(statement.getMetaData(), null));
				}
				break;
			case HIS_EXEC_STAT:
				try (Statement statement = connection.createStatement()) {
					statement.execute(request.getExecSqlReq().getSqlStr().toString(CHARSET));
				}
				break;
			case HIS_EXEC_STAT_VAR:
				execute(request.getExecSqlReq());
				break;
			}
			response.setSuccess(0);
		} catch (SQLException e) {
			response.setSuccess(-1);
			response.setError(ErrorMsg.newBuilder().setSiCode(e.getErrorCode())
					.setScInfo(ByteString.copyFrom(e.getMessage(), CHARSET)));
		}
		return response.build().toByteArray();
	}

	private Table query(String sql, int maxRows) throws SQLException, UnsupportedEncodingException {
		try (Statement statement = connection.createStatement()) {
			statement.setMaxRows(maxRows);
			ResultSet rs = statement.executeQuery(sql);
			return table(rs.getMetaData(), rs);
		}
	}

	/**
	 * 语句中的 ? 依次取各属性的值，值在该属性类型对应的列表中（与 ExecuteSqlWithAttributeMessage 的写法相同）
	 */
	private void execute(ExecSql exec) throws SQLException, UnsupportedEncodingException {
		Table table = exec.getTableInfo();
		try (PreparedStatement statement = connection.prepareStatement(exec.getSqlStr().toString(CHARSET))) {
			for (int i = 0; i < table.getAttrsCount(); i++) {
				Value value = table.getResultData(i);
				switch (table.getAttrs(i).getUstype()) {
				case 1:
				case 5:
					statement.setInt(i + 1, value.getInt8Val(0));
					break;
				case 2:
				case 6:
					statement.setInt(i + 1, value.getInt16Val(0));
					break;
				case 3:
				case 7:
					statement.setInt(i + 1, value.getInt32Val(0));
					break;
				case 4:
				case 8:
					statement.setLong(i + 1, value.getInt64Val(0));
					break;
				case 9:
					statement.setFloat(i + 1, value.getFloatVal(0));
					break;
				case 10:
					statement.setDouble(i + 1, value.getDoubVal(0));
					break;
				case 11:
					statement.setDate(i + 1, new java.sql.Date(value.getDateVal(0)));
					break;
				case 12:
					TimeStampMsg time = value.getTimeVal(0);
					statement.setTimestamp(i + 1, new Timestamp(time.getDateTime() * 1000 + time.getFsec() / 1000000));
					break;
				default:
					statement.setString(i + 1, value.getBytesVal(0).toString(CHARSET));
				}
			}
			statement.execute();
		}
	}

	/**
	 * 列属性和按列的数据；rs 为空时只有列属性，每列一个空的 Value
	 */
	private static Table table(ResultSetMetaData meta, ResultSet rs) throws SQLException, UnsupportedEncodingException {
		Table.Builder table = Table.newBuilder();
		int count = meta.getColumnCount();
		int[] types = new int[count];
		Value.Builder[] columns = new Value.Builder[count];
		for (int i = 0; i < count; i++) {
			types[i] = ustype(meta.getColumnType(i + 1));
			table.addAttrs(Attribute.newBuilder().setName(ByteString.copyFrom(meta.getColumnLabel(i + 1), CHARSET))
					.setUstype(types[i]).setSize(meta.getColumnDisplaySize(i + 1)));
			columns[i] = Value.newBuilder();
		}
		while (rs != null && rs.next()) {
			for (int i = 0; i < count; i++) {
				add(columns[i], types[i], rs, i + 1);
			}
		}
		for (Value.Builder column : columns) {
			table.addResultData(column);
		}
		return table.build();
	}

	/** H2 列类型 -> HisSqlProtos 类型码；其余类型按文字回送 */
	private static int ustype(int sqlType) {
		switch (sqlType) {
		case Types.TINYINT:
			return ValType.INT8_VAL_VALUE;
		case Types.SMALLINT:
			return ValType.INT16_VAL_VALUE;
		case Types.INTEGER:
			return ValType.INT32_VAL_VALUE;
		case Types.BIGINT:
			return ValType.INT64_VAL_VALUE;
		case Types.REAL:
			return ValType.FLOAT_VAL_VALUE;
		case Types.FLOAT:
		case Types.DOUBLE:
			return ValType.DOUB_VAL_VALUE;
		case Types.DATE:
			return ValType.DATE_VAL_VALUE;
		case Types.TIME:
		case Types.TIMESTAMP:
			return ValType.TIME_VAL_VALUE;
		default:
			return ValType.STR_VAL_VALUE;
		}
	}

	/** 一个单元格；空值也占位（数为 0，文字为空），各行的列才对得齐 */
	private static void add(Value.Builder column, int ustype, ResultSet rs, int i)
			throws SQLException, UnsupportedEncodingException {
		switch (ustype) {
		case ValType.INT8_VAL_VALUE:
			column.addInt8Val(rs.getInt(i));
			break;
		case ValType.INT16_VAL_VALUE:
			column.addInt16Val(rs.getInt(i));
			break;
		case ValType.INT32_VAL_VALUE:
			column.addInt32Val(rs.getInt(i));
			break;
		case ValType.INT64_VAL_VALUE:
			column.addInt64Val(rs.getLong(i));
			break;
		case ValType.FLOAT_VAL_VALUE:
			column.addFloatVal(rs.getFloat(i));
			break;
		case ValType.DOUB_VAL_VALUE:
			column.addDoubVal(rs.getDouble(i));
			break;
		case ValType.DATE_VAL_VALUE:
			java.sql.Date date = rs.getDate(i);
			column.addInt64Val(date == null ? 0 : date.getTime());
			break;
		case ValType.TIME_VAL_VALUE:
			Timestamp time = rs.getTimestamp(i);
			column.addTimeVal(time == null ? TimeStampMsg.newBuilder().setDateTime(0).setFsec(0)
					: TimeStampMsg.newBuilder().setDateTime(Math.floorDiv(time.getTime(), 1000)).setFsec(time.getNanos()));
			break;
		default:
			String text = rs.getString(i);
			column.addBytesVal(ByteString.copyFrom(text == null ? "" : text, CHARSET));
		}
	}
}
