/*
 * Checks how the library's exceptions carry an error code and message arguments. Wrapping an
 * exception that has a code is expected to expose that code and its arguments, even through
 * several wrapping layers. An explicit code given to the constructor replaces the cause's code. A
 * plain cause, or the two-string constructor, gives null arguments.
 */
package com.obreno.sfj.common.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obreno.sfj.common.constants.SfjErrorConstants;

import org.junit.Test;

public class SfjExceptionsTest {

    @Test
    public void carriesTheCodeAndArgumentsOfADetailedCause() {
        // The trailing values "in.csv" and 0 are expected to become the arguments, and "empty
        // file" the message, not an argument.
        final SfjBatchBusinessException cause = new SfjBatchBusinessException(SfjErrorConstants.ERROR_FILE_EMPTY, "empty file", "in.csv", 0);

        final SfjServiceException service = new SfjServiceException(cause);
        final SfjRuntimeTransactionException transaction = new SfjRuntimeTransactionException(service);
        final SfjBatchException batch = new SfjBatchException("batch failed", transaction);
        // batch wraps transaction, which wraps service, which wraps cause, so each level is
        // expected to report the innermost code and arguments, not just read its direct cause.
        for (final ISfjDetailedException detailed : new ISfjDetailedException[] { service, transaction, batch }) {
            assertEquals(SfjErrorConstants.ERROR_FILE_EMPTY, detailed.getErrCode());
            assertArrayEquals(new Object[] { "in.csv", 0 }, detailed.getArguments());
        }
        assertSame(transaction, batch.getCause());

        final SfjBatchValidatorException explicit = new SfjBatchValidatorException("invalid", cause, SfjErrorConstants.ERROR_FORMAT_INVALID, "line 3");
        assertEquals(SfjErrorConstants.ERROR_FORMAT_INVALID, explicit.getErrCode());
        assertArrayEquals(new Object[] { "line 3" }, explicit.getArguments());
        assertSame(cause, explicit.getCause());
    }

    @Test
    public void carriesNoCodeOfAPlainCauseAndNoArgumentsOfTwoStrings() {
        final SfjBatchTechnicalException plain = new SfjBatchTechnicalException(new IllegalStateException("io"));
        assertNull(plain.getErrCode());
        assertNull(plain.getArguments());

        // With two strings, the first is taken as the error code and the second as the message, so
        // no arguments are set.
        final SfjServiceException twoStrings = new SfjServiceException(SfjErrorConstants.ERROR_TECHNICAL, "down");
        assertEquals(SfjErrorConstants.ERROR_TECHNICAL, twoStrings.getErrCode());
        assertEquals("down", twoStrings.getMessage());
        assertNull(twoStrings.getArguments());
    }
}
