package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.message.ServiceBusHead;

/**
 * 替身（不属于本产品）：SCADA 系统各后台服务的替身程序的基类。
 * 每个连接按服务总线格式收发：16 字节报文头（长度、错误码、链接类型），其后是报文体。
 * 子类在 reply 中由请求本身的数据算出应答；需要其它收发方式的服务（定位、文件、订阅推送）覆盖 serve。
 */
public abstract class StubService {

	private static Logger logger = Logger.getLogger(StubService.class);

	/** 服务端响应命令错误 */
	public static final short ERROR_COMMAND = 1010;

	protected String serviceName;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * 由请求体算出应答体；抛出异常时回送错误码报文。
	 */
	protected abstract byte[] reply(byte[] body) throws Exception;

	/**
	 * 处理一个连接：读请求头和请求体，写应答，短连接（BREAK）应答后结束。
	 */
	public void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		while (true) {
			byte[] head = ByteTool.readFully(in, 16);
			int length = ByteTool.byte2Int(head, 0);
			short linkType = ByteTool.byte2Short(head, 14);
			byte[] body = ByteTool.readFully(in, length);
			if (length == 0) {
				// 心跳
				continue;
			}
			byte[] answer;
			try {
				answer = reply(body);
			} catch (Exception e) {
				logger.warn(serviceName + " 请求处理失败: " + e.getMessage());
				writeError(out, ERROR_COMMAND);
				answer = null;
			}
			if (answer != null) {
				writeFrame(out, answer, linkType);
			}
			if (linkType != ServiceBusHead.LINK_TYPE_KEEP) {
				return;
			}
		}
	}

	/**
	 * 总线报文头：长度、错误码、链接类型，与客户端 ServiceBusHead.readData 的偏移一致。
	 */
	public static byte[] head(int length, short errorCode, short linkType) {
		List<DataUnit> units = new ArrayList<DataUnit>();
		units.add(new DataUnit((short) 4, length));
		units.add(new DataUnit((short) 3, 0L));
		units.add(new DataUnit((short) 2, 0L));
		units.add(new DataUnit((short) 2, 0L));
		units.add(new DataUnit((short) 3, errorCode));
		units.add(new DataUnit((short) 3, 0L));
		units.add(new DataUnit((short) 3, 0L));
		units.add(new DataUnit((short) 3, linkType));
		return ByteTool.toByte(units);
	}

	public static synchronized void writeFrame(OutputStream out, byte[] body, short linkType) throws IOException {
		out.write(ByteTool.combine(head(body.length, (short) 0, linkType), body));
		out.flush();
	}

	public static synchronized void writeError(OutputStream out, short errorCode) throws IOException {
		out.write(head(0, errorCode, ServiceBusHead.LINK_TYPE_BREAK));
		out.flush();
	}
}
