/*
 * Checked base exception whose constructors pass message and cause straight to Exception, adding
 * no error code or arguments.
 */
package com.obreno.sfj.common.exception;

public class SfjBaseException extends Exception {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 2391469380481004925L;
	
	public SfjBaseException(final Exception exp) {
		super(exp);
	}

	public SfjBaseException() { super(); }
	public SfjBaseException(final String msg) { super(msg); }
	public SfjBaseException(final String msg, final Throwable th) { super(msg, th); }

}
