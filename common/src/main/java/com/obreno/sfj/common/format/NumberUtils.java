package com.obreno.sfj.common.format;

import java.math.BigDecimal;

/**
 * Classe utilitaire
 */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {

	/**
	 * Remplace un Integer null par 0
	 * 
	 * @param intValue
	 * 
	 * @return 0 ou l'integer passe en parametre
	 */
	public static Integer defaultIfNull(final Integer intValue) {
		if (intValue == null) {
			// INTEGER_ZERO is the shared constant inherited from the commons-lang3 NumberUtils.
			return INTEGER_ZERO;
		}
		else {
			return intValue;
		}
	}

	/**
	 * Remplace un Long null par 0
	 * 
	 * @param longValue
	 * 
	 * @return 0 ou le long passe en parametre
	 */
	public static Long defaultIfNull(final Long longValue) {
		if (longValue == null) {
			return LONG_ZERO;
		}
		else {
			return longValue;
		}
	}

	/**
	 * Remplace un BigDecimal null par 0
	 * 
	 * @param decimalValue
	 * 
	 * @return 0 ou le BigDecimal passe en parametre
	 */
	public static BigDecimal defaultIfNull(final BigDecimal decimalValue) {
		if (decimalValue == null) {
			return BigDecimal.ZERO;
		}
		else {
			return decimalValue;
		}
	}

	/**
	 * Methode qui teste si un nombre est null ou egal a zero
	 * 
	 * @param value
	 * 
	 * @return boolean
	 */
	public static boolean isNullOrZero(final Number value) {
		// The comparison goes through double. -0.0 and a BigDecimal of 0.00 count as zero, NaN
		// does not, and a BigDecimal like 1E-400 underflows to 0.0 and counts as zero.
		if (value == null || value.doubleValue() == 0) {
			return true;
		}
		else {
			return false;
		}
	}

}
