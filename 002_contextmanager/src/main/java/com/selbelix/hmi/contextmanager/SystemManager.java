/*
 * Keeps the system name in one static field shared by all callers; it stays null until
 * setSystemName is called.
 */
package com.selbelix.hmi.contextmanager;

/**
 * 系统管理器，负责管理当前系统相关属性
 */
public class SystemManager {
	private static String systemName = null;
	
	public static String getSystemName() {
		return systemName;
	}
	
	public static void setSystemName( String name ) {
		systemName = name;
	}
}
