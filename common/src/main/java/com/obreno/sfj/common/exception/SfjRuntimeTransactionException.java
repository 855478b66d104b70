package com.obreno.sfj.common.exception;

/**
 * Exception technique de transaction
 * 
 */
public class SfjRuntimeTransactionException extends RuntimeException implements ISfjDetailedException {

	/**
	 * Serial version UID.
	 */
	private static final long	serialVersionUID	= 6555981828606751525L;

	/**
	 * Clef d'erreur de l'exception
	 */
	private final String		errCode;

	/**
	 * Arguments de l'exception
	 */
	private final Object[]		arguments;

	/**
	 * Constructeur
	 */
	public SfjRuntimeTransactionException() {
		// Unchecked, so it can cross methods that do not declare it. It otherwise follows the same
		// code and argument rules as SfjBatchException.
		super();

		this.errCode = null;
		this.arguments = null;
	}

	/**
	 * Constrcuteur
	 * 
	 * @param msg
	 */
	public SfjRuntimeTransactionException(final String msg) {
		super(msg);

		this.errCode = null;
		this.arguments = null;
	}

	/**
	 * Constructeur
	 * 
	 * @param exp
	 */
	public SfjRuntimeTransactionException(final Exception exp) {
		super(exp);

		// A detailed cause hands over its code and arguments. A null or plain cause leaves both
		// null.
		if (exp instanceof ISfjDetailedException) {
			this.errCode = ((ISfjDetailedException) exp).getErrCode();
			this.arguments = ((ISfjDetailedException) exp).getArguments();
		} else {
			this.errCode = null;
			this.arguments = null;
		}
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 */
	public SfjRuntimeTransactionException(final String errorCode, final String msg) {
		// Two-string calls resolve here rather than to the varargs overload, keeping arguments
		// null.
		super(msg);

		this.errCode = errorCode;
		this.arguments = null;
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 * @param arguments
	 */
	public SfjRuntimeTransactionException(final String errorCode, final String msg, final Object... arguments) {
		super(msg);

		this.errCode = errorCode;
		// Zero extra values store an empty array rather than null.
		this.arguments = arguments;
	}

	/**
	 * Constructeur
	 * 
	 * @param msg
	 * @param exp
	 * @param errorCode
	 * @param arguments
	 */
	public SfjRuntimeTransactionException(final String msg, final Exception exp, final String errorCode, final Object... arguments) {
		// The code and arguments passed here win. The cause is only chained.
		super(msg, exp);

		this.errCode = errorCode;
		this.arguments = arguments;
	}

	/**
	 * @see com.obreno.sfj.common.exception.ISfjDetailedException#getErrCode()
	 */
	@Override
	public String getErrCode() {
		return errCode;
	}

	/**
	 * @see com.obreno.sfj.common.exception.ISfjDetailedException#getArguments()
	 */
	@Override
	public Object[] getArguments() {
		return arguments;
	}

}
