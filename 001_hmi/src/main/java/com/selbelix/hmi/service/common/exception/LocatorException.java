/*
 * Service exception built from a message text, or from another LocatorException's message.
 */
package com.selbelix.hmi.service.common.exception;

public class LocatorException extends ServiceException {
	public LocatorException(String resorce) {
		super(resorce);
	}
	
	public LocatorException(LocatorException ex) {
		this(ex.getMessage());
	}

}
