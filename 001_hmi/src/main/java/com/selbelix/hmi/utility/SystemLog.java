/*
 * Prints a label, then the JVM heap's used, free, committed and maximum sizes, each cut down to
 * whole megabytes, on standard error.
 */
package com.selbelix.hmi.utility;

/**
 * 系统运行信息输出
 */
public class SystemLog {

	/**
	 * 输出当前虚拟机内存使用情况
	 */
	public static void printMemory(String msg) {
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory() / 1024 / 1024;
		long free = runtime.freeMemory() / 1024 / 1024;
		System.err.println(msg + "已用" + (total - free) + "M 空闲" + free + "M 总共" + total
				+ "M 最大" + runtime.maxMemory() / 1024 / 1024 + "M");
	}
}
