/*
 * Holds one division of the locator system directory: its name and a map of host beans keyed by
 * string. toString shows only the name, and equalsOnAttr compares names alone.
 */
package com.selbelix.hmi.service.locator.beans;

import java.util.Map;

/**
 * 获取系统节点目录子节点
 * 
 * 
 */
public class LocatorDivisionBean {

	String name;

	Map<String, LocatorHostBean> hostMap;

	public String getName() {
		return name;
	}

	public Map<String, LocatorHostBean> getHostMap() {
		return hostMap;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHostMap(Map<String, LocatorHostBean> hostMap) {
		this.hostMap = hostMap;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * 检测属性是否一致
	 * 
	 * @param newDivisionBean
	 * @return
	 */
	public boolean equalsOnAttr(LocatorDivisionBean newDivisionBean) {
		// The host map is not compared, and a null name on this bean throws NullPointerException.
		if (this.name.equals(newDivisionBean.name)) {
			return true;
		}
		return false;
	}
	
	
}
