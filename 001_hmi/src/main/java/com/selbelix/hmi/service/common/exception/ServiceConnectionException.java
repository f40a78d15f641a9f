/*
 * Service exception built from a message text, or copied from another instance's message.
 */
package com.selbelix.hmi.service.common.exception;

public class ServiceConnectionException  extends ServiceException {
	public ServiceConnectionException(String resorce) {
		super(resorce);
	}
	
	public ServiceConnectionException(ServiceConnectionException ex) {
		this(ex.getMessage());
	}

}
