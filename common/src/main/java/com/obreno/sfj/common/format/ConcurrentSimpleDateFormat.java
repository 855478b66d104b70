package com.obreno.sfj.common.format;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe thread-safe pour <code>SimpleDateFormat</code>.
 * 
 * 
 *
 */
public class ConcurrentSimpleDateFormat extends DateFormat {

	/**
	 * Serial version
	 */
	private static final long		serialVersionUID	= 4877193205683751816L;

	/**
	 * Variable locale pour chaque thread
	 */
	private final ThreadLocal<DateFormat>	localDateFormat;

	/**
	 * Constructeur.
	 * 
	 * @param format
	 */
	public ConcurrentSimpleDateFormat(final String format) {
		// SimpleDateFormat keeps mutable state, so each thread lazily builds its own instance from
		// the same pattern. An invalid pattern therefore fails on the first format or parse, not
		// here.
		this.localDateFormat = new ThreadLocal<DateFormat>() {
			@Override
			protected DateFormat initialValue() {
				return new SimpleDateFormat(format);
			}
		};
	}

	/**
	 * Methode permettant de formater une date
	 * 
	 * @param date
	 *            La date a formater
	 * @param toAppendTo
	 * @param fieldPosition
	 * @return La date formatee
	 */
	@Override
	public StringBuffer format(final Date date, final StringBuffer toAppendTo, final FieldPosition fieldPosition) {
		// Works on the calling thread's instance. Concurrent callers never share one parser.
		return localDateFormat.get().format(date, toAppendTo, fieldPosition);
	}

	/**
	 * Parse une <code>String</code> en <code>Date</code>.
	 * 
	 * @param source
	 * @param pos
	 * @return La <code>Date</code> correspondant a la <code>String</code>.
	 */
	@Override
	public Date parse(final String source, final ParsePosition pos) {
		// Same per-thread delegation as format.
		return localDateFormat.get().parse(source, pos);
	}
}
