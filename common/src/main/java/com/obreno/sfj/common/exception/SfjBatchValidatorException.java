package com.obreno.sfj.common.exception;

/**
 * Exception levee quand un batch KO car il détecte une anomalie
 * 
 * 
 *
 */
public class SfjBatchValidatorException extends SfjBatchTechnicalException {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -6578775913682985434L;

	/**
	 * Constrcuteur
	 * 
	 * @param msg
	 */
	public SfjBatchValidatorException(final String msg) {
		// Extends the technical exception, so a catch of SfjBatchTechnicalException also catches
		// this.
		super(msg);
	}

	/**
	 * Constructeur
	 * 
	 * @param exp
	 */
	public SfjBatchValidatorException(final Exception exp) {
		// Inherits code and arguments from a detailed cause, otherwise both are null.
		super(exp);
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 */
	public SfjBatchValidatorException(final String errorCode, final String msg) {
		// Two-string calls bind here, so arguments stay null.
		super(errorCode, msg);
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 * @param arguments
	 */
	public SfjBatchValidatorException(final String errorCode, final String msg, final Object... arguments) {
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
	public SfjBatchValidatorException(final String msg, final Exception exp, final String errorCode, final Object... arguments) {
		// The explicit code and arguments override any detail the cause carries.
		super(msg, exp, errorCode, arguments);
	}

}
