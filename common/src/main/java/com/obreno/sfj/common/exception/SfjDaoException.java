/*
 * Checked subtype of SfjBaseException; even when wrapping an exception it keeps no error code or
 * arguments.
 */
package com.obreno.sfj.common.exception;

public class SfjDaoException extends SfjBaseException {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 7419999681913275458L;
	
	public SfjDaoException() {
		super();
	}

	public SfjDaoException(String message) {
		super(message);
	}
	
	public SfjDaoException(Exception e) {
		super(e);
	}
}
