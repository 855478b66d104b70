package com.obreno.sfj.common.exception;

/**
 * Exception levee quand un batch KO quand l'error dépend technique de SFJ
 * 
 * 
 *
 */
public class SfjBatchTechnicalException extends SfjBatchException {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 6142801674324045475L;

	/**
	 * Constrcuteur
	 * 
	 * @param msg
	 */
	public SfjBatchTechnicalException(final String msg) {
		// Business and technical subclasses share all field rules. Only the type tells a catch
		// block which kind of failure happened.
		super(msg);
	}

	/**
	 * Constructeur
	 * 
	 * @param exp
	 */
	public SfjBatchTechnicalException(final Exception exp) {
		// Code and arguments come from the cause only when it implements ISfjDetailedException.
		super(exp);
	}

	/**
	 * Constructeur
	 * 
	 * @param errorCode
	 * @param msg
	 */
	public SfjBatchTechnicalException(final String errorCode, final String msg) {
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
	public SfjBatchTechnicalException(final String errorCode, final String msg, final Object... arguments) {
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
	public SfjBatchTechnicalException(final String msg, final Exception exp, final String errorCode, final Object... arguments) {
		// The given code and arguments win over any detail on the cause.
		super(msg, exp, errorCode, arguments);
	}

}
