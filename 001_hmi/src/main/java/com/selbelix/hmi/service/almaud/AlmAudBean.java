/*
 * Mutable data holder: each private field has a public getter and setter that only read or assign
 * it, with no validation, copying or defaulting. Numeric fields stay 0 and the String and Vector
 * fields stay null until a setter is called.
 */
package com.selbelix.hmi.service.almaud;

import java.util.Vector;

public class AlmAudBean {
	private int errorcode;
	private String errordesc;
    private String audioinStruction;
    private int implete_count;
    private String audioBob ;
    private String audioId;
    /**
     * The one long-valued field; every other numeric property here is an int.
     */
    private long audioKeyId;   //记录ID
    private String audioTabName;
    private String stId;
    private String fault_info;
    private int dealWithFlag;//处理标识

    private int accidentGrade;

    private String devId;
    private String alam_info;
    private int defaultAudName;
	/**
	 * The capitalised name clashes only in case with the setter's parameter, which is why the
	 * setter assigns it without a "this." prefix.
	 */
	private int ResponseType;
    /**
     * The caller's Vector is stored and returned by reference, so changes made through either side
     * show up in this bean; Vector's own methods are synchronized.
     */
    private Vector<String> userList;
	public int getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public String getErrordesc() {
		return errordesc;
	}
	public void setErrordesc(String errordesc) {
		this.errordesc = errordesc;
	}
	public String getAudioinStruction() {
		return audioinStruction;
	}
	public void setAudioinStruction(String audioinStruction) {
		this.audioinStruction = audioinStruction;
	}
	public int getImplete_count() {
		return implete_count;
	}
	public void setImplete_count(int implete_count) {
		this.implete_count = implete_count;
	}
	public String getAudioBob() {
		return audioBob;
	}
	public void setAudioBob(String audioBob) {
		this.audioBob = audioBob;
	}
	public String getAudioId() {
		return audioId;
	}
	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}
	public long getAudioKeyId() {
		return audioKeyId;
	}
	public void setAudioKeyId(long audioKeyId) {
		this.audioKeyId = audioKeyId;
	}
	public String getAudioTabName() {
		return audioTabName;
	}
	public void setAudioTabName(String audioTabName) {
		this.audioTabName = audioTabName;
	}
	public String getStId() {
		return stId;
	}
	public void setStId(String stId) {
		this.stId = stId;
	}
	public String getFault_info() {
		return fault_info;
	}
	public void setFault_info(String fault_info) {
		this.fault_info = fault_info;
	}
	public int getDealWithFlag() {
		return dealWithFlag;
	}
	public void setDealWithFlag(int dealWithFlag) {
		this.dealWithFlag = dealWithFlag;
	}
	public int getAccidentGrade() {
		return accidentGrade;
	}
	public void setAccidentGrade(int accidentGrade) {
		this.accidentGrade = accidentGrade;
	}
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	public String getAlam_info() {
		return alam_info;
	}
	public void setAlam_info(String alam_info) {
		this.alam_info = alam_info;
	}
	public int getDefaultAudName() {
		return defaultAudName;
	}
	public void setDefaultAudName(int defaultAudName) {
		this.defaultAudName = defaultAudName;
	}
	/**
	 * Keeps the given reference, so the caller and this bean share the same list.
	 */
	public void setUserList(Vector<String> userList) {
		this.userList = userList;
	}
	public Vector<String> getUserList() {
		return userList;
	}
	public void setResponseType(int responseType) {
		ResponseType = responseType;
	}
	public int getResponseType() {
		return ResponseType;
	}
}
