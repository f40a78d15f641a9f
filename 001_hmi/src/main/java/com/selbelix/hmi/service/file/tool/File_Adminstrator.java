/*
 * Client for a remote file server that sends each operation as one request over a fresh socket and
 * reads the server's reply. Every public operation resets the shared error state, builds an XML
 * request tagged with an operation number and prefixed by a 15-character space-padded byte length,
 * then sends it through msg_send_receive or, for downloads, msg_send_receive1. The reply text is
 * stored in receive_xml_msg, and one of the resolve_* parsers then reads the <result> tag and
 * either fills the caller's holder objects or copies the server's reason code and text. Error
 * state and the last request string are static, so every instance shares them.
 */
package com.selbelix.hmi.service.file.tool;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * ftp客户端类，文件操作类
 * 
 */
public class File_Adminstrator {

	/**
	 * Static, so every instance sees the same value. Each public operation resets it to 0,
	 * failures in this class set 1001-1008, and otherwise it takes the server's <reason_code>, or
	 * 0 when that tag is missing or empty.
	 */
	private static int reason_code = 0;// 出错原因代码

	/**
	 * Static companion to reason_code. It is set on the same paths and is returned by showError.
	 */
	private static String reason_string = "";// 出错原因-文字

	/**
	 * Read on every request, because each request builds a new SocketClient from this field and
	 * Socket_Port.
	 */
	private String Socket_MachineName = "";// 文件服务器的名字或IP地址

	private int Socket_Port = 1414;// 文件服务器提供服务所开的端口

	/**
	 * Holds the full reply of the most recent request. The public methods parse it right after the
	 * send/receive call returns, so the call and the parse must stay in that order.
	 */
	private String receive_xml_msg = null;// 文件服务器返回消息

	/**
	 * Every request builder assigns this static field as a side effect as well as returning it, so
	 * it always holds the most recently built request.
	 */
	private static String send_xml_msg = null;// 发送给文件服务器的消息

	/**
	 * Width of the decimal length prefix on each request, and the exact number of bytes
	 * msg_send_receive1 expects as the reply header.
	 */
	private static final int MAX_LENGTH_BIT = 15;// 消息头部长度字节数

	/**
	 * 30000 is passed as the wait argument of every SocketClient.receive call.
	 */
	private final int MAX_WAIT_MSECOND = 30 * 1000;// 等待文件服务返回消息的最大时间

	/**
	 * Size of the reply read buffer (1048576). msg_send_receive1 also uses it as the largest reply
	 * length it accepts from a header.
	 */
	private final int MAX_MSG_LENGTH = 1024 * 1024;// 缓冲区大小

	/**
	 * Chunk size used both for streaming upload content and for reading downloaded file data.
	 */
	private final int BUFFER_MAX_SIZE = 1024 * 1024;// 文件数据缓冲区大小

	/** 操作成功标志 */
	public static final int SUCCESS_FLAG = 1;

	/** 操作失败标志 */
	public static final int FAIL_FLAG = 0;

	private File_Adminstrator() {
		// The constructors overwrite the static error fields, so creating an instance also clears
		// any error another instance had recorded.
		reason_code = 0;
		reason_string = "";
		Socket_MachineName = "";
		Socket_Port = 1414;
		receive_xml_msg = null;
		send_xml_msg = null;
	}

	private File_Adminstrator(String hostName, int port) {
		reason_code = 0;
		reason_string = "";
		Socket_MachineName = hostName;
		Socket_Port = port;
		receive_xml_msg = null;
		send_xml_msg = null;
	}

	/**
	 * 设置文件服务器的机器名或IP地址、端口
	 */
	public int setSocket(String hostName, int port) {
		// No validation is done. The new host and port take effect on the next request, because
		// connections are opened per request.
		Socket_MachineName = hostName;
		Socket_Port = port;
		return SUCCESS_FLAG;
	}

	/**
	 * 返回错误原因
	 */
	public String showError() {
		// Because the field is static, this may be a reason recorded by another instance's most
		// recent operation.
		return reason_string;
	}

	public int getErrorCode() {
		return reason_code;
	}

	/** 从连接中读取文件数据 */
	public int getFile(String fileName, int version, FileBuffer fileBuffer, int transfer_type) {
		reason_code = 0;
		reason_string = "";
		// Operation 3 uses the framed reply path. A nonzero transfer_type turns bare '\n' bytes
		// into "\r\n" while the data is written to the FileBuffer's output stream.
		send_xml_msg = create_send_msg_xml(3, fileName, new IntegerHolder(version), 0);
		int result = msg_send_receive1(send_xml_msg, fileBuffer.getOutputStream(), transfer_type);
		return result;
	}

	/** 获取文件属性信息 */
	public int listFile(String fileName, int version, InfoFile fileInfo) {
		reason_code = 0;
		reason_string = "";
		send_xml_msg = create_send_msg_xml(5, fileName, new IntegerHolder(version), 0);
		// The third argument is null because only operations 7 and 14 read an upload stream.
		int result = msg_send_receive(5, send_xml_msg, null);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		// Passing true makes the parser call fileInfo.init() before filling it, so fields missing
		// from the reply end up at their init values.
		result = resolve_return_file_msg(receive_xml_msg, fileInfo, true);
		return result;
	}

	/** 获取文件历史版本信息 */
	public int listAllHistoryFile(String fileName, Vector fileInfoList) {
		reason_code = 0;
		reason_string = "";
		// -1 is sent in the <create_date> element, where requests carry the version number.
		send_xml_msg = create_send_msg_xml(6, fileName, new IntegerHolder(-1), 0);
		int result = msg_send_receive(6, send_xml_msg, null);

		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		// The parser clears fileInfoList first, so on a parse failure the caller gets an empty
		// list.
		result = resolve_return_history_file_msg(receive_xml_msg, fileInfoList);
		return result;
	}

	/** 创建文件 */
	public int createFile(String fileName, FileBuffer fileBuffer) {
		// Operation 7 makes msg_send_receive stream the whole input stream after the request
		// header, so the FileBuffer must supply a readable input stream.
		int result = common_handle(7, fileName, fileBuffer.getInputStream(), new IntegerHolder(-1), 0);
		return result;
	}

	/** 删除文件 */
	public int deleteFile(String fileName, int version) {
		// Delete goes through common_handle, so any <version> in the reply is written into the
		// temporary holder and discarded.
		int result = common_handle(8, fileName, null, new IntegerHolder(version), 0);
		return result;
	}

	/** 删除所有匹配的文件 */
	public int deleteAllFile(String fileName) {
		int result = common_handle(9, fileName, null, new IntegerHolder(-1), 0);
		return result;
	}

	/** 判断文件是否锁定 */
	public int isFileLocked(String fileName, InfoFile fileInfo) {
		reason_code = 0;
		reason_string = "";
		send_xml_msg = create_send_msg_xml(10, fileName, new IntegerHolder(-1), 0);
		int result = msg_send_receive(10, send_xml_msg, null);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		// Passing false skips init(), so any field absent from the reply keeps whatever the
		// caller's InfoFile already held.
		result = resolve_return_file_msg(receive_xml_msg, fileInfo, false);
		fileInfo.setLocked(fileInfo.isLocked());
		return result;
	}

	/** 对文件进行加锁 */
	public int lockFile(String fileName, String lockHost, String lockUser, int lockTime) {
		// Lock requests use the host/user/time request form. lockTime is widened to long for the
		// <lock_time> element.
		int result = common_handle1(11, fileName, lockHost, lockUser, lockTime);
		return result;
	}

	/** 释放锁的文件 */
	public int unlockFile(String fileName, String unlockHostName, String unlockUserName) {
		// Unlock sends a lock time of 0. Operation 13 below differs only in its operation number.
		int result = common_handle1(12, fileName, unlockHostName, unlockUserName, 0);
		return result;
	}

	/** 强制释放锁的文件 */
	public int forceReleaseLockedFile(String fileName, String unlockHostName, String unlockUserName) {
		int result = common_handle1(13, fileName, unlockHostName, unlockUserName, 0);
		return result;
	}

	/** 保存文件 */
	public int saveFile(String fileName, FileBuffer fileBuffer, int option, IntegerHolder version) {
		// Operation 14 streams the file content like createFile does. On success, a <version> in
		// the reply is written back into the caller's holder.
		int result = common_handle(14, fileName, fileBuffer.getInputStream(), version, option);
		return result;
	}

	/** 提交文件 */
	public int commitFile(String fileName, IntegerHolder version) {
		// No content is sent. The server's returned <version>, if present, replaces the value in
		// the caller's holder.
		int result = common_handle(15, fileName, null, version, 0);
		return result;
	}

	public int listDir(String dirName, InfoFile fileInfo) {
		reason_code = 0;
		reason_string = "";
		send_xml_msg = create_send_msg_xml(16, dirName, new IntegerHolder(-1), 0);
		int result = msg_send_receive(16, send_xml_msg, null);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		// On success the parser re-initialises fileInfo and appends one InfoFile per <File_Info>
		// block to its file list.
		result = resolve_return_dir_msg(receive_xml_msg, fileInfo);
		return result;
	}

	/** 删除目录，包括目录下的所有文件 */
	public int deleteDir(String dirName) {
		// Like the other common_handle operations, the result depends only on the reply's <result>
		// and on the send/receive succeeding.
		int result = common_handle(17, dirName, null, new IntegerHolder(-1), 0);
		return result;
	}

	public int createDir(String dirName) {
		int result = common_handle(18, dirName, null, new IntegerHolder(-1), 0);
		return result;
	}

	/** 拷贝文件为其它名字 */
	public int copyFile(String fileName, String newFileName) {
		reason_code = 0;
		reason_string = "";
		// Copy uses its own request form carrying both <file_name> and <new_file_name>.
		send_xml_msg = create_send_msg_xml_2(19, fileName, newFileName);
		int result = msg_send_receive(19, send_xml_msg, null);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		result = resolve_return_msg(receive_xml_msg);
		return result;
	}

	/** 图形发布 */
	public int publishFiles(Vector graphNames) {
		reason_code = 0;
		reason_string = "";
		// Each vector element becomes one <file_name> element through string concatenation. An
		// empty vector sends only the operation type.
		send_xml_msg = create_send_msg_xml_3(20, graphNames);
		int result = msg_send_receive(20, send_xml_msg, null);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		result = resolve_return_msg(receive_xml_msg);
		return result;
	}

	private int send_socketmsg(SocketClient socket_client, byte[] data) {
		// SocketClient.send reports failure as 0, and any other value counts as success.
		int j = socket_client.send(data);
		if (j == 0)
			return FAIL_FLAG;
		else
			return SUCCESS_FLAG;
	}

	private int send_socketmsg1(SocketClient socket_client, byte[] data, int length) {
		// Sends only the first length bytes, so the last, partly filled read buffer is not padded
		// with stale bytes.
		int j = socket_client.send(data, length);
		if (j == 0)
			return FAIL_FLAG;
		else
			return SUCCESS_FLAG;
	}

	private static void assignFileInfo(String xml_msg, InfoFile fileinfo) {
		// String tags are copied even when empty. Numeric tags are skipped when missing or empty,
		// and Integer/Long.parseLong throws NumberFormatException on any other non-numeric text.
		String temp_str = resolve_xml_value(xml_msg, "<file_name>", "</file_name>");
		if (temp_str != null)
			fileinfo.setFileName(temp_str);

		temp_str = resolve_xml_value(xml_msg, "<dir_name>", "</dir_name>");
		if (temp_str != null)
			fileinfo.setPathName(temp_str);

		temp_str = resolve_xml_value(xml_msg, "<is_dir>", "</is_dir>");
		if (temp_str != null && !temp_str.equals("")) {
			// Any value other than 1 clears the flag, so "0" and "2" both mean false.
			int value = Integer.parseInt(temp_str);
			if (value == 1)
				fileinfo.setIsDir(true);
			else
				fileinfo.setIsDir(false);
		}

		temp_str = resolve_xml_value(xml_msg, "<create_date>", "</create_date>");
		if (temp_str != null && !temp_str.equals(""))
			fileinfo.setCreateDate(Integer.parseInt(temp_str));

		temp_str = resolve_xml_value(xml_msg, "<version>", "</version>");
		if (temp_str != null && !temp_str.equals(""))
			fileinfo.setVersion(Integer.parseInt(temp_str));

		temp_str = resolve_xml_value(xml_msg, "<size>", "</size>");
		if (temp_str != null && !temp_str.equals(""))
			fileinfo.setSize(Long.parseLong(temp_str));

		temp_str = resolve_xml_value(xml_msg, "<is_locked>", "</is_locked>");
		if (temp_str != null && !temp_str.equals("")) {
			int value = Integer.parseInt(temp_str);
			if (value == 1)
				fileinfo.setLocked(true);
			else
				fileinfo.setLocked(false);
		}

		temp_str = resolve_xml_value(xml_msg, "<host_name>", "</host_name>");
		// The lock host, user and time go into the InfoFile's nested lock-info object rather than
		// onto the InfoFile itself.
		if (temp_str != null)
			fileinfo.getLockInfo().setLockHost(temp_str);

		temp_str = resolve_xml_value(xml_msg, "<user_name>", "</user_name>");
		if (temp_str != null)
			fileinfo.getLockInfo().setLockUser(temp_str);

		temp_str = resolve_xml_value(xml_msg, "<lock_time>", "</lock_time>");
		if (temp_str != null && !temp_str.equals(""))
			fileinfo.getLockInfo().setLockTime(Integer.parseInt(temp_str));
	}

	public static String create_send_msg_xml_4(int operate_type, String file_name, IntegerHolder version, int option,
			long fileLength) {
		// Same layout as create_send_msg_xml with an added <size> element carrying fileLength.
		String xml_msg = "<XML>" + "<operate_type>" + operate_type
				+ "</operate_type>";

		xml_msg += "<file_name>" + file_name + "</file_name>";
		// The version number travels in the <create_date> element, and the reply parsers read it
		// back from <version>.
		xml_msg += "<create_date>" + version.getVersion() + "</create_date>";
		xml_msg += "<option>" + option + "</option>";
		xml_msg += "<size>" + fileLength + "</size>";

		xml_msg += "</XML>";

		// The length counts bytes in the platform default charset, not characters. For example, a
		// 98-byte body gives "98", which is left-padded with 13 spaces to reach 15 characters.
		String length_str = xml_msg.getBytes().length + "";
		for (int i = length_str.length(); i < MAX_LENGTH_BIT; i++)
			length_str = " " + length_str;
		send_xml_msg = length_str + xml_msg;
		return send_xml_msg;
	}

	public static String create_send_msg_xml(int operate_type, String file_name, IntegerHolder version, int option) {
		// Values are concatenated as they are, so a file name's text appears verbatim between the
		// tags.
		String xml_msg = "<XML>" + "<operate_type>" + operate_type
				+ "</operate_type>";

		xml_msg += "<file_name>" + file_name + "</file_name>";
		xml_msg += "<create_date>" + version.getVersion() + "</create_date>";
		xml_msg += "<option>" + option + "</option>";

		xml_msg += "</XML>";

		// The prefix is built the same way for every request form so the server can read a fixed
		// 15-byte header before the body.
		String length_str = xml_msg.getBytes().length + "";
		for (int i = length_str.length(); i < MAX_LENGTH_BIT; i++)
			length_str = " " + length_str;
		send_xml_msg = length_str + xml_msg;
		return send_xml_msg;
	}

	public static String create_send_msg_xml_1(int operate_type, String file_name, String host_name, String user_name,
			long lock_time) {
		String xml_msg = "<XML>" + "<operate_type>" + operate_type
				+ "</operate_type>";

		xml_msg += "<file_name>" + file_name + "</file_name>";
		xml_msg += "<host_name>" + host_name + "</host_name>";
		xml_msg += "<user_name>" + user_name + "</user_name>";
		xml_msg += "<lock_time>" + lock_time + "</lock_time>";

		xml_msg += "</XML>";

		String length_str = xml_msg.getBytes().length + "";
		for (int i = length_str.length(); i < MAX_LENGTH_BIT; i++)
			length_str = " " + length_str;
		send_xml_msg = length_str + xml_msg;
		return send_xml_msg;
	}

	private String create_send_msg_xml_2(int operate_type, String fileName, String newFilename) {
		String xml_msg = "<XML>" + "<operate_type>" + operate_type
				+ "</operate_type>";

		xml_msg += "<file_name>" + fileName + "</file_name>";
		xml_msg += "<new_file_name>" + newFilename + "</new_file_name>";

		xml_msg += "</XML>";
		String length_str = xml_msg.getBytes().length + "";
		for (int i = length_str.length(); i < MAX_LENGTH_BIT; i++)
			length_str = " " + length_str;
		send_xml_msg = length_str + xml_msg;
		return send_xml_msg;
	}

	private String create_send_msg_xml_3(int operate_type, Vector graph_names) {
		String xml_msg = "<XML>" + "<operate_type>" + operate_type
				+ "</operate_type>";

		// Each element is inserted through its toString, in vector order.
		for (int i = 0; i < graph_names.size(); i++)
			xml_msg += ("<file_name>" + graph_names.elementAt(i) + "</file_name>");

		xml_msg += "</XML>";
		String length_str = xml_msg.getBytes().length + "";
		for (int i = length_str.length(); i < MAX_LENGTH_BIT; i++)
			length_str = " " + length_str;
		send_xml_msg = length_str + xml_msg;
		return send_xml_msg;
	}

	private int msg_send_receive(int operate_type, String xml_msg, InputStream buffer) {
		// A new connection is opened for every request and disconnected on every return path
		// below.
		SocketClient socket_client = new SocketClient(Socket_MachineName, Socket_Port);
		int connect = socket_client.connect();
		if (connect == 0) {
			reason_code = 1001;
			reason_string = "SOCKET\u672a\u8fde\u63a5\u4e0a";
			return FAIL_FLAG;
		}

		int result = send_socketmsg(socket_client, xml_msg.getBytes());
		if (result == FAIL_FLAG) {
			reason_code = 1002;
			reason_string = "\u53d1\u9001\u64cd\u4f5c\u6d88\u606f\u7ed9\u6587\u4ef6\u670d\u52a1\u5668\u51fa\u9519";
			socket_client.disconnect();
			return FAIL_FLAG;
		}
		// 创建和保存文件时，随后发送文件内容
		if ((operate_type == 7) || (operate_type == 14)) {
			// For operations 7 and 14 the caller's stream must be non-null. It is read to end of
			// stream in chunks of at most 1 MiB, and each chunk is forwarded with its exact
			// length.
			byte[] data = new byte[BUFFER_MAX_SIZE];
			int num = 0;
			try {
				while ((num = buffer.read(data)) > -1) {
					result = send_socketmsg1(socket_client, data, num);
					if (result == FAIL_FLAG) {
						reason_code = 1002;
						reason_string = "\u53d1\u9001\u6587\u4ef6\u5185\u5bb9\u6d88\u606f\u7ed9\u6587\u4ef6\u670d\u52a1\u5668\u51fa\u9519";
						socket_client.disconnect();
						return FAIL_FLAG;
					}
				}
			} catch (Exception e) {
				// An exception from reading the caller's stream is reported with the same code,
				// 1002, as a socket send failure.
				reason_code = 1002;
				reason_string = "\u53d1\u9001\u6587\u4ef6\u5185\u5bb9\u6d88\u606f\u7ed9\u6587\u4ef6\u670d\u52a1\u5668\u51fa\u9519";
				socket_client.disconnect();
				return FAIL_FLAG;
			}
		}

		// 等待接受返回信息
		byte[] temp_buffer = new byte[MAX_MSG_LENGTH];
		// The loop keeps reading until receive returns 0 or less. Each chunk is decoded on its own
		// with the default charset, and success only requires that at least one chunk arrived.
		int find = FAIL_FLAG;
		int msgLength = 0;
		receive_xml_msg = "";
		while ((msgLength = socket_client.receive(temp_buffer, MAX_MSG_LENGTH, MAX_WAIT_MSECOND)) > 0) {
			find = SUCCESS_FLAG;
			receive_xml_msg += (new String(temp_buffer, 0, msgLength));
		}

		if (find == FAIL_FLAG) {
			reason_code = 1003;
			reason_string = "\u6ca1\u6709\u63a5\u6536\u5230\u6587\u4ef6\u670d\u52a1\u5668\u7684\u8fd4\u56de\u6d88\u606f";
			socket_client.disconnect();
			return FAIL_FLAG;
		}
		socket_client.disconnect();
		return SUCCESS_FLAG;
	}

	public static int resolve_return_dir_msg(String xml_msg, InfoFile fileinfo) {
		// A reply without a <result> tag gives code 1004. A non-numeric result makes
		// Integer.parseInt throw.
		String temp_str = resolve_xml_value(xml_msg, "<result>", "</result>");
		if (temp_str == null) {
			reason_code = 1004;
			reason_string = "\u8fd4\u56de\u6d88\u606f\u91cc\u65e0\u64cd\u4f5c\u7ed3\u679c\u4fe1\u606f";
			return FAIL_FLAG;
		}

		int result = Integer.parseInt(temp_str);
		if (result == SUCCESS_FLAG) {
			// The directory holder is re-initialised before entries are appended, so repeated
			// listDir calls do not pile up entries.
			fileinfo.init();

			while ((temp_str = resolve_xml_value(xml_msg, "<File_Info>", "</File_Info>")) != null) {
				InfoFile fileinfo1 = new InfoFile();
				fileinfo1.init();
				assignFileInfo(temp_str, fileinfo1);

				// Each pass drops everything up to and including the first closing tag, so the
				// next search finds the following <File_Info> block. The loop ends when none
				// remain.
				int index = xml_msg.indexOf("</File_Info>");
				xml_msg = xml_msg.substring(index + "</File_Info>".length());
				fileinfo.getFileInfoList().add(fileinfo1);
			}
			return SUCCESS_FLAG;
		}
		// On a failure result the server's reason code and text replace the shared error fields.
		temp_str = resolve_xml_value(xml_msg, "<reason_code>", "</reason_code>");
		if (temp_str == null || temp_str.equals(""))
			reason_code = 0;
		else
			reason_code = Integer.parseInt(temp_str);
		temp_str = resolve_xml_value(xml_msg, "<reason_string>", "</reason_string>");
		if (temp_str == null)
			reason_string = "";
		else
			reason_string = temp_str;
		return FAIL_FLAG;
	}

	private int msg_send_receive1(String xml_msg, OutputStream body, int transfer_type) {
		// Unlike msg_send_receive, this path expects a 15-byte length header, then that many bytes
		// of XML reply, then raw file data until the socket yields nothing more.
		SocketClient socket_client = new SocketClient(Socket_MachineName, Socket_Port);
		int connect = socket_client.connect();
		if (connect == FAIL_FLAG) {
			reason_code = 1001;
			reason_string = "SOCKET\u672a\u8fde\u63a5\u4e0a";
			return FAIL_FLAG;
		}

		int result = send_socketmsg(socket_client, xml_msg.getBytes());
		if (result == FAIL_FLAG) {
			reason_code = 1002;
			reason_string = "\u53d1\u9001\u64cd\u4f5c\u6d88\u606f\u7ed9\u6587\u4ef6\u670d\u52a1\u5668\u51fa\u9519";
			socket_client.disconnect();
			return FAIL_FLAG;
		}

		// 接受消息头
		byte[] temp_buffer = new byte[MAX_LENGTH_BIT];
		// Anything other than exactly 15 header bytes is reported as code 1005.
		int msgLength = socket_client.receive(temp_buffer, MAX_LENGTH_BIT, MAX_WAIT_MSECOND);
		if (msgLength != MAX_LENGTH_BIT) {
			reason_code = 1005;
			reason_string = "\u63a5\u6536\u6d88\u606f\u957f\u5ea6\u9519\u8bef";
			socket_client.disconnect();
			return FAIL_FLAG;
		}
		// Leading spaces are stripped before parsing. For example, 13 spaces followed by "42"
		// parses as 42, while any other non-digit text makes parseInt throw NumberFormatException
		// out of this method.
		String length_buffer = new String(temp_buffer);
		while (length_buffer.startsWith(" "))
			length_buffer = length_buffer.substring(1);
		msgLength = Integer.parseInt(length_buffer);
		// Lengths outside 0..1048576 are rejected with 1005 before any buffer of that size is
		// allocated.
		if (msgLength < 0 || msgLength > MAX_MSG_LENGTH) {
			reason_code = 1005;
			reason_string = "\u63a5\u6536\u6d88\u606f\u957f\u5ea6\u9519\u8bef";
			socket_client.disconnect();
			return FAIL_FLAG;
		}

		// 接受消息头指定长度数据
		temp_buffer = new byte[msgLength];
		// Only a return of 0 counts as failure. A shorter read is accepted, and only the bytes
		// actually received become the reply string.
		int max_msgLength = socket_client.receive(temp_buffer, msgLength, MAX_WAIT_MSECOND);
		if (max_msgLength == FAIL_FLAG) {
			reason_code = 1003;
			reason_string = "\u6ca1\u6709\u63a5\u6536\u5230\u6587\u4ef6\u670d\u52a1\u5668\u7684\u8fd4\u56de\u6d88\u606f";
			socket_client.disconnect();
			return FAIL_FLAG;
		}
		receive_xml_msg = new String(temp_buffer, 0, max_msgLength);

		LongHolder size = new LongHolder(-1L);
		result = resolve_return_msg(receive_xml_msg);
		long len;
		len = size.getSize();
		long sum_length = 0;

		// A failure <result> in the reply stops the transfer before any file data is written.
		// resolve_return_msg has already recorded the reason.
		if (result == FAIL_FLAG) {
			socket_client.disconnect();
			return FAIL_FLAG;
		}
		byte[] data = new byte[BUFFER_MAX_SIZE];
		try {
			// Kept across chunks, so a '\r' ending one chunk and a '\n' starting the next still
			// count as one existing "\r\n".
			int previous_cr = 0;
			while ((msgLength = socket_client.receive(data, BUFFER_MAX_SIZE, MAX_WAIT_MSECOND)) > 0) {
				if (transfer_type != 0) // text
				{
					int offset = 0;
					for (int i = 0; i < msgLength; i++) {
						// Example with chunk "a\nb": at i=1 the loop writes "a" and then '\r', and
						// sets offset to 1. The final write emits "\nb", giving "a\r\nb". An input
						// of "a\r\nb" is written unchanged.
						if (data[i] == '\n') // transfer '\n' to '\r' '\n'
						{
							if (previous_cr == 0) {
								body.write(data, offset, i - offset);
								body.write('\r');
								offset = i;
							}
							previous_cr = 0;
						} else if (data[i] == '\r')
							previous_cr = 1;
						else
							previous_cr = 0;
					}

					// Writes the tail of the chunk from the last newline onward, or the whole
					// chunk if it had no newline needing a '\r'.
					body.write(data, offset, msgLength - offset);
				} else
					body.write(data, 0, msgLength);

				// Counts bytes received from the socket, not bytes written, so the '\r' bytes
				// added during text conversion are not included.
				sum_length += msgLength;
				if (sum_length == len) {
					break;
				}
			}
		} catch (Exception e) {
			// Any exception while writing to the caller's stream is reported as 1008.
			reason_code = 1008;
			reason_string = "\u5199\u6587\u4ef6\u5185\u5bb9\u7ed9\u6d41\u5931\u8d25";
			socket_client.disconnect();
			return FAIL_FLAG;
		}
		socket_client.disconnect();
		return SUCCESS_FLAG;
	}

	private static String resolve_xml_value(String xml_msg, String ELEMENT_NAME, String ELEMENT_NAME_E) {
		// Returns the text between the first opening tag and the next closing tag after it. It
		// returns null if either tag is missing, and an empty string when the tags are adjacent.
		int start_index = xml_msg.indexOf(ELEMENT_NAME);
		if (start_index == -1)
			return null;
		else
			start_index = start_index + ELEMENT_NAME.length();

		int end_index = xml_msg.indexOf(ELEMENT_NAME_E, start_index);
		if (end_index == -1)
			return null;
		return xml_msg.substring(start_index, end_index);
	}

	public static int resolve_return_msg(String xml_msg) {
		// Only <result>1</result> counts as success. Other numbers fall through to copy the
		// server's reason fields, and non-numeric text throws.
		String temp_str = resolve_xml_value(xml_msg, "<result>", "</result>");
		if (temp_str == null) {
			reason_code = 1004;
			reason_string = "\u8fd4\u56de\u6d88\u606f\u91cc\u65e0\u64cd\u4f5c\u7ed3\u679c\u4fe1\u606f";
			System.err.println("ftp_serv=============" + reason_string);
			return FAIL_FLAG;
		}
		int result = Integer.parseInt(temp_str);
		if (result == SUCCESS_FLAG)
			return SUCCESS_FLAG;
		temp_str = resolve_xml_value(xml_msg, "<reason_code>", "</reason_code>");
		if (temp_str == null || temp_str.equals(""))
			reason_code = 0;
		else
			reason_code = Integer.parseInt(temp_str);
		temp_str = resolve_xml_value(xml_msg, "<reason_string>", "</reason_string>");
		if (temp_str == null)
			reason_string = "";
		else {
			reason_string = temp_str;
			System.err.println("ftp_serv=============" + reason_string);
		}
		return FAIL_FLAG;
	}

	/**
	 * Returns the <size> value on success. It returns 0 when the result tag is missing, when the
	 * result is a failure, or when size is absent, so 0 alone cannot tell these cases apart.
	 */
	public static long resolve_return_msg_len(String xml_msg) {
		String temp_str = resolve_xml_value(xml_msg, "<result>", "</result>");
		if (temp_str == null) {
			reason_code = 1004;
			reason_string = "\u8fd4\u56de\u6d88\u606f\u91cc\u65e0\u64cd\u4f5c\u7ed3\u679c\u4fe1\u606f";
			return 0;
		}
		int result = Integer.parseInt(temp_str);
		if (result == SUCCESS_FLAG) {
			temp_str = resolve_xml_value(xml_msg, "<size>", "</size>");
			if (temp_str != null)
				return Long.parseLong(temp_str);
			else
				return 0;
		}
		temp_str = resolve_xml_value(xml_msg, "<reason_code>", "</reason_code>");
		if (temp_str == null || temp_str.equals(""))
			reason_code = 0;
		else
			reason_code = Integer.parseInt(temp_str);
		temp_str = resolve_xml_value(xml_msg, "<reason_string>", "</reason_string>");
		if (temp_str == null)
			reason_string = "";
		else
			reason_string = temp_str;
		return 0;
	}

	public static FileSrvBean resolve_return_msg_version(int operate_type, String xml_msg, IntegerHolder version) {
		System.out.println(operate_type + "==" + xml_msg);
		String temp_str = null;
		// The returned bean carries the success flag, plus either the lock details (for operation
		// 10) or the failure reason code and text.
		FileSrvBean fileSrvBean = new FileSrvBean();
		ArrayList l = new ArrayList();
		temp_str = resolve_xml_value(xml_msg, "<result>", "</result>");
		if (temp_str == null) {
			reason_code = 1004;
			reason_string = "\u8fd4\u56de\u6d88\u606f\u91cc\u65e0\u64cd\u4f5c\u7ed3\u679c\u4fe1\u606f";
			fileSrvBean.setResultFlag(false);
			fileSrvBean.setReson_code(reason_code);
			fileSrvBean.setReson_string(reason_string);
			return fileSrvBean;
		}
		int result = Integer.parseInt(temp_str);
		if (result == SUCCESS_FLAG) {
			fileSrvBean.setResultFlag(true);
			switch (operate_type) {
			// Only operation 10 copies lock owner, host and time into the bean. Any <is_locked>
			// value other than "1" marks the file as unlocked.
			case 10:
				// 判断文件是否加锁
				temp_str = resolve_xml_value(xml_msg, "<is_locked>", "</is_locked>");
				if (temp_str.equals("1")) {
					temp_str = resolve_xml_value(xml_msg, "<user_name>", "</user_name>");
					fileSrvBean.setUserName(temp_str);
					temp_str = resolve_xml_value(xml_msg, "<host_name>", "</host_name>");
					fileSrvBean.setHostName(temp_str);
					temp_str = resolve_xml_value(xml_msg, "<lock_time>", "</lock_time>");
					fileSrvBean.setLockTime(Long.parseLong(temp_str));
					fileSrvBean.setLockFlag(true);
				} else {
					fileSrvBean.setLockFlag(false);
				}
				break;
			default:
				break;
			}
			// version
			temp_str = resolve_xml_value(xml_msg, "<version>", "</version>");
			if (temp_str != null)
				version.setVersion(Integer.parseInt(temp_str));
			return fileSrvBean;
		}
		// On failure the bean mirrors the same reason code and text that are written into the
		// shared static fields.
		fileSrvBean.setResultFlag(false);
		temp_str = resolve_xml_value(xml_msg, "<reason_code>", "</reason_code>");
		if (temp_str == null || temp_str.equals(""))
			reason_code = 0;
		else
			reason_code = Integer.parseInt(temp_str);

		fileSrvBean.setReson_code(reason_code);
		temp_str = resolve_xml_value(xml_msg, "<reason_string>", "</reason_string>");
		if (temp_str == null)
			reason_string = "";
		else
			reason_string = temp_str;
		fileSrvBean.setReson_string(reason_string);
		return fileSrvBean;
	}

	public static int resolve_return_file_msg(String xml_msg, InfoFile fileinfo, boolean init) {
		FileSrvBean fileSrvBean = new FileSrvBean();
		String temp_str = resolve_xml_value(xml_msg, "<result>", "</result>");
		if (temp_str == null) {
			reason_code = 1004;
			reason_string = "\u8fd4\u56de\u6d88\u606f\u91cc\u65e0\u64cd\u4f5c\u7ed3\u679c\u4fe1\u606f";
			fileSrvBean.setResultFlag(false);
			fileSrvBean.setReson_code(reason_code);
			fileSrvBean.setReson_string(reason_string);
			return FAIL_FLAG;
		}
		int result = Integer.parseInt(temp_str);
		// The init flag decides whether fields absent from the reply are reset or keep the
		// caller's previous values.
		if (result == SUCCESS_FLAG) {
			if (init)
				fileinfo.init();
			assignFileInfo(xml_msg, fileinfo);
			return SUCCESS_FLAG;
		}
		temp_str = resolve_xml_value(xml_msg, "<reason_code>", "</reason_code>");
		if (temp_str == null || temp_str.equals(""))
			reason_code = 0;
		else
			reason_code = Integer.parseInt(temp_str);

		temp_str = resolve_xml_value(xml_msg, "<reason_string>", "</reason_string>");
		if (temp_str == null)
			reason_string = "";
		else
			reason_string = temp_str;
		return FAIL_FLAG;
	}

	private int resolve_return_history_file_msg(String xml_msg, Vector fileinfo_list) {
		// Cleared before the result is checked, so a missing result or a failure leaves the
		// caller's vector empty.
		fileinfo_list.clear();
		String temp_str = resolve_xml_value(xml_msg, "<result>", "</result>");
		if (temp_str == null) {
			reason_code = 1004;
			reason_string = "\u8fd4\u56de\u6d88\u606f\u91cc\u65e0\u64cd\u4f5c\u7ed3\u679c\u4fe1\u606f";
			return FAIL_FLAG;
		}
		int result = Integer.parseInt(temp_str);
		if (result == SUCCESS_FLAG) {
			// Uses the same block-by-block slicing as resolve_return_dir_msg, adding entries to
			// the vector in reply order.
			while ((temp_str = resolve_xml_value(xml_msg, "<File_Info>", "</File_Info>")) != null) {
				InfoFile fileinfo1 = new InfoFile();
				fileinfo1.init();
				assignFileInfo(temp_str, fileinfo1);

				int index = xml_msg.indexOf("</File_Info>");
				xml_msg = xml_msg.substring(index + "</File_Info>".length());
				fileinfo_list.add(fileinfo1);
			}
			return SUCCESS_FLAG;
		}
		temp_str = resolve_xml_value(xml_msg, "<reason_code>", "</reason_code>");
		if (temp_str == null || temp_str.equals(""))
			reason_code = 0;
		else
			reason_code = Integer.parseInt(temp_str);

		temp_str = resolve_xml_value(xml_msg, "<reason_string>", "</reason_string>");
		if (temp_str == null)
			reason_string = "";
		else
			reason_string = temp_str;
		return FAIL_FLAG;
	}

	/**
	 * This returns the server's result as parsed by resolve_return_msg_version, which also updates
	 * `version` and the shared reason fields.
	 */
	private int common_handle(int operate_type, String file_name, InputStream buffer, IntegerHolder version, int option) {
		reason_code = 0;
		reason_string = "";
		send_xml_msg = create_send_msg_xml(operate_type, file_name, version, option);
		// The buffer is only read when operate_type is 7 or 14. Every other common_handle
		// operation passes null.
		int result = msg_send_receive(operate_type, send_xml_msg, buffer);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		return resolve_return_msg_version(operate_type, receive_xml_msg, version).isResultFlag() ? SUCCESS_FLAG : FAIL_FLAG;
	}

	private int common_handle1(int operate_type, String file_name, String lock_host_name, String lock_user_name,
			int lock_time) {
		// Lock-related operations use the host/user/time request form. Their reply is checked only
		// for <result>, without reading a version.
		reason_code = 0;
		reason_string = "";
		send_xml_msg = create_send_msg_xml_1(operate_type, file_name, lock_host_name, lock_user_name, lock_time);
		int result = msg_send_receive(operate_type, send_xml_msg, null);
		if (result == FAIL_FLAG)
			return FAIL_FLAG;
		result = resolve_return_msg(receive_xml_msg);
		return result;
	}

	public static void main(String args[]) {
		// Runs a fixed sequence of operations (commit, list, download, history, delete,
		// delete-all) against one server and prints each outcome.
		File_Adminstrator object = new File_Adminstrator();
		// 给出参数时连接参数中的主机和端口，否则连接固定的地址
		if (args.length >= 2)
			object.setSocket(args[0], Integer.parseInt(args[1]));
		else
			object.setSocket("192.168.200.161", 1234);

		// Starts at -2, so the printed value shows whether the commit reply supplied a <version>.
		IntegerHolder version = new IntegerHolder(-2);
		int result = object.commitFile("/basic1/ lxr.cpp", version);
		if (result == File_Adminstrator.FAIL_FLAG)
			System.out.println("commit file failed:  " + object.showError());
		else
			System.out.println("commit file  success:version=" + version.getVersion());
		System.out.println("version=" + version.getVersion());

		InfoFile fileinfo = new InfoFile();
		result = object.listFile("/basic1/ lxr.cpp", -1, fileinfo);
		if (result == File_Adminstrator.FAIL_FLAG)
			System.out.println(" listFile failed:  " + object.showError());
		else {
			System.out.println("listFile  success");
			System.out.println("filename=" + fileinfo.getFileName());
			System.out.println("dirname=" + fileinfo.getPathName());
			System.out.println("create_date=" + fileinfo.getCreateDate());
			System.out.println("version=" + fileinfo.getVersion());
			System.out.println("size=" + fileinfo.getSize());
			System.out.println("is_dir=" + fileinfo.getIsDir());
			System.out.println("locked=" + fileinfo.isLocked());
			System.out.println("host_name=" + fileinfo.getLockInfo().getLockHost());
			System.out.println("user_name=" + fileinfo.getLockInfo().getLockUser());
			System.out.println("lock_time=" + fileinfo.getLockInfo().getLockTime());
		}

		try {
			// Opens a local file to receive the download. transfer_type 1 below turns on the '\n'
			// to "\r\n" conversion.
			FileOutputStream ostream = new FileOutputStream("E:\\TEST\\how234.txt");
			FileBuffer filebuffer1 = new FileBuffer();

			filebuffer1.setOutputStream(ostream);

			result = object.getFile("basic1/lxr.cpp", 123, filebuffer1, 1);
			if (result == File_Adminstrator.FAIL_FLAG)
				System.out.println("getFile failed:  " + object.showError());
			else {
				System.out.println("getFile success:  ");
				ostream.close();
			}
		} catch (Exception e) {
			System.out.println("open file  failed");
		}

		Vector fileInfoList = new Vector();
		// Each element of the returned vector is an InfoFile, which is why the loop below casts
		// elementAt results.
		result = object.listAllHistoryFile("basic1/lxr.cpp", fileInfoList);
		if (result == File_Adminstrator.FAIL_FLAG)
			System.out.println(" listAllHistoryFile failed:  " + object.showError());
		else {
			System.out.println("listAllHistoryFile  success");
			for (int i = 0; i < fileInfoList.size(); i++) {
				fileinfo = (InfoFile) fileInfoList.elementAt(i);

				System.out.println("filename=" + fileinfo.getFileName());
				System.out.println("dirname=" + fileinfo.getPathName());
				System.out.println("create_date=" + fileinfo.getCreateDate());
				System.out.println("version=" + fileinfo.getVersion());
				System.out.println("size=" + fileinfo.getSize());
				System.out.println("is_dir=" + fileinfo.getIsDir());
				System.out.println("locked=" + fileinfo.isLocked());
				System.out.println("host_name=" + fileinfo.getLockInfo().getLockHost());
				System.out.println("user_name=" + fileinfo.getLockInfo().getLockUser());
				System.out.println("lock_time=" + fileinfo.getLockInfo().getLockTime());
			}
			System.out.println("size=" + fileInfoList.size());
		}

		// -1 is sent as the version value, in the same way listAllHistoryFile and deleteAllFile
		// send it.
		result = object.deleteFile("basic1/lxr5.cpp", -1);
		if (result == File_Adminstrator.FAIL_FLAG)
			System.out.println(" deleteFile failed:  " + object.showError());
		else
			System.out.println("deleteFile  success");

		result = object.deleteAllFile("basic1/lxr.cpp");
		if (result == File_Adminstrator.FAIL_FLAG)
			System.out.println(" deleteAllFile failed:  " + object.showError());
		else
			System.out.println("deleteAllFile  success");
	}
}
