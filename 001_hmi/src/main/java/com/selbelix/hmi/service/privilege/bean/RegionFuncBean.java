package com.selbelix.hmi.service.privilege.bean;

import java.util.List;

/**
 * This class holds the functions granted to a user in one region: funcInfo lists the function
 * numbers, counted from 1.
 */
public class RegionFuncBean {
	
	String region;
	List<Integer> funcInfo;
	
	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}
	/**
	 * @param region the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}
	/**
	 * @return the funcInfo
	 */
	public List<Integer> getFuncInfo() {
		return funcInfo;
	}
	/**
	 * @param funcInfo the funcInfo to set
	 */
	public void setFuncInfo(List<Integer> funcInfo) {
		// The caller's list is kept as given, not copied, so later changes to that list show
		// through this bean.
		this.funcInfo = funcInfo;
	}
	
	@Override
	public String toString() {
		// Fields that were never set print as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("region: ").append(region).append("\n");
		buffer.append("funcInfo: ").append(funcInfo).append("\n");
		return buffer.toString();
	}
	
}
