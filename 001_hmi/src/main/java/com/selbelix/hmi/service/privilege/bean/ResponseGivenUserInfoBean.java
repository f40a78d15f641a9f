package com.selbelix.hmi.service.privilege.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This class holds the user details from a privilege response after its strings have been decoded
 * from GB2312.
 */
public class ResponseGivenUserInfoBean {
	
	String userName;
	String userAlias;
	String userDesp;
	String userPass;
	int createDate;
	int expireDate;
	int remindDays;
	int userGroup;
	int isLeader;
	int userRole;
	int isroot;
	private List<RegionFuncBean> regionFunc;

	public List<RegionFuncBean> getRegionFunc() {
		return regionFunc;
	}

	public void setRegionFunc(List<RegionFuncBean> regionFunc) {
		this.regionFunc = regionFunc;
	}

	public int getIsroot() {
		return isroot;
	}

	public void setIsroot(int isroot) {
		this.isroot = isroot;
	}

	@Override
	public String toString() {
		// A new SimpleDateFormat is built on each call because the class is not thread-safe. Dates
		// are shown in the JVM's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss  ");
		StringBuffer buffer = new StringBuffer();
		buffer.append("userName: ").append(userName).append("\n");
		buffer.append("userAlias: ").append(userAlias).append("\n");
		buffer.append("userDesp: ").append(userDesp).append("\n");
		buffer.append("userPass: ").append(userPass).append("\n");
		// createDate and expireDate are Unix seconds, so they are multiplied by 1000L to get
		// milliseconds. For example, 1500000000 becomes 1500000000000 ms. The L forces long
		// arithmetic so the product does not overflow int.
		buffer.append("createDate: ").append(format.format(new Date(createDate*1000L))).append("\n");
		buffer.append("expireDate: ").append(format.format(new Date(expireDate*1000L))).append("\n");
		buffer.append("remindDays: ").append(remindDays).append("\n");
		buffer.append("userGroup: ").append(userGroup).append("\n");
		buffer.append("isLeader: ").append(isLeader).append("\n");
		buffer.append("userRole: ").append(userRole).append("\n");
		buffer.append("isroot: ").append(isroot).append("\n");
		// regionFunc is appended without a label, using the List's own toString. It prints "null"
		// when the field is unset.
		buffer.append(regionFunc);
		return buffer.toString();
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return the userAlias
	 */
	public String getUserAlias() {
		return userAlias;
	}
	/**
	 * @param userAlias the userAlias to set
	 */
	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}
	/**
	 * @return the userDesp
	 */
	public String getUserDesp() {
		return userDesp;
	}
	/**
	 * @param userDesp the userDesp to set
	 */
	public void setUserDesp(String userDesp) {
		this.userDesp = userDesp;
	}
	/**
	 * @return the userPass
	 */
	public String getUserPass() {
		return userPass;
	}
	/**
	 * @param userPass the userPass to set
	 */
	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
	/**
	 * @return the createDate
	 */
	public int getCreateDate() {
		return createDate;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(int createDate) {
		this.createDate = createDate;
	}
	/**
	 * @return the expireDate
	 */
	public int getExpireDate() {
		return expireDate;
	}
	/**
	 * @param expireDate the expireDate to set
	 */
	public void setExpireDate(int expireDate) {
		this.expireDate = expireDate;
	}
	/**
	 * @return the remindDays
	 */
	public int getRemindDays() {
		return remindDays;
	}
	/**
	 * @param remindDays the remindDays to set
	 */
	public void setRemindDays(int remindDays) {
		this.remindDays = remindDays;
	}
	/**
	 * @return the userGroup
	 */
	public int getUserGroup() {
		return userGroup;
	}
	/**
	 * @param userGroup the userGroup to set
	 */
	public void setUserGroup(int userGroup) {
		this.userGroup = userGroup;
	}
	/**
	 * @return the isLeader
	 */
	public int getIsLeader() {
		return isLeader;
	}
	/**
	 * @param isLeader the isLeader to set
	 */
	public void setIsLeader(int isLeader) {
		this.isLeader = isLeader;
	}
	/**
	 * @return the userRole
	 */
	public int getUserRole() {
		return userRole;
	}
	/**
	 * @param userRole the userRole to set
	 */
	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}
	
}
