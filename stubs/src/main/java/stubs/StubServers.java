package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import com.selbelix.hmi.service.common.conf.PrintW;
import com.selbelix.hmi.service.locator.LocatorInfo;

/**
 * 替身（不属于本产品）：SCADA 系统后台服务的替身程序。
 * 读 conf/hmi/locator.properties，在其中每个服务的地址和端口上监听，把每个连接交给该服务的替身类。
 * 替身类建不起来时启动失败。程序一直运行，直到被停止；测试在进程内启动和停止同样的替身。
 */
public class StubServers {

	private static Logger logger = Logger.getLogger(StubServers.class);

	/** 服务名 -> 替身类名 */
	private static final Map<String, String> STUB_CLASSES = new HashMap<String, String>();
	static {
		STUB_CLASSES.put("locator_srv", "stubs.LocatorStub");
		STUB_CLASSES.put("oodb_srv", "stubs.OodbStub");
		STUB_CLASSES.put("oodbmmi_srv", "stubs.OodbMmiStub");
		STUB_CLASSES.put("his_sql_srv", "stubs.HisSqlStub");
		STUB_CLASSES.put("his_curve_srv", "stubs.HisCurveStub");
		STUB_CLASSES.put("his_mgr_srv", "stubs.HisMgrStub");
		STUB_CLASSES.put("comm_fileop_srv", "stubs.FileOpStub");
		STUB_CLASSES.put("mod_mgr_srv", "stubs.GdiStub");
		STUB_CLASSES.put("mod_msg_srv", "stubs.GdiModelStub");
		STUB_CLASSES.put("comm_priv_srv", "stubs.PrivilegeStub");
		STUB_CLASSES.put("sca_almaud_srv", "stubs.AlmAudStub");
		STUB_CLASSES.put("comm_evtsend_srv", "stubs.EvtSendStub");
		STUB_CLASSES.put("comm_evtrecv_srv", "stubs.EvtRecvStub");
		STUB_CLASSES.put("comm_rcmd_srv", "stubs.RCmdStub");
		STUB_CLASSES.put("sca_ctrl_srv", "stubs.ScadaCtrlStub");
		STUB_CLASSES.put("comm_switch_srv", "stubs.LineSwitchStub");
	}

	private static StubServers running;

	private final Map<String, StubService> services = new LinkedHashMap<String, StubService>();
	private final List<ServerSocket> serverSockets = new ArrayList<ServerSocket>();

	/**
	 * 启动替身（进程内只启动一次），返回正在运行的实例。
	 */
	public static synchronized StubServers start() throws Exception {
		if (running == null) {
			StubServers stubServers = new StubServers();
			stubServers.listen();
			running = stubServers;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			for (ServerSocket serverSocket : running.serverSockets) {
				try {
					serverSocket.close();
				} catch (IOException e) {
					logger.warn(e.getMessage());
				}
			}
			running = null;
		}
	}

	/**
	 * 正在运行的某个服务的替身，供其它替身共用数据（如历史库管理用历史库的数据库）。
	 */
	public static synchronized StubService getService(String serviceName) {
		return running == null ? null : running.services.get(serviceName);
	}

	private void listen() throws Exception {
		Map<String, ServerSocket> bound = new HashMap<String, ServerSocket>();
		for (LocatorInfo info : PrintW.readLocatorInfosFromFile()) {
			String address = info.getServerIP() + ":" + info.getPort();
			if (bound.containsKey(address)) {
				continue;
			}
			StubService service = services.get(info.getServiceName());
			if (service == null) {
				service = createService(info.getServiceName());
				services.put(info.getServiceName(), service);
			}
			ServerSocket serverSocket = new ServerSocket();
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(InetAddress.getByName(info.getServerIP()), info.getPort()));
			bound.put(address, serverSocket);
			serverSockets.add(serverSocket);
			accept(serverSocket, service);
			logger.info(info.getServiceName() + " 替身监听 " + address);
		}
	}

	private static StubService createService(String serviceName) throws Exception {
		StubService service = (StubService) Class.forName(STUB_CLASSES.get(serviceName)).getDeclaredConstructor().newInstance();
		service.setServiceName(serviceName);
		return service;
	}

	private static void accept(final ServerSocket serverSocket, final StubService service) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket socket = serverSocket.accept();
						Thread worker = new Thread(new Runnable() {
							public void run() {
								try {
									service.serve(socket);
								} catch (IOException e) {
									// 客户端关闭连接
								} finally {
									try {
										socket.close();
									} catch (IOException e) {
									}
								}
							}
						}, service.getServiceName());
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						// 监听已关闭
					}
				}
			}
		}, service.getServiceName() + "-accept");
		thread.setDaemon(true);
		thread.start();
	}

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		start();
		System.out.println("替身服务已启动");
		Thread.currentThread().join();
	}
}
