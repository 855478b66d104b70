package com.obreno.sfj.common.exception;

/**
 * Interface for custom exceptions of SFJ
 * 
 * 
 */
public interface ISfjDetailedException {

	/**
	 * @return the error code of the Exception
	 */
	public String getErrCode();

	/**
	 * @return the arguments of the Exception
	 */
	public Object[] getArguments();

}
