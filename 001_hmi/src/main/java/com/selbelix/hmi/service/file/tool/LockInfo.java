/*
 * Stores who holds a lock on a file entry: host, user and a lock time kept as an int.
 */
package com.selbelix.hmi.service.file.tool;

public class LockInfo {
	private String lockHost;
	private String lockUser;
	private int lockTime;
	/**
	 * The strings stay null until this runs; InfoFile calls it from its own init.
	 */
	public void init(){
		lockHost = "";
		lockUser = "";
		lockTime = 0;
	}
	
	public String getLockHost() {
		return lockHost;
	}
	public void setLockHost(String lockHost) {
		this.lockHost = lockHost;
	}
	public int getLockTime() {
		return lockTime;
	}
	public void setLockTime(int lockTime) {
		this.lockTime = lockTime;
	}
	public String getLockUser() {
		return lockUser;
	}
	public void setLockUser(String lockUser) {
		this.lockUser = lockUser;
	}
	 
}
