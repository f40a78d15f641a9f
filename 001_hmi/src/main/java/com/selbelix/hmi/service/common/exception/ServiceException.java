package com.selbelix.hmi.service.common.exception;

import java.io.IOException;
import java.util.Properties;

public class ServiceException extends Exception {
	private static Properties errorDefine;
	// true when built from a message, false when built from an error number
	private boolean plainIOException;

	/**
	 * Uses -1, which resolves to "Unknown error number" unless error_num.properties defines it.
	 */
	public ServiceException() {
		this(-1);
	}

	public ServiceException(int errNum) {
		super(getErrorDescr(errNum));
		plainIOException = false;
	}

	public ServiceException(String errorDescr) {
		super(errorDescr);
		plainIOException = true;
	}

	public ServiceException(ServiceException x) {
		super(x.getMessage());
		// Reads the static table without changing it, so this assignment has no effect.
		errorDefine = getErrorDefine();
		plainIOException = x.isPlainIOException();
	}

	/**
	 * The table is loaded lazily and without locking, so concurrent first calls may each load it.
	 * If loading fails, the empty table stays cached and every number maps to the unknown text.
	 */
	public static String getErrorDescr(int errNum) {
		// load error_num.properties into errorDefine on first use
		if (errorDefine == null) {
			errorDefine = new Properties();
			try {
				// A missing resource gives a null stream, which Properties.load rejects with an
				// unchecked exception rather than an IOException.
				errorDefine.load(ServiceException.class
						.getResourceAsStream("error_num.properties"));
			} catch (IOException e) {
				System.out
						.println("can't load properties from file ./error_num.properties");
			}
		}

		// get description from the loaded properties
		String errorDescr = errorDefine.getProperty(String.valueOf(errNum));
		// if not found, give error Unknown error number
		if (errorDescr == null) {
			errorDescr = "Unknown error number";
		}
		return errorDescr;
	}


	public boolean isPlainIOException() {
		return plainIOException;
	}

	public static Properties getErrorDefine() {
		return errorDefine;
	}
}
