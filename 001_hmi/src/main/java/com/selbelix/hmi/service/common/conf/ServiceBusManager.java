/*
 * Holds the string names used to look up services, plus two read-timeout values; callers read them
 * as static members, so nothing needs to be created first.
 */
package com.selbelix.hmi.service.common.conf;

public class ServiceBusManager {
	public static final String LOCATOR = "locator_srv";

	/**
	 * Unlike the other names here it is not final, so any code can assign it a new value at
	 * runtime, and later readers see whatever value was assigned last.
	 */
	public static String PERM = "priv_server";

	public static final String OODB_SRV = "oodb_srv";
	public static final String LINESWITCH_SRV = "comm_switch_srv";
	/**
	 * Evaluates to 6000; the companion MIDMMI_READ_TIMEOUT is set to 0.
	 */
	public static final int MIDDATA_READ_TIMEOUT = 6 * 1000;

	public static final String MIDHS = "midhs";
	public static final String OODBMMI_SRV = "oodbmmi_srv";
	public static final int MIDMMI_READ_TIMEOUT = 0;

	public static final String FILESERV = "comm_fileop_srv";
	public static final String PROCXY = "procxy";

	public static final String EVT_SENDER = "comm_evtsend_srv";// 告警探测器服务名称(告警推送)
	public static final String EVT_RECV = "comm_evtrecv_srv";// 告警接收服务名称(告警查询确认)
	public static final String HIS_SQL_SRV = "his_sql_srv";// 历史数据SQL执行服务名称
	public static final String HIS_DATA_SRV = "his_curve_srv";// 历史数据查询服务名称(归档、查询)
	public static final String HIS_MGR_SRV = "his_mgr_srv";// 历史数据管理服务服务名称

	public static final String COMM_PRIV_SRV = "comm_priv_srv";// 权限管理服务名称

	public static final String MOD_MGR_SRV = "mod_mgr_srv";// 模块管理服务名称

	public static final String COMM_RCMD_SRV = "comm_rcmd_srv";// rcmd管理服务名称

	public static final String SCA_ALMAUD = "sca_almaud_srv";

	public static final String SCADA_CTRL = "sca_ctrl_srv";

	public static final String MOD_MSG = "mod_msg_srv";// 通讯管理器服务名称
}
