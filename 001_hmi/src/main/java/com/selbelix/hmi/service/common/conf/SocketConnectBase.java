/*
 * Resolves where services run. It reads INI files for the local domain through ConfigUtil to
 * choose a division number and that division's locator hosts. It reads a port file through PrintW
 * to get a service's IP and port, and it parses a hosts file into a host-to-address table. Each
 * result is cached in a static field when first needed, and this class does not reload it once it
 * is filled. getDivision calls getLocalDivision only when more than one division matches.
 */
package com.selbelix.hmi.service.common.conf;

import com.selbelix.hmi.contextmanager.DomainManager;
import com.selbelix.hmi.service.common.exception.DataFaultException;
import com.selbelix.hmi.service.common.exception.LocatorException;
import com.selbelix.hmi.service.common.exception.ProxyException;
import com.selbelix.hmi.service.common.exception.ServiceConnectionException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

/**
 * 创建地址端口号基类
 */
public class SocketConnectBase {

	/**
	 * 0 means not yet resolved; once a TYPEID is found it holds 1, 2 or 3.
	 */
	private static int localDivision = 0;

	private static IniProperties divisionProperties = null;

	/**
	 * Public shared cache; getServerIP and getPort fill it when it is empty, so an empty read is
	 * retried on every call.
	 */
	public static Vector<PortInfo> portInfos = new Vector<PortInfo>();

	private static Hashtable<String, String> hostAddrHash = null;

	/**
	 * 返回locator_app_name.conf的配置属性
	 * 
	 * @return locator_app_name.conf对象
	 */
	private static IniProperties getLocatorAppNameProps() {
		// Load errors are only printed and leave the field null, so the next call tries again.
		if (divisionProperties == null) {
			try {
				divisionProperties = ConfigUtil.getInIConfig(DomainManager.getLocalDomain(), "locator_app_name.conf", false);
			} catch (DataFaultException e1) {
				e1.printStackTrace();
			} catch (ServiceConnectionException e1) {
				e1.printStackTrace();
			} catch (LocatorException e1) {
				e1.printStackTrace();
			} catch (ProxyException e1) {
				e1.printStackTrace();
			}
		}
		return divisionProperties;
	}

	/**
	 * 根据系统ID和应用编号，返回业务网编号
	 * 
	 * @param appID
	 *            应用编号
	 * @param sysID
	 *            系统编号
	 * @return 业务网编号
	 */
	public static int getDivision(int appID, int sysID) {
		int division = 0;
		ArrayList<String> connectingDivisions = getLocatorAppNameProps().getSectionNames(); // 总的业务网数量
		ArrayList<Integer> correspondingDivision = new ArrayList<Integer>();

		// 将对应appID和sysID的业务网装入列表中
		for (int i = 0; i < connectingDivisions.size(); i++) {
			String divisionName = connectingDivisions.get(i);
			// Values listed under the key appID in this division's section, treated as system IDs.
			ArrayList<String> applicableSys = getLocatorAppNameProps().getValueBySectionName(divisionName,
					String.valueOf(appID));
			// The division number is the last character of the section name, so a section named
			// "division2" gives 2.
			if ((applicableSys != null) && applicableSys.contains(String.valueOf(sysID))) {
				// 业务网编号取段名的最后一位
				correspondingDivision.add(new Integer(divisionName.substring(divisionName.length() - 1)));
			}
		}

		// With several matches, the one equal to the local division wins, else 0; e.g. matches
		// [1,2] with local 2 give 2, while [1,3] with local 2 give 0.
		if (correspondingDivision.size() > 1) { // 至少为两个
			// 判断哪一个业务网与本机业务网相同
			for (int i = 0; i < correspondingDivision.size(); i++) {
				division = (correspondingDivision.get(i).intValue() == getLocalDivision()) ? correspondingDivision.get(i)
						.intValue() : division;
			}
			return division;
		}
		// A single match is returned without checking the local division; no match prints to
		// stderr and returns 0.
		if (correspondingDivision.size() == 1) {
			division = correspondingDivision.get(0).intValue();
		} else {
			System.err.println("locator_app_name.conf文件中没有配置态号为：" + sysID + "和应用号为" + appID + "的应用");
		}
		return division;
	}

	/**
	 * 获取本机业务网类型.<br>
	 * 返回值：1：生产网 2：管理网. 3：开发网
	 * 
	 * @return 本机业务网类型
	 */
	public static int getLocalDivision() {
		// The first section with a non-empty TYPEID decides: 0 gives 1, 1 gives 2, any other value
		// gives 3; if none is found it stays 0 and the file is read again next call.
		if (localDivision == 0) {
			try {
				IniProperties properties = ConfigUtil.getInIConfig(DomainManager.getLocalDomain(), "sys_domain.conf", false);
				ArrayList<String> domains = properties.getSectionNames();
				for (int i = 0; i < domains.size(); i++) {
					String domain = domains.get(i);
					ArrayList<String> propertiesList = properties.getValueBySectionName(domain, "TYPEID");
					if (propertiesList != null && propertiesList.size() > 0) {
						// A non-numeric TYPEID throws NumberFormatException, which is not among
						// the caught exceptions.
						int typeid = Integer.parseInt(propertiesList.get(0));
						if (typeid == 0) {
							localDivision = 1;
							break;
						} else if (typeid == 1) {
							localDivision = 2;
							break;
						} else {
							localDivision = 3;
							break;
						}
					}
				}
			} catch (DataFaultException e) {
				e.printStackTrace();
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
			} catch (LocatorException e) {
				e.printStackTrace();
			} catch (ProxyException e) {
				e.printStackTrace();
			}

		}
		return localDivision;
	}

	/**
	 * 返回指定业务网配置的锁定节点DRN
	 * 
	 * @param division
	 *            业务网编号
	 * @return 锁定节点DRN编号的字符串列表
	 */
	public static ArrayList<String> getLocatorHostNames(int division) {

		ArrayList<String> hostNames = new ArrayList<String>();
		
		// For example, division 2 looks for the section "division2".
		String divisionDescr = "division" + division;
		IniProperties properties;
		try {
			properties = ConfigUtil.getInIConfig(DomainManager.getLocalDomain(), "locator_host_name.conf", false);
			ArrayList<String> connectingDivisions = properties.getSectionNames();
			for (int i = 0; i < connectingDivisions.size(); i++) {
				if (connectingDivisions.get(i).equals(divisionDescr)) {
					Map<String, ArrayList<String>> divisionMap = properties.getSectionMap(divisionDescr);

					// 按键"1"、"2"……的顺序取出各节点
					for (int j = 0; j < divisionMap.size(); j++) {
						ArrayList<String> divisionObj = divisionMap.get(String.valueOf(j + 1));
						for (String host : divisionObj) {
							hostNames.add(host);
						}
					}
				}
			}

		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyException e) {
			e.printStackTrace();
		}
		// On a config failure the list is returned empty, not null.
		return hostNames;
	}

	/**
	 * 根据servicename得到IP地址
	 */
	public static String getServerIP(String serviceName) {
		String serverIP = "";
		if (portInfos.size() == 0) {
			portInfos = PrintW.readPortFile();
		}
		// No break, so if a name appears more than once the last entry wins; an unknown name
		// returns "".
		for (int i = 0; i < portInfos.size(); i++) {
			PortInfo portInfo = portInfos.get(i);
			if (portInfo.getServiceName().equals(serviceName)) {
				serverIP = portInfo.getIP();
			}
		}
		return serverIP;
	}

	/**
	 * 根据servicename得到Port地址
	 */
	public static int getPort(String serviceName) {
		int port = -1;
		if (portInfos.size() == 0) {
			portInfos = PrintW.readPortFile();
		}
		for (int i = 0; i < portInfos.size(); i++) {
			PortInfo portInfo = portInfos.get(i);
			if (portInfo.getServiceName().equals(serviceName)) {
				// As in getServerIP, the last matching entry wins; an unknown name returns -1.
				port = portInfo.getPort();
			}
		}
		return port;
	}

	/**
	 * Builds, once, a map from host name to IP address out of the system hosts file, and returns
	 * the same shared Hashtable on later calls.
	 */
	public static Hashtable<String, String> getHostAddrHash() {

		if (hostAddrHash == null) {
			hostAddrHash = new Hashtable<String, String>();

			File localFile = null;
			// On Windows the hosts file is located through ConfigUtil.findConfFile; on other
			// systems /etc/hosts is used.
			if (System.getProperties().getProperty("os.name").indexOf("Windows") > -1) {
				localFile = ConfigUtil.findConfFile("hosts");
			} else {
				localFile = new File(File.separator + "etc" + File.separator + "hosts");
			}

			// In web mode a missing local file is first downloaded from the configured base path;
			// a file that already exists is not overwritten.
			if (SystemConfig.isWeb()) {
				try {
					if (!localFile.exists()) {
						FileUtils.copyURLToFile(new URL(SystemResource.basePath + SystemResource.mmiexecConfigDir
								+ "/conf/hosts"), localFile);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			List<String> lines;
			try {
				lines = FileUtils.readLines(localFile);
				for (int i = 0; i < lines.size(); i++) {
					// Lines starting with '#' and empty lines are skipped.
					if (!lines.get(i).startsWith("#") && !lines.get(i).equals("")) {
						// Lines with spaces are split on each space or tab, and tab-only lines are
						// split on tabs. A line with neither holds a single token and is skipped.
						String[] line = null;
						// 每行只取IP地址和第一个主机名
						if (lines.get(i).contains(" ")) {
							line = lines.get(i).split("[ \t]");
						} else if (lines.get(i).contains("\t")) {
							line = lines.get(i).split("\t");
						}
						if (line == null) {
							continue;
						}
						String[] tempStr = new String[2];
						int k = 0;
						for (int j = 0; j < line.length; j++) {
							String temp = line[j];
							if (!"".equals(temp.trim())) {
								tempStr[k] = temp;
								k++;
							}
							if (k == 2) {
								break;
							}
						}
						// Both an address and a name are required; a later line with the same host
						// name overwrites the earlier address.
						if (k > 1) {
							String hostName = tempStr[tempStr.length - 1].trim();
							String hostAddr = tempStr[0].trim();
							hostAddrHash.put(hostName, hostAddr);
						}
					}
				}
			} catch (IOException e) {
				// The field is already set, so a read failure leaves a partly filled or empty map
				// cached.
				e.printStackTrace();
			}

		}

		return hostAddrHash;

	}
}
