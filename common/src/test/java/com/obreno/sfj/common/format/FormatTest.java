/*
 * Exercises the date and number helpers. DateUtils parses, formats and converts strings between
 * the SfjConstants patterns: null or empty input gives null, and text that does not fit the
 * pattern raises ParseException. ConcurrentSimpleDateFormat is shared by several threads doing
 * round trips. NumberUtils turns nulls into zero and tests for zero.
 */
package com.obreno.sfj.common.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obreno.sfj.common.constants.SfjConstants;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class FormatTest {

    @Test
    public void parsesFormatsAndRepatternsDates() throws Exception {
        final Date date = DateUtils.parseStrToDate("18/12/2026 13:05:09", SfjConstants.FULL_DATE_FORMAT);
        // The pattern is expected to read day, month, year, hour, minute and second.
        // GregorianCalendar months start at zero, hence Calendar.DECEMBER rather than 12.
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 18, 13, 5, 9).getTime(), date);
        assertEquals("20261218130509", DateUtils.parseDateToStr(date, SfjConstants.SIMPLE_FULL_DATE_FORMAT));
        // parsePattern reads with the first pattern and writes with the second, so the compact
        // digits come back out as day/month/year.
        assertEquals("18/12/2026", DateUtils.parsePattern("20261218", SfjConstants.PARAMETER_DATE_FORMAT, SfjConstants.DATE_FORMAT));

        // An empty string yields null rather than raising ParseException.
        assertNull(DateUtils.parseStrToDate("", SfjConstants.DATE_FORMAT));
        assertNull(DateUtils.parseDateToStr(null, SfjConstants.DATE_FORMAT));
        assertNull(DateUtils.parsePattern(null, SfjConstants.PARAMETER_DATE_FORMAT, SfjConstants.DATE_FORMAT));
        try {
            // Text that does not fit the source pattern must raise ParseException instead of
            // returning null.
            DateUtils.parsePattern("next monday", SfjConstants.PARAMETER_DATE_FORMAT, SfjConstants.DATE_FORMAT);
            fail("invalid date");
        } catch (ParseException e) {
            // expected
        }
    }

    @Test
    public void formatsAndParsesConcurrently() throws Exception {
        // One DateFormat is shared by every task. A plain SimpleDateFormat keeps mutable calendar
        // state, so sharing one across threads can mix up results.
        final DateFormat format = new ConcurrentSimpleDateFormat(SfjConstants.FULL_DATE_FORMAT);
        final ExecutorService executor = Executors.newFixedThreadPool(4);
        try {
            final List<Future<Boolean>> results = new ArrayList<>();
            for (int day = 1; day <= 28; day++) {
                // Day, hour, minute and second all take the loop index, so each of the 28 tasks
                // round-trips a different value.
                final Date date = new GregorianCalendar(2026, Calendar.FEBRUARY, day, day, day, day).getTime();
                results.add(executor.submit(() -> {
                    boolean same = true;
                    for (int i = 0; i < 200; i++) {
                        // &= lets all 200 round trips run and keeps any mismatch, so one failing
                        // pass makes the task return false.
                        same &= date.equals(format.parse(format.format(date)));
                    }
                    return same;
                }));
            }
            for (final Future<Boolean> result : results) {
                // get() waits for each task and rethrows any exception from it, wrapped in an
                // ExecutionException.
                assertTrue(result.get());
            }
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void defaultsNumbersAndTestsZero() {
        assertEquals(Integer.valueOf(0), NumberUtils.defaultIfNull((Integer) null));
        assertEquals(Long.valueOf(0), NumberUtils.defaultIfNull((Long) null));
        assertEquals(BigDecimal.ZERO, NumberUtils.defaultIfNull((BigDecimal) null));
        final Long value = 42L;
        // A non-null value is expected back as the same instance, not a copy.
        assertSame(value, NumberUtils.defaultIfNull(value));

        assertTrue(NumberUtils.isNullOrZero(null));
        // 0.00 has a scale of two, yet it must count as zero; BigDecimal.equals alone would tell
        // it apart from 0 by scale.
        assertTrue(NumberUtils.isNullOrZero(new BigDecimal("0.00")));
        // Negative zero counts as zero while 0.001 does not, so any tolerance used must be below
        // 0.001.
        assertTrue(NumberUtils.isNullOrZero(-0.0));
        assertFalse(NumberUtils.isNullOrZero(0.001));
    }
}
