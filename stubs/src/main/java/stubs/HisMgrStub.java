package stubs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.h2.tools.Csv;

import com.google.protobuf.ByteString;
import com.selbelix.hmi.service.common.protos.HisMgrProtos.ArchiveReq;
import com.selbelix.hmi.service.common.protos.HisMgrProtos.MgrReqMsg;
import com.selbelix.hmi.service.common.protos.HisMgrProtos.MgrRespMsg;
import com.selbelix.hmi.service.common.protos.HisMgrProtos.MoveFileReq;
import com.selbelix.hmi.service.common.protos.HisMgrProtos.RecoveryReq;

/**
 * 替身（不属于本产品）：历史库管理服务 his_mgr_srv，用历史库 SQL 服务替身的 H2 库和本地目录。
 * 归档：表中时间列在 [start_time, end_time]（秒）内的行写到 directory/表名_start_end.csv，clean_flag 非 0 时从表中删去这些行；
 * 移动文件：src_directory/file_name 移到 dst_directory 下（同名文件被替换）；
 * 恢复：把 directory/file_name 的各行追加到 target_schema.table_name（target_schema 为空时为 table_name）。
 * table_action、src_directory、dev_type、db_sid 在代码中没有定下含义，不作区分。
 * 结果码 0 为成功，-1 为失败（error_info 为原因）。
 */
public class HisMgrStub extends StubService {

	private static final String CHARSET = "GB2312";

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		MgrReqMsg request = MgrReqMsg.parseFrom(body);
		MgrRespMsg.Builder response = MgrRespMsg.newBuilder().setType(request.getType()).setResult(0);
		try {
			switch (request.getType()) {
			case HIS_ARCHIVE_REQ:
				archive(request.getArchiveReq());
				break;
			case HIS_MOVE_FILE_REQ:
				MoveFileReq move = request.getMoveFileReq();
				Path target = Paths.get(move.getDstDirectory().toString(CHARSET));
				Files.createDirectories(target);
				Files.move(Paths.get(move.getSrcDirectory().toString(CHARSET), move.getFileName().toString(CHARSET)),
						target.resolve(move.getFileName().toString(CHARSET)), StandardCopyOption.REPLACE_EXISTING);
				break;
			case HIS_RECOVERY_REQ:
				recover(request.getRecoveryReq());
				break;
			}
		} catch (Exception e) {
			response.setResult(-1).setErrorInfo(ByteString.copyFrom(String.valueOf(e), CHARSET));
		}
		return response.build().toByteArray();
	}

	private static Connection connection() {
		return ((HisSqlStub) StubServers.getService("his_sql_srv")).getConnection();
	}

	private void archive(ArchiveReq archive) throws Exception {
		String table = archive.getTableName().toString(CHARSET);
		String where = " WHERE " + archive.getTimeKeyWord().toString(CHARSET) + " BETWEEN ? AND ?";
		File directory = new File(archive.getDirectory().toString(CHARSET));
		directory.mkdirs();
		String file = new File(directory, table + "_" + archive.getStartTime() + "_" + archive.getEndTime() + ".csv").getPath();
		try (PreparedStatement select = range(connection().prepareStatement("SELECT * FROM " + table + where), archive)) {
			new Csv().write(file, select.executeQuery(), "UTF-8");
		}
		if (archive.getCleanFlag() != 0) {
			try (PreparedStatement delete = range(connection().prepareStatement("DELETE FROM " + table + where), archive)) {
				delete.executeUpdate();
			}
		}
	}

	private static PreparedStatement range(PreparedStatement statement, ArchiveReq archive) throws Exception {
		statement.setTimestamp(1, new Timestamp(archive.getStartTime() * 1000L));
		statement.setTimestamp(2, new Timestamp(archive.getEndTime() * 1000L));
		return statement;
	}

	private void recover(RecoveryReq recovery) throws Exception {
		String schema = recovery.getTargetSchema().toString(CHARSET);
		String table = (schema.length() > 0 ? schema + "." : "") + recovery.getTableName().toString(CHARSET);
		String file = new File(recovery.getDirectory().toString(CHARSET), recovery.getFileName().toString(CHARSET)).getPath();
		ResultSet rows = new Csv().read(file, null, "UTF-8");
		int count = rows.getMetaData().getColumnCount();
		StringBuffer marks = new StringBuffer("?");
		for (int i = 1; i < count; i++) {
			marks.append(",?");
		}
		try (PreparedStatement insert = connection().prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
			while (rows.next()) {
				for (int i = 1; i <= count; i++) {
					insert.setString(i, rows.getString(i));
				}
				insert.executeUpdate();
			}
		}
		rows.close();
	}
}
