/*
 * Service exception built from a message text or an error number; the copy constructor keeps only
 * the message.
 */
package com.selbelix.hmi.service.common.exception;

public class ProxyException extends ServiceException{

	public ProxyException(String resorce) {
		super(resorce);
	}

	public ProxyException(int resorceNumber) {
		super(resorceNumber);
	}

	public ProxyException(ProxyException ex) {
		this(ex.getMessage());
	}

}
