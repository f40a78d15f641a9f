package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.message.ServiceBusHead;
import com.selbelix.hmi.service.file.tool.ErrorCode;

/**
 * 替身（不属于本产品）：文件服务 comm_fileop_srv。
 * 在一个真实目录（系统属性 stubs.fileop.root，缺省为工作目录下的 target/fileop）上执行 XML 请求。
 * FileService 的请求带 16 字节总线报文头，File_Adminstrator 的请求没有报文头，应答方式随请求。
 * 版本号为文件修改时间（秒），每次写入至少加 1；加锁记在内存锁表中（用户、主机、时间）。
 */
public class FileOpStub extends StubService {

	private static Logger logger = Logger.getLogger(FileOpStub.class);

	private final File root = new File(System.getProperty("stubs.fileop.root", "target/fileop"));

	/** 文件 -> {用户, 主机, 加锁时间} */
	private final Map<String, String[]> locks = new HashMap<String, String[]>();

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		throw new UnsupportedOperationException();
	}

	/**
	 * 请求为 [15 字符长度][XML][文件内容（创建、保存）]，FileService 在前面加总线报文头。
	 */
	@Override
	public void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		byte[] first = ByteTool.readFully(in, 15);
		boolean bus = first[0] != ' ';
		if (bus) {
			byte[] head = ByteTool.combine(first, ByteTool.readFully(in, 1));
			in = new ByteArrayInputStream(ByteTool.readFully(in, ByteTool.byte2Int(head, 0)));
			first = ByteTool.readFully(in, 15);
		} else {
			// File_Adminstrator 发送的文件内容不带长度，读到对方停止发送为止
			socket.setSoTimeout(300);
		}
		byte[] answer;
		try {
			String xml = new String(ByteTool.readFully(in, Integer.parseInt(new String(first).trim())));
			Element request = new SAXBuilder().build(new StringReader(xml)).getRootElement();
			answer = handle(request, content(request, in));
		} catch (Exception e) {
			logger.warn(serviceName + " 请求无法解析: " + e.getMessage());
			if (bus) {
				writeError(out, ERROR_COMMAND);
			}
			return;
		}
		if (bus) {
			writeFrame(out, answer, ServiceBusHead.LINK_TYPE_BREAK);
		} else {
			out.write(answer);
			out.flush();
		}
	}

	/** 创建（7）和保存（14）时 XML 之后的文件内容 */
	private static byte[] content(Element request, InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		String op = request.getChildText("operate_type");
		if (op.equals("7") || op.equals("14")) {
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					data.write(buffer, 0, n);
				}
			} catch (SocketTimeoutException e) {
				// 对方已发送完
			}
		}
		return data.toByteArray();
	}

	private synchronized byte[] handle(Element request, byte[] content) {
		int op = Integer.parseInt(request.getChildText("operate_type"));
		String name = request.getChildText("file_name");
		Element answer = new Element("XML");
		add(answer, "result", 1);
		byte[] data = new byte[0];
		File file = file(name);
		if (file == null) {
			return fail(answer, ErrorCode.NAME_ERROR, "文件名错误：" + name);
		}
		String key = file.getPath();
		String[] lock = locks.get(key);
		String user = request.getChildText("user_name");
		String host = request.getChildText("host_name");
		boolean other = lock != null && !(lock[0].equals(user) && lock[1].equals(host));
		try {
			switch (op) {
			case 3: // 取文件
				if (!file.isFile()) {
					return fail(answer, ErrorCode.NOT_FOUND_FILE_ERROR, "文件不存在：" + name);
				}
				data = Files.readAllBytes(file.toPath());
				add(answer, "size", data.length);
				break;
			case 5: // 文件信息
				if (!file.exists()) {
					return fail(answer, ErrorCode.NOT_FOUND_FILE_ERROR, "文件不存在：" + name);
				}
				info(answer, file, parent(name));
				break;
			case 6: // 历史版本：只保存当前版本
				if (!file.isFile()) {
					return fail(answer, ErrorCode.NOT_FOUND_FILE_ERROR, "文件不存在：" + name);
				}
				answer.addContent(info(new Element("File_Info"), file, parent(name)));
				break;
			case 7: // 创建文件
				if (file.exists()) {
					return fail(answer, ErrorCode.FILE_IS_EXIST, "文件已存在：" + name);
				}
				write(file, content);
				add(answer, "version", file.lastModified() / 1000);
				break;
			case 14: // 保存文件
				write(file, content);
				add(answer, "version", file.lastModified() / 1000);
				break;
			case 8: // 删除文件或目录
			case 9: // 删除文件的所有版本
				if (!file.exists()) {
					return fail(answer, ErrorCode.NOT_FOUND_FILE_ERROR, "文件不存在：" + name);
				}
				if (!delete(file)) {
					return fail(answer, ErrorCode.REMOVE_FILE_ERROR, "删除失败：" + name);
				}
				locks.remove(key);
				break;
			case 10: // 是否加锁
				add(answer, "is_locked", lock == null ? 0 : 1);
				if (lock != null) {
					add(answer, "user_name", lock[0]);
					add(answer, "host_name", lock[1]);
					add(answer, "lock_time", lock[2]);
				}
				break;
			case 11: // 加锁：其他用户或主机已加锁时失败
				if (other) {
					return fail(answer, ErrorCode.FILE_IS_LOCKED, "文件已被" + lock[0] + "(" + lock[1] + ")加锁");
				}
				locks.put(key, new String[] { user, host, request.getChildText("lock_time") });
				break;
			case 12: // 解锁：只有加锁者可以解锁
				if (other) {
					return fail(answer, ErrorCode.FILE_IS_LOCKED, "文件已被" + lock[0] + "(" + lock[1] + ")加锁");
				}
				locks.remove(key);
				break;
			case 13: // 强制解锁
				locks.remove(key);
				break;
			case 15: // 提交文件
				if (!file.isFile()) {
					return fail(answer, ErrorCode.NOT_FOUND_FILE_ERROR, "文件不存在：" + name);
				}
				add(answer, "version", file.lastModified() / 1000);
				break;
			case 16: // 列目录
				String[] names = file.list();
				if (names == null) {
					return fail(answer, ErrorCode.OPEN_DIR_ERROR, "目录不存在：" + name);
				}
				Arrays.sort(names);
				for (String child : names) {
					answer.addContent(info(new Element("File_Info"), new File(file, child), name));
				}
				break;
			case 17: // 删除目录及其下所有文件
				if (!file.isDirectory() || !delete(file)) {
					return fail(answer, ErrorCode.DELETE_DIRECTORY_FAILED, "删除目录失败：" + name);
				}
				break;
			case 18: // 创建目录
				if (!file.mkdirs() && !file.isDirectory()) {
					return fail(answer, ErrorCode.CREATE_DIRECTORY_FAILED, "创建目录失败：" + name);
				}
				break;
			case 19: // 拷贝文件
				File copy = file(request.getChildText("new_file_name"));
				if (!file.isFile() || copy == null) {
					return fail(answer, ErrorCode.COPY_FILE_ERROR, "拷贝失败：" + name);
				}
				copy.getParentFile().mkdirs();
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				break;
			case 20: // 图形发布：所列文件都要存在
				for (Object graph : request.getChildren("file_name")) {
					File graphFile = file(((Element) graph).getText());
					if (graphFile == null || !graphFile.isFile()) {
						return fail(answer, ErrorCode.NOT_FOUND_FILE_ERROR, "文件不存在：" + ((Element) graph).getText());
					}
				}
				break;
			default:
				return fail(answer, ERROR_COMMAND, "不支持的操作：" + op);
			}
		} catch (IOException e) {
			return fail(answer, op == 3 ? ErrorCode.OPEN_FILE_ERROR : ErrorCode.WRITE_FILE_ERROR, e.getMessage());
		}
		return frame(answer, data);
	}

	/** 去掉开头的分隔符放到根目录下；含 .. 的名字不接受 */
	private File file(String name) {
		if (name == null) {
			return null;
		}
		String path = name.replace('\\', '/');
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		if (Arrays.asList(path.split("/")).contains("..")) {
			return null;
		}
		return new File(root, path);
	}

	private static String parent(String name) {
		return name.substring(0, Math.max(0, Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'))));
	}

	private Element info(Element element, File file, String dirName) throws IOException {
		BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
		String[] lock = locks.get(file.getPath());
		add(element, "file_name", file.getName());
		add(element, "dir_name", dirName);
		add(element, "is_dir", attributes.isDirectory() ? 1 : 0);
		add(element, "create_date", attributes.creationTime().toMillis() / 1000);
		add(element, "version", file.lastModified() / 1000);
		add(element, "size", attributes.size());
		add(element, "is_locked", lock == null ? 0 : 1);
		add(element, "user_name", lock == null ? "" : lock[0]);
		add(element, "host_name", lock == null ? "" : lock[1]);
		return element;
	}

	private static void write(File file, byte[] content) throws IOException {
		long version = file.lastModified() / 1000;
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		file.setLastModified(Math.max(System.currentTimeMillis() / 1000, version + 1) * 1000);
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	private static void add(Element parent, String name, Object value) {
		parent.addContent(new Element(name).setText(String.valueOf(value)));
	}

	private static byte[] fail(Element answer, int code, String reason) {
		answer.getChild("result").setText("0");
		add(answer, "reason_code", code);
		add(answer, "reason_string", reason);
		return frame(answer, new byte[0]);
	}

	/** 应答：[15 字符长度][XML][文件内容（取文件）] */
	private static byte[] frame(Element answer, byte[] data) {
		Format format = Format.getRawFormat().setExpandEmptyElements(true);
		byte[] xml = new XMLOutputter(format).outputString(answer).getBytes();
		String length = String.valueOf(xml.length);
		while (length.length() < 15) {
			length = " " + length;
		}
		return ByteTool.combine(ByteTool.combine(length.getBytes(), xml), data);
	}
}
