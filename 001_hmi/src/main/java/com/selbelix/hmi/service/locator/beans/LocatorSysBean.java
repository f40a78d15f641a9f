/*
 * Holds one locator system node: a name, a description and its divisions keyed by string. toString
 * prints it as name(describe), and equalsOnAttr compares name and description but not the
 * divisions.
 */
package com.selbelix.hmi.service.locator.beans;

import java.util.Map;

/**
 * 抽象系统节点目录实体
 * 
 * 
 */
public class LocatorSysBean {

	String name;
	
	
	String describe;

	Map<String, LocatorDivisionBean> divisionMap;
	
	public String getName() {
		return name;
	}
	
	
	public String getDescribe() {
		return describe;
	}


	public Map<String, LocatorDivisionBean> getDivisionMap() {
		return divisionMap;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	public void setDescribe(String describe) {
		this.describe = describe;
	}


	public void setDivisionMap(Map<String, LocatorDivisionBean> divisionMap) {
		this.divisionMap = divisionMap;
	}

	@Override
	public String toString() {
		return name + "(" + describe + ")";
	}
	
	/**
	 * 检测属性是否一致
	 * 
	 * @param newSysBean
	 * @return
	 */
	public boolean equalsOnAttr(LocatorSysBean newSysBean) {
				
		// Both fields of this bean must be non-null or equals throws NullPointerException; a null
		// field on the other bean simply yields false.
		if (this.name.equals(newSysBean.getName())
				&& this.describe.equals(newSysBean.getDescribe())) {
			return true;
		}
		return false;
	}
	
}
