package com.obreno.sfj.common.exception;

/**
 * Exception levee quand une erreur survient dans une activité qui dessert un
 * batch
 * 
 * 
 *
 */
public class SfjBatchException extends SfjBaseException implements ISfjDetailedException {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1757424757399460634L;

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
	public SfjBatchException() {
		// No code and no arguments, so callers of getErrCode must accept null.
		super();

		this.errCode = null;
		this.arguments = null;
	}

	/**
	 * Constrcuteur
	 * 
	 * @param msg
	 */
	public SfjBatchException(final String msg) {
		super(msg);

		this.errCode = null;
		this.arguments = null;
	}

	/**
	 * Constructeur
	 * 
	 * @param exp
	 */
	public SfjBatchException(final Exception exp) {
		super(exp);

		// Wrapping a detailed exception keeps its code and arguments, so they survive rethrows. A
		// null or plain cause fails instanceof and leaves both fields null.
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
	 * @param msg
	 * @param exp
	 */
	public SfjBatchException(final String msg, final Exception exp) {
		super(msg, exp);

		// Same inheritance rule as the single-cause constructor, with a custom message added.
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
	public SfjBatchException(final String errorCode, final String msg) {
		// Calls with two strings resolve here, not to the varargs overload, so arguments remain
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
	public SfjBatchException(final String errorCode, final String msg, final Object... arguments) {
		super(msg);

		this.errCode = errorCode;
		// The array reference is stored as passed. An empty varargs call stores a zero-length
		// array.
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
	public SfjBatchException(final String msg, final Exception exp, final String errorCode, final Object... arguments) {
		// The explicit code and arguments take precedence. The cause is only chained and never
		// inspected.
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
