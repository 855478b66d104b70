/*
 * Checks that SfjDebugProfilingAdvice, applied to the DozerAssembly bean of the test Spring
 * context, logs an entry line and an end line with the elapsed seconds around each call. This
 * happens only when the advice's logger is at DEBUG. A logback ListAppender attached to that
 * logger captures the events for the checks.
 */
package com.obreno.sfj.common.springutils.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obreno.sfj.common.assembly.DozerAssembly;
import com.obreno.sfj.common.assembly.Person;
import com.obreno.sfj.common.assembly.PersonDto;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class SfjDebugProfilingAdviceTest {

    @Test
    public void timesTheCallsOfASpringBeanAtDebugLevelOnly() {
        // The cast holds only when SLF4J is bound to logback; it gives access to appenders and
        // levels.
        final Logger logger = (Logger) SfjDebugProfilingAdvice.LOG;
        final ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        logger.addAppender(appender);
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("sfj-common-aop-test-context.xml")) {
            final DozerAssembly assembly = context.getBean(DozerAssembly.class);

            logger.setLevel(Level.DEBUG);
            assertEquals("Ada", assembly.bean2Dto(new Person(1, "Ada", 36), PersonDto.class).getName());
            // Two events per call: the invocation line before the call and the end line with the
            // time after it.
            assertEquals(2, appender.list.size());
            assertEquals("************* Invocation of method : com.obreno.sfj.common.assembly.DozerAssembly.bean2Dto",
                    appender.list.get(0).getFormattedMessage());
            assertTrue(appender.list.get(1).getFormattedMessage()
                    .matches("\\*+ End of method : com\\.obreno\\.sfj\\.common\\.assembly\\.DozerAssembly\\.bean2Dto - Execution time : [0-9.]+ s\\."));

            logger.setLevel(Level.INFO);
            assertEquals("Alan", assembly.bean2Dto(new Person(2, "Alan", 41), PersonDto.class).getName());
            // Still two: at INFO the second call adds no line to the appender.
            assertEquals(2, appender.list.size());
        } finally {
            logger.detachAppender(appender);
            // A null level makes the logger inherit again, and detaching the appender leaves the
            // logger as other tests expect it.
            logger.setLevel(null);
        }
    }
}
