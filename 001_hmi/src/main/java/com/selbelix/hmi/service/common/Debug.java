/*
 * Global switches that other code reads to turn debug output on or off. Every boolean starts
 * false. When the class loads, the static block reads system.properties through ConfigUtil and,
 * for each declared field whose name appears as a key, sets the field from that value. Because
 * this runs only once, later changes to the file have no effect until the class is loaded again.
 */
package com.selbelix.hmi.service.common;

import com.selbelix.hmi.service.common.conf.ConfigUtil;

import java.lang.reflect.Field;
import java.util.Properties;

public class Debug {

	/**
	 * Return codes, not switches: -1 for failure and 0 for success.
	 */
	public static final int ERROEFLAG = -1;

	public static final int SUCCESSFLAG = 0;

	/**
	 * Each non-final boolean below can be overridden at load time by a property key spelled
	 * exactly like the field name.
	 */
	public static boolean DEBUG_OODB_DATA = false;

	public static boolean DEBUG_OODB_RECEIVE_DATA = false;

	public static boolean DEBUG_OODB_SEND_DATA = false;

	public static boolean DEBUG_HEARTBEAT = false;

	// 交换机调试
	public static boolean DEBUG_LINE_SWITCH = false;

	public static boolean DEBUG_LINE_SWITCH_RECEIVE_DATA = false;

	public static boolean DEBUG_LINE_SWITCH_SEND_DATA = false;

	// 用户认证调试
	public static boolean DEBUG_PRIV_RECEIVE_DATA = false;

	public static boolean DEBUG_PRIV_SEND_DATA = false;

	// 访问认证调试
	public static boolean DEBUG_LOCATOR_RECEIVE_DATA = false;

	public static boolean DEBUG_LOCATOR_SEND_DATA = false;

	// 文件服务器调试
	public static boolean DEBUG_FILE_RECEIVE_DATA = false;

	public static boolean DEBUG_FILE_SEND_DATA = false;

	// 事件发送服务调试
	public static boolean DEBUG_EVT_SEND_RECEIVE_DATA = false;

	public static boolean DEBUG_EVT_SEND_SEND_DATA = false;

	// 事件接受服务调试
	public static boolean DEBUG_EVT_RECV_RECEIVE_DATA = false;

	public static boolean DEBUG_EVT_RECV_SEND_DATA = false;

	// 历史SQL查询服务调试
	public static boolean DEBUG_HIS_SQL_RECEIVE_DATA = false;

	public static boolean DEBUG_HIS_SQL_SEND_DATA = false;

	// 历史二进制数据查询服务
	public static boolean DEBUG_HIS_CURVE_RECEIVE_DATA = false;

	public static boolean DEBUG_HIS_CURVE_SEND_DATA = false;

	// 历史数据管理器
	public static boolean DEBUG_HIS_MGR_RECEIVE_DATA = false;

	public static boolean DEBUG_HIS_MGR_SEND_DATA = false;

	// 模型构造器调试
	public static boolean DEBUG_MOD_MGR_RECEIVE_DATA = false;

	public static boolean DEBUG_MOD_MGR_SEND_DATA = false;

	// 命令服务器调试
	public static boolean DEBUG_RCMD_RECEIVE_DATA = false;

	public static boolean DEBUG_RCMD_SEND_DATA = false;

	// 声音服务器调试
	public static boolean DEBUG_SCA_ALMAUD_RECEIVE_DATA = false;

	public static boolean DEBUG_SCA_ALMAUD_SEND_DATA = false;

	// 告警服务器调试
	public static boolean DEBUG_SCA_CTRL_RECEIVE_DATA = false;

	public static boolean DEBUG_SCA_CTRL_SEND_DATA = false;

	// 服务调用调试
	public static boolean DEBUG_GDI_RECEIVE_DATA = false;

	public static boolean DEBUG_GDI_SEND_DATA = false;

	public static boolean DEBUG_SERVICE_BUS_SEND_DATA = false;

	// 当前内存数据调试
	public static boolean DEBUG_MEMORY_TIME_DATA = false;

	// 中间件
	public static boolean DEBUG_RECEIVE_RELA = false;
	public static boolean DEBUG_SEND_RELA = false;
	public static boolean DEBUG_RECEIVE_CMD = false;
	public static boolean DEBUG_SEND_CMD = false;
	// 命名服务
	public static boolean DEBUG_RECEIVE_NAMING = false;
	public static boolean DEBUG_SEND_NAMING = false;
	// curve历史曲线数据交互
	public static boolean DEBUG_RECEIVE_CURVE = false;
	public static boolean DEBUG_SEND_CURVE = false;
	// serve实时数据
	public static boolean DEBUG_RECEIVE_SER = false;
	public static boolean DEBUG_SEND_SER = false;
	// 正文F
	public static boolean DEBUG_RECEIVE_F = false;
	public static boolean DEBUG_SEND_F = false;
	// 正文E
	public static boolean DEBUG_RECEIVE_E = false;
	public static boolean DEBUG_SEND_E = false;
	public static boolean DEBUG_MMI = false;
	public static boolean DEBUG_RECEIVE_MMI = false;
	public static boolean DEBUG_SEND_MMI = false;
	/**
	 * DEBUG_MMI_ is a separate key from DEBUG_MMI, so a property has to include the trailing
	 * underscore to reach this one.
	 */
	public static boolean DEBUG_MMI_ = false;
	/**
	 * Fixed text constants. The loader also visits these, but as static finals they cannot be set;
	 * Field.set fails, the error is printed and the old value remains.
	 */
	public static final String DEBUG_MMI_ID = "ozhds05112";
	public static final String DEBUG_MMI_DEPART = "value$SDIS";
	public static boolean DEBUG_MMI_OPENPIC_TIME = false;

	public static boolean GuoFlag = false;
	public static boolean mmiFlag = false;
	// mmi的响应时间-总
	public static boolean DEBUG_TIME_MMI = false;
	// mmi的-简单的响应时间
	public static boolean DEBUG_TIME_MMI_X = false;
	// 向数据中心请求数据的响应时间-总
	public static boolean DEBUG_TIME_MIDDATA = false;
	// 向数据中心请求数据的强烈典型响应时间
	public static boolean DEBUG_TIME_MIDDATA_X = false;
	// 向数据中心请求曲线的响应时间
	public static boolean DEBUG_TIME_MIDCURVE = false;
	// 向数据中心请求位图的响应时间
	public static boolean DEBUG_TIME_MIDRELA = false;
	// 发送命令的响应时间
	public static boolean DEBUG_TIME_CMD = false;
	// nameingserver的拓扑命名解析时间
	public static boolean DEBUG_TIME_NAMINGSERV = false;
	// 数据中心响应请求的全部时间
	public static boolean DEBUG_TIME_SERVE = false;
	public static boolean DEBUG_TIME_F = false;

	/* 配置文件 */
	public static final String DEBUF_CONFIG_FILE = "system.properties";

	/**
	 * debug开关，设定debug为true或者false，true表示打开，fasle表示关闭
	 */
	static {
		/*
		 * 对每一个开关进行初始化设置，配置中的键为字段名
		 */
		Properties properties = ConfigUtil.getConfProperties(DEBUF_CONFIG_FILE);
		// getDeclaredFields returns every field, private ones and constants included, so any
		// matching key is tried.
		Field[] fields = Debug.class.getDeclaredFields();
		for (Field field : fields) {
			String fieldName = field.getName();
			String isDebug = properties.getProperty(fieldName);
			// A missing key or an empty value keeps the default false.
			if (isDebug != null && !"".equals(isDebug)) {
				// Boolean.valueOf is true only for "true" in any letter case. Values such as "yes"
				// or "1" set false.
				boolean debug = Boolean.valueOf(isDebug);
				try {
					// For a static field the receiver argument is ignored. A failure for one field
					// is printed and the loop goes on to the next.
					field.set(Debug.class, debug);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
