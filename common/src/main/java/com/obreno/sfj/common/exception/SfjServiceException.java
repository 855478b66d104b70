package com.obreno.sfj.common.exception;

/**
 * 
 * Exception levée en cas de problème lors de l'appel d'un web service
 * 
 *
 */
public class SfjServiceException extends SfjBaseException implements ISfjDetailedException {

	/**
	 * Serial versionUID.
	 */
	private static final long	serialVersionUID	= -316427639512848051L;

	/**
	 * Custom Error Code.
	 */
	private final String		errCode;

	/**
	 * Arguments of the error.
	 */
	private final Object[]		arguments;

	/**
	 * Basic constructor.
	 */
	public SfjServiceException() {
		// Unlike the batch exceptions, there is no message-plus-cause constructor. The
		// four-argument one must be used to keep both.
		super();

		this.errCode = null;
		this.arguments = null;
	}

	/**
	 * Constructor with Custom Message.
	 */
	public SfjServiceException(final String msg) {
		super(msg);

		this.errCode = null;
		this.arguments = null;
	}

	/**
	 * Basic Constructor
	 * 
	 * @param exp
	 */
	public SfjServiceException(final Exception exp) {
		// Copies code and arguments from a cause implementing ISfjDetailedException. A null or
		// other cause leaves both null.
		super(exp);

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
	public SfjServiceException(final String errorCode, final String msg) {
		// Two-string calls land here, so arguments stay null.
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
	public SfjServiceException(final String errorCode, final String msg, final Object... arguments) {
		super(msg);

		this.errCode = errorCode;
		// An empty varargs call stores a zero-length array.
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
	public SfjServiceException(final String msg, final Exception exp, final String errorCode, final Object... arguments) {
		// The explicit code and arguments are kept even when the cause carries its own.
		super(msg, exp);

		this.errCode = errorCode;
		this.arguments = arguments;
	}

	@Override
	public String getErrCode() {
		return errCode;
	}

	@Override
	public Object[] getArguments() {
		return arguments;
	}

}
