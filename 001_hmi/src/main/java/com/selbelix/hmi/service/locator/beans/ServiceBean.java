/*
 * Holds one service entry (name, ids, host, port and counters) and renders entries as fixed-width
 * text columns. Every value passes through getString, which right-pads it with spaces to a width
 * taken from the length constants. toString renders a single row, and printService prints a header
 * plus a numbered row per bean to standard output.
 */
package com.selbelix.hmi.service.locator.beans;

import java.util.List;

/**
 * 抽象服务实体
 * 
 * 
 */
public class ServiceBean {

	private int accessnum;

	private int appid;

	private int balance;

	private int connum;

	private int cxtid;

	private String host;

	private int port;

	private int servid;

	private String sname;

	private int status;

	/**
	 * These are column widths in characters. A value longer than its width is not cut, so every
	 * column after it shifts right on that row.
	 */
	final static int lengthSname = 20;

	final static int lengthCxtid = 2;

	final static int lengthAppid = 10;

	final static int lengthServid = 8;

	final static int lengthHost = 15;

	final static int lengthPort = 8;

	final static int lengthStatus = 2;

	final static int lengthBalance = 2;

	final static int lengthConnum = 2;

	final static int lengthAccessnum = 2;

	public int getAccessnum() {
		return accessnum;
	}

	public int getAppid() {
		return appid;
	}

	public int getBalance() {
		return balance;
	}

	public int getConnum() {
		return connum;
	}

	public int getCxtid() {
		return cxtid;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getServid() {
		return servid;
	}

	public String getSname() {
		return sname;
	}

	public int getStatus() {
		return status;
	}

	public void setAccessnum(int accessnum) {
		this.accessnum = accessnum;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setConnum(int connum) {
		this.connum = connum;
	}

	public void setCxtid(int cxtid) {
		this.cxtid = cxtid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setServid(int servid) {
		this.servid = servid;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Builds one row with no index column. Each field is padded to its width and followed by two
	 * spaces, and the row ends with a newline.
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append(getString(this.sname, lengthSname)).append("  ");
		sb.append(getString(String.valueOf(this.cxtid), lengthCxtid)).append(
				"  ");
		sb.append(getString(String.valueOf(this.appid), lengthAppid)).append(
				"  ");
		sb.append(getString(String.valueOf(this.servid), lengthServid)).append(
				"  ");
		// String.valueOf turns a null host into the text null before padding, so it prints instead
		// of failing.
		sb.append(getString(String.valueOf(this.host), lengthHost)).append("  ");
		sb.append(getString(String.valueOf(this.port), lengthPort)).append("  ");
		sb.append(getString(String.valueOf(this.status), lengthStatus))
				.append("  ");
		sb.append(getString(String.valueOf(this.balance), lengthBalance))
				.append("  ");
		sb.append(getString(String.valueOf(this.connum), lengthConnum)).append(
				"  ");
		sb.append(getString(String.valueOf(this.accessnum), lengthAccessnum))
				.append("  ");
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Appends spaces until the text reaches newLength. If the text is already that long or longer,
	 * offLength is zero or negative, the loop does nothing and the text comes back whole. Example:
	 * "80" at width 8 becomes "80" plus six spaces, and "123456789" at width 8 is returned
	 * unchanged.
	 */
	private static String getString(String oldValue, int newLength) {

		StringBuffer sb = new StringBuffer();
		sb.append(oldValue);
		int length = oldValue.length();

		int offLength = newLength - length;

		for (int i = 0; i < offLength; i++) {
			sb.append(" ");
		}

		return sb.toString();

	}

	/**
	 * obj must be a List whose elements are ServiceBean. The raw cast only checks that it is a
	 * List, so other element types fail inside the loop. Nothing is returned; the table is built
	 * in one buffer.
	 */
	public static void printService(Object obj) {

		List<ServiceBean> serviceList = (List) obj;

		StringBuffer sb = new StringBuffer();

		// 表头中文字符较宽，列宽比数据行窄
		sb.append(getString("序号", 4));
		sb.append(getString("服务名", 14)).append("  ");
		// A width of 0 adds no padding, so this label is followed only by the two-space separator.
		sb.append(getString(String.valueOf("态号"), 0)).append("  ");
		sb.append(getString(String.valueOf("应用号"), 7)).append("  ");
		sb.append(getString(String.valueOf("服务号"), 8)).append("  ");
		sb.append(getString(String.valueOf("节点名"), 11)).append("  ");
		sb.append(getString(String.valueOf("端口"), 4)).append("  ");
		sb.append(getString(String.valueOf("状态"), lengthStatus)).append("  ");
		sb.append(getString(String.valueOf("均衡"), lengthBalance)).append("  ");
		sb.append(getString(String.valueOf("连接数"), lengthConnum)).append("  ");
		sb.append(getString(String.valueOf("访问数"), lengthAccessnum)).append(
				"  \n");

		// Row numbers start at 1 and are padded to 4 characters to sit under the four-wide index
		// label.
		int index = 1;
		for (ServiceBean service : serviceList) {

			sb.append(getString(String.valueOf(index++), 4));
			sb.append(getString(service.getSname(), lengthSname)).append("  ");
			sb
					.append(
							getString(String.valueOf(service.getCxtid()),
									lengthCxtid)).append("  ");
			sb
					.append(
							getString(String.valueOf(service.getAppid()),
									lengthAppid)).append("  ");
			sb
					.append(
							getString(String.valueOf(service.getServid()),
									lengthServid)).append("  ");
			sb
					.append(
							getString(String.valueOf(service.getHost()),
									lengthHost)).append("  ");
			sb
					.append(
							getString(String.valueOf(service.getPort()),
									lengthPort)).append("  ");
			// From status onward the separator grows to four spaces, widening these columns
			// compared with the toString layout.
			sb
					.append(
							getString(String.valueOf(service.getStatus()),
									lengthStatus)).append("    ");
			sb
					.append(
							getString(String.valueOf(service.getBalance()),
									lengthBalance)).append("    ");
			sb
					.append(
							getString(String.valueOf(service.getConnum()),
									lengthConnum)).append("    ");
			sb
					.append(
							getString(String.valueOf(service.getAccessnum()),
									lengthAccessnum)).append("   \n");

		}

		// The whole table is printed in one call, header first.
		System.out.println(sb.toString());

	}
}
