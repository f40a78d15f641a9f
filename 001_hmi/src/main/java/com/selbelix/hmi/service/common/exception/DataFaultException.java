/*
 * Service exception that can carry an error number string and its message, in addition to the
 * message held by the superclass. The static contextError holds a fixed message text that callers
 * can pass in.
 */
package com.selbelix.hmi.service.common.exception;

public class DataFaultException extends ServiceException {
	private String error_num = null;
	private String error_message = null;
	public static String contextError = "Domain或Context未在app_define.sys中找到，请核对！";
	
	public DataFaultException(String error_message_c,String error_num_c){
		super(error_message_c);
		error_num = error_num_c;
		error_message = error_message_c;
	}

	public DataFaultException(String error_message_c) {
		super(error_message_c);
		error_message = error_message_c;
	}
	/**
	 * Only the superclass message is set here, from the error-number table lookup; error_num and
	 * error_message stay null.
	 */
	public DataFaultException(int error_num_c) {
		super(error_num_c);
	}	
	/**
	 * Copies the two stored fields rather than getMessage(), so for a source built from an int
	 * both values are null.
	 */
	public DataFaultException(DataFaultException ex) {
		this(ex.getError_message(), ex.getError_num());
	}

	public String getError_num() {
		return error_num;
	}

	public void setError_num(String error_num) {
		this.error_num = error_num;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
}
