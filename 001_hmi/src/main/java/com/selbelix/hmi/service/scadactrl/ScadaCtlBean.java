/*
 * Holds one decoded SCADA control reply: the record key, control type, success flag, reply time
 * and description, plus a toString for log output.
 */
package com.selbelix.hmi.service.scadactrl;

import java.util.Date;

public class ScadaCtlBean {

	private long key;
	private int control_type;
	/**
	 * Boxed, so it stays null until a reply reader sets it; the reader sets true only for a
	 * success status.
	 */
	private Boolean control_status;
	private Date second;
	
	private String message_descr;
	
	public long getKey() {
		return key;
	}

	public void setKey(long key) {
		this.key = key;
	}
	
	public int getControl_type() {
		return control_type;
	}

	public void setControl_type(int control_type) {
		this.control_type = control_type;
	}

	public Boolean getControl_status() {
		return control_status;
	}

	public void setControl_status(Boolean control_status) {
		this.control_status = control_status;
	}
	
	public Date getSecond() {
		return second;
	}

	public void setSecond(Date second) {
		this.second = second;
	}
	
	public String getMessage_descr() {
		return message_descr;
	}

	public void setMessage_descr(String message_descr) {
		this.message_descr = message_descr;
	}
	
	
	@Override
	public String toString(){
		// Each label runs straight into its value with no separator, for example key42, and fields
		// are separated by three spaces.
		StringBuffer sb = new StringBuffer();
		sb.append("key").append(key).append("   ");
		sb.append("control_type").append(control_type).append("   ");
		sb.append("control_status").append(control_status).append("   ");
		sb.append("message_descr").append(message_descr).append("   ");
		sb.append("second").append(second).append(";");
		
		return sb.toString();
	}
}
