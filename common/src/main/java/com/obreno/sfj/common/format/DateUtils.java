package com.obreno.sfj.common.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class used for operations on Dates and Strings.
 * 
 * 
 *
 */
public final class DateUtils {
	/**
	 * Private constructor, the class {@link DateUtils} cannot be instantiated.
	 */
	private DateUtils() {
		// Intentionnaly empty
	}

	/**
	 * Permet de convertir une chaine de caractere representant une date en une
	 * date, selon la pattern d'origine.
	 * 
	 * @param dateStr
	 *            Chaine representant une date
	 * @param pattern
	 *            Pattern de la date d'origine
	 * @return Renvoie une date, ou null, si la chaine est vide
	 * @throws ParseException
	 *             un format invalide
	 */
	public static Date parseStrToDate(final String dateStr, final String pattern) throws ParseException {
		Date result = null;

		// Null and "" return null without touching the pattern. A blank string like " " is still
		// parsed and throws.
		if (StringUtils.isNotEmpty(dateStr)) {

			// A fresh instance per call, since SimpleDateFormat must not be shared between
			// threads.
			final SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			// Parses from the start and ignores trailing text. Leniency is on by default, so month
			// 13 rolls into the next year instead of failing.
			result = sdf.parse(dateStr);
		}

		return result;
	}

	/**
	 * Permet de convertir une date en chaine de caractère, determine par la
	 * pattern.
	 * 
	 * @param date
	 *            L'objet representant une date (une classe qui herite de
	 *            {@link Date})
	 * @param pattern
	 *            La pattern de la chaine de caractere resultante
	 * @return La date convertie en chaine de caractere, ou null, en cas de
	 *         pointeur null
	 */
	public static String parseDateToStr(final Date date, final String pattern) {
		String result = null;

		// A null date gives null, and the pattern is not checked.
		if (date != null) {

			final SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			result = sdf.format(date);
		}

		return result;
	}

	/**
	 * Convert a String formatted in according to the pattern 'fromPattern' in
	 * a string 'toPattern'
	 * 
	 * @param sourceDate
	 * @param fromPattern
	 * @param toPattern
	 * @return the date formatted with the pattern 'toPattern' 
	 * @throws ParseException
	 *             Exception d'un mauvais format de date
	 */
	public static String parsePattern(final String sourceDate, final String fromPattern, final String toPattern) throws ParseException {
		String result = null;

		// Empty input short-circuits to null, so neither pattern is validated.
		if (StringUtils.isNotEmpty(sourceDate)) {
			final Date tempDate = parseStrToDate(sourceDate, fromPattern);
			// The source is non-empty here, so tempDate is non-null and the result is a formatted
			// string.
			result = parseDateToStr(tempDate, toPattern);
		}

		return result;
	}

}
