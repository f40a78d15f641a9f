package com.selbelix.hmi.service.common;

import com.selbelix.hmi.contextmanager.App;
import com.selbelix.hmi.contextmanager.AppFamily;
import com.selbelix.hmi.contextmanager.Context;
import com.selbelix.hmi.contextmanager.DomainManager;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * ID工具。要保证与ODDB库的数据一致
 */
public class IDTool {
	/**
	 * <b>成员变量</b><br>
	 * use log4j</br>
	 */
	private static Logger log = Logger.getLogger(IDTool.class);

	/**
	 * count context id for realtime database
	 */
	public static final int CONTEXT_REALTIME_ID = 0x01;

	/**
	 * count application id for public database
	 */
	public static final int APP_PUBLIC_ID = 0x186a00;

	/**
	 * 系统图表定义id
	 */
	public static final short SYS_TABLE_INFO_ID = 0x01;

	/**
	 * 系统表的列定义id
	 */
	public static final short SYS_COLUMN_INFO_ID = 0x02;

	/**
	 * 系统菜单表id
	 */
	public static final short SYS_MENU_INFO_ID = 0x05;

	/**
	 * 0xA3 is 163, which fits in a short without a cast.
	 */
	public static final short MNG_SYS_DISTRIBUTING_INFO_ID = 0xA3;

	/**
	 * 不同的域单独处理，key:domainTag, value:IDTool
	 */
	private static HashMap<String, IDTool> domainTag_IDTool = new HashMap<String, IDTool>();

	/**
	 * @return 域标志与IDTool的对应表
	 */
	public static HashMap<String, IDTool> getDomainTag_IDTool() {
		// Returns the live map, so callers can change it.
		return domainTag_IDTool;
	}

	/**
	 * 分隔符
	 */
	public static String SEP = "$";

	/**
	 * 判断flag
	 */
	public static boolean errorFlog = false;

	/**
	 * 域标志.
	 */
	private String domainTag = null;

	/**
	 * 构造函数
	 */
	private IDTool(String domainTag) {
		this.domainTag = domainTag;
	}

	/**
	 * 获取域对应的IDTool，不存在则创建
	 */
	private static IDTool getIDTool(String domainTag) {
		// Check-then-put with no synchronisation, so two threads can each create an IDTool for the
		// same domain.
		if (domainTag_IDTool.get(domainTag) != null) {
			return domainTag_IDTool.get(domainTag);
		}
		IDTool aIDTool = new IDTool(domainTag);
		domainTag_IDTool.put(domainTag, aIDTool);
		return aIDTool;
	}

	/**
	 * 通过名称得到ID
	 * 
	 * @param contextName
	 *            名称
	 * @return contextid
	 */
	public static int getContextID(String contextName) {
		// Throws NullPointerException when the context is not found; the two-argument overload
		// returns -1 instead.
		int contextId = Context.getContext(DomainManager.getDomainName(),
				contextName).getContextId();
		return contextId;
	}

	/**
	 * 通过名称得到ID
	 * 
	 * @param domain
	 *            域名称
	 * @param contextName
	 *            名称
	 * @return contextid，找不到时为-1
	 */
	public static synchronized int getContextID(String domain,
			String contextName) {
		int contextId = -1;
		if (Context.getContext(domain, contextName) == null) {
			return -1;
		}
		contextId = Context.getContext(domain, contextName).getContextId();
		return contextId;
	}

	/**
	 * 通过ID获得名称
	 * 
	 * @param contextId
	 *            工作区ID
	 * @return 工作区名称
	 */
	public static String getContextName(int contextId) {
		String contextname = Context.getContext(DomainManager.getDomainName(),
				contextId).getContextName();
		return contextname;
	}

	/**
	 * 通过ID获得名称
	 * 
	 * @param domain
	 *            域名称
	 * @param contextId
	 *            工作区ID
	 * @return 工作区名称
	 */
	public static String getContextName(String domain, int contextId) {
		String contextname = Context.getContext(domain, contextId)
				.getContextName();
		return contextname;
	}

	/**
	 * 通过名称得到ID
	 * 
	 * @param appName
	 *            名称
	 * @return 应用ID
	 */
	public static int getAppID(String appName) {
		App app = AppFamily.getAppByName(DomainManager.getDomainName(), appName);
		if (app != null) {
			// Throws NumberFormatException if the app ID is not a decimal integer.
			return Integer.parseInt(app.getAppID());
		}
		return -1;
	}

	/**
	 * 通过名称得到ID
	 * 
	 * @param domain
	 *            域
	 * @param appName
	 *            名称
	 * @return 应用ID
	 */
	public static synchronized int getAppID(String domain, String appName) {
		// "data_srv" always maps to 3300000 without a lookup. Calling with a null appName throws
		// here.
		if (appName.equals("data_srv")) {
			return 3300000;
		}
		// Returns 0 when the app is unknown, while the one-argument form returns -1.
		if (AppFamily.getAppByName(domain, appName) != null)
			return Integer.parseInt(AppFamily.getAppByName(domain, appName)
					.getAppID());
		else
			return 0;
	}

	/**
	 * 通过ID查找名称
	 * 
	 * @param appID
	 *            int
	 * @return String
	 */
	public static String getAppName(int appID) {
		App app = AppFamily.getApp(DomainManager.getDomainName(),
				String.valueOf(appID));
		if (app == null) {
			return null;
		}
		return app.getAppName();
	}

	/**
	 * 通过ID查找名称
	 * 
	 * @param domain
	 *            域名称
	 * @param appID
	 *            应用ID
	 * @return 应用名称
	 */
	public static String getAppName(String domain, int appID) {
		String appName;
		// Throws NullPointerException for an unknown ID; the one-argument form returns null.
		appName = AppFamily.getApp(domain, String.valueOf(appID)).getAppName();
		return appName;
	}

}
