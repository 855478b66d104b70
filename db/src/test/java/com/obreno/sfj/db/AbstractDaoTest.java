/*
 * Base for DB tests run by the Spring JUnit runner on the shared test context. It injects the
 * transaction manager and a JdbcTemplate that subclasses use to prepare and check tables directly
 * with SQL. page builds the paging criteria map of the DAOs' paged searches. inTransaction runs
 * work through a TransactionTemplate, committing on normal return.
 */
package com.obreno.sfj.db;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs a test on the library's context, started as a caller does it.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:sfj-db-test-context.xml")
public abstract class AbstractDaoTest {

    @Inject
    protected PlatformTransactionManager transactionManager;

    @Inject
    protected JdbcTemplate jdbcTemplate;

    /**
     * The paging and sorting criteria of the DAOs' paged searches.
     */
    protected static Map<String, Object> page(final int currentPage, final int linesPerPage, final int sortCol, final String sortType) {
        // A new mutable map is built on each call, so a test may add its own criteria without
        // affecting others.
        final Map<String, Object> criterias = new HashMap<>();
        criterias.put("currentPage", currentPage);
        criterias.put("linesPerPage", linesPerPage);
        criterias.put("sortCol", sortCol);
        criterias.put("sortType", sortType);
        return criterias;
    }

    /**
     * Runs the work in a transaction that commits.
     */
    protected <R> R inTransaction(final Callable<R> work) {
        // PROPAGATION_REQUIRED joins a running transaction or starts one. It is not read-only, so
        // the work's writes are flushed and committed when it returns normally.
        return inTransaction(TransactionDefinition.PROPAGATION_REQUIRED, false, work);
    }

    protected <R> R inTransaction(final int propagation, final boolean readOnly, final Callable<R> work) {
        final TransactionTemplate template = new TransactionTemplate(transactionManager);
        template.setPropagationBehavior(propagation);
        template.setReadOnly(readOnly);
        // A runtime exception escaping the callback makes the template roll back before it
        // propagates.
        return template.execute(status -> {
            try {
                return work.call();
            } catch (RuntimeException e) {
                // Runtime exceptions pass through unchanged, keeping their type for the caller.
                // Checked ones from Callable are wrapped in IllegalStateException because the
                // callback cannot throw them.
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
