/*
 * Plain holder for a file-service result: a success flag, a numeric reason code with its text, and
 * lock details (flag, user, host and time). Each method only gets or sets one field. Fields keep
 * Java defaults (false, 0, null) until set.
 */
package com.selbelix.hmi.service.file.tool;

public class FileSrvBean {
	private boolean resultFlag;
	/**
	 * The code and its text are set separately; this class does not check either one against the
	 * ErrorCode constants.
	 */
	private int  reson_code ;
	private String reson_string;
	private boolean lockFlag ;
	private String userName;
	private String hostName ;
	/**
	 * This class fixes no unit for this value, and it stays 0 until set.
	 */
	private long   lockTime ;

	// default getMethod and setMethod
	public boolean isResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(boolean resultFlag) {
		this.resultFlag = resultFlag;
	}
	public int getReson_code() {
		return reson_code;
	}
	public void setReson_code(int resonCode) {
		reson_code = resonCode;
	}
	public String getReson_string() {
		return reson_string;
	}
	public void setReson_string(String resonString) {
		reson_string = resonString;
	}
	public boolean isLockFlag() {
		return lockFlag;
	}
	public void setLockFlag(boolean lockFlag) {
		this.lockFlag = lockFlag;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public long getLockTime() {
		return lockTime;
	}
	public void setLockTime(long lockTime) {
		this.lockTime = lockTime;
	}
}
