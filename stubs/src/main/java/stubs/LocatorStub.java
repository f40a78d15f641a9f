package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.selbelix.hmi.service.common.ByteTool;
import com.selbelix.hmi.service.common.DataUnit;
import com.selbelix.hmi.service.common.conf.PrintW;
import com.selbelix.hmi.service.locator.LocatorInfo;
import com.selbelix.hmi.service.locator.LocatorStaticFinals;

/**
 * 替身（不属于本产品）：定位服务 locator_srv。
 * 从 conf/hmi/locator.properties 同一张表回答定位请求（无总线报文头的原始报文），
 * 所以配置文件方式和定位服务方式得到相同的地址。
 */
public class LocatorStub extends StubService {

	private List<LocatorInfo> table = PrintW.readLocatorInfosFromFile();

	@Override
	protected byte[] reply(byte[] body) throws Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		OutputStream out = socket.getOutputStream();
		int code = readInt(in);
		List<DataUnit> answer = new ArrayList<DataUnit>();
		if (code == LocatorStaticFinals.LOCATE_BY_ID || code == LocatorStaticFinals.LOCATE_BY_APPOINT) {
			String service = readString(in, 40);
			int sysID = readInt(in);
			int appID = readInt(in);
			String serverName = null;
			if (code == LocatorStaticFinals.LOCATE_BY_ID) {
				readInt(in); // 负载策略
			} else {
				serverName = readString(in, 40);
				readString(in, 40); // 子网掩码
			}
			LocatorInfo info = find(service, sysID, appID);
			if (info == null) {
				fail(answer, "态号" + sysID + "应用号" + appID + "下没有" + service + "服务");
			} else if (serverName != null && serverName.length() > 0
					&& !info.getServerIP().equals(resolve(serverName))) {
				fail(answer, "服务器" + serverName + "上没有" + service + "服务");
			} else {
				located(answer, info.getServerIP(), info.getServerIP(), info.getPort());
			}
		} else if (code == LocatorStaticFinals.LOCATE_GET_IP) {
			String serverName = readString(in, 40);
			String ip = resolve(serverName);
			if (ip == null) {
				fail(answer, "找不到服务器" + serverName);
			} else {
				located(answer, serverName, ip, 0);
			}
		} else if (code == LocatorStaticFinals.GET_SERVICES) {
			answer.add(new DataUnit((short) 4, table.size()));
			for (int i = 0; i < table.size(); i++) {
				LocatorInfo info = table.get(i);
				answer.add(string(info.getServiceName(), 40));
				answer.add(new DataUnit((short) 4, info.getSysID()));
				answer.add(new DataUnit((short) 4, info.getAppID()));
				answer.add(new DataUnit((short) 4, i + 1));
				answer.add(string(info.getServerIP(), 40));
				answer.add(new DataUnit((short) 4, 0L));
				answer.add(new DataUnit((short) 4, info.getPort()));
				answer.add(new DataUnit((short) 4, 1L)); // 状态：运行
				answer.add(new DataUnit((short) 4, 0L));
				answer.add(new DataUnit((short) 4, 0L));
				answer.add(new DataUnit((short) 4, 0L));
				answer.add(new DataUnit(new byte[12]));
			}
		} else if (code == LocatorStaticFinals.GET_HOSTS) {
			String service = readString(in, 40);
			int sysID = readInt(in);
			int appID = readInt(in);
			int strategy = readInt(in);
			// 表中只有主机，没有备机
			Set<String> hosts = new LinkedHashSet<String>();
			if (strategy == LocatorStaticFinals.GET_HOST_STRATEGY) {
				for (LocatorInfo info : table) {
					if (info.getSysID() == sysID && (info.getAppID() == appID || info.getAppID() == 0)
							&& (service.length() == 0 || service.equals(info.getServiceName()))) {
						hosts.add(info.getServerIP());
					}
				}
			}
			answer.add(new DataUnit((short) 4, 1L));
			answer.add(new DataUnit((short) 4, hosts.size()));
			for (String host : hosts) {
				answer.add(string(host, 40));
			}
		} else {
			fail(answer, "不支持的请求码" + code);
		}
		out.write(ByteTool.toByte(answer));
		out.flush();
	}

	/** 与 LocatorService 按文件定位相同：先精确匹配应用号，再匹配应用号为 0 的行 */
	private LocatorInfo find(String service, int sysID, int appID) {
		for (int pass = 0; pass < 2; pass++) {
			for (LocatorInfo info : table) {
				if (info.getServiceName().equals(service) && info.getSysID() == sysID
						&& info.getAppID() == (pass == 0 ? appID : 0)) {
					return info;
				}
			}
		}
		return null;
	}

	private static String resolve(String serverName) {
		try {
			return InetAddress.getByName(serverName).getHostAddress();
		} catch (IOException e) {
			return null;
		}
	}

	private static void located(List<DataUnit> answer, String serverName, String ip, int port) {
		answer.add(new DataUnit((short) 4, 1L));
		answer.add(string(serverName, 40));
		answer.add(string(ip, 16));
		answer.add(new DataUnit((short) 4, port));
	}

	private static void fail(List<DataUnit> answer, String error) {
		DataUnit text = new DataUnit(error);
		answer.add(new DataUnit((short) 4, 0L));
		answer.add(new DataUnit((short) 4, text.getDataLength()));
		answer.add(text);
	}

	private static DataUnit string(String s, int length) {
		DataUnit unit = new DataUnit(s);
		unit.setDataLength(length);
		return unit;
	}

	private static int readInt(InputStream in) throws IOException {
		return (int) ByteTool.read((byte) 4, ByteTool.readFully(in, 4), 0, 4).getLongData();
	}

	private static String readString(InputStream in, int length) throws IOException {
		return ByteTool.read((byte) 1, ByteTool.readFully(in, length), 0, length).getStringData();
	}
}
