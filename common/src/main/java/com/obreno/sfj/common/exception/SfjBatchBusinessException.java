package com.obreno.sfj.common.exception;

/**
 * Exception levee quand un batch KO quand l'error ne dépend pas de SFJ
 * 
 * 
 *
 */
public class SfjBatchBusinessException extends SfjBatchException {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -3330392271582041647L;

	/**
	 * Constrcuteur
	 * 
	 * @param msg
	 */
	public SfjBatchBusinessException(final String msg) {
		// Leaves the error code and arguments null.
		super(msg);
	}

	/**
	 * Constructeur
	 * 
	 * @param exp
	 */
	public SfjBatchBusinessException(final Exception exp) {
		// A cause that implements ISfjDetailedException passes on its code and arguments. Any
		// other cause leaves both null.
		super(exp);
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 */
	public SfjBatchBusinessException(final String errorCode, final String msg) {
		// Calls with two strings pick this overload over the varargs one, so arguments stay null
		// rather than an empty array.
		super(errorCode, msg);
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 * @param arguments
	 */
	public SfjBatchBusinessException(final String errorCode, final String msg, final Object... arguments) {
		// A call with no extra values after the message gives an empty array, not null.
		super(errorCode, msg, arguments);
	}

	/**
	 * Constructeur
	 * 
	 * @param msg
	 * @param exp
	 * @param errorCode
	 * @param arguments
	 */
	public SfjBatchBusinessException(final String msg, final Exception exp, final String errorCode, final Object... arguments) {
		// The explicit code and arguments are used as given, even if the cause is itself a
		// detailed exception.
		super(msg, exp, errorCode, arguments);
	}

}
