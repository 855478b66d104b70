/*
 * Runs the library outside any container. It opens a Spring context from example-context.xml and
 * takes the two batch DAOs and the transaction manager from it. It then works in two transactions
 * that it opens and commits itself. The first creates the batch EXPORT_DAILY and two runs of it,
 * on days 17 and 18. The second looks the batch up by name, then its last run, and prints both.
 */
package com.obreno.sfj.example;

import com.obreno.sfj.db.dao.batch.BatchDao;
import com.obreno.sfj.db.dao.batch.SuiviBatchDao;
import com.obreno.sfj.db.model.batch.Batch;
import com.obreno.sfj.db.model.batch.SuiviBatch;

import java.sql.Timestamp;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Starts the library's context, writes a batch and two of its runs, then prints what the finders
 * return.
 */
public final class Example {

    private Example() {
    }

    public static void main(final String[] args) throws Exception {
        // The try-with-resources closes the context, and with it its beans, when main ends or
        // throws.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml")) {
            final BatchDao batchDao = context.getBean(BatchDao.class);
            final SuiviBatchDao suiviBatchDao = context.getBean(SuiviBatchDao.class);
            final PlatformTransactionManager transactionManager = context.getBean(PlatformTransactionManager.class);

            TransactionStatus transaction = transactionManager.getTransaction(new DefaultTransactionDefinition());
            // create returns the persisted batch, whose id each run below needs, so the batch must
            // be created before them.
            final Batch batch = batchDao.create(new Batch(null, "EXPORT_DAILY"));
            for (final String day : new String[] { "2026-12-17", "2026-12-18" }) {
                final Timestamp start = Timestamp.valueOf(day + " 02:00:00");
                final SuiviBatch run = new SuiviBatch(null, batch.getId(), start, true, start);
                // Each run ends 3 min 30 s after it starts.
                run.setSbDtFin(Timestamp.valueOf(day + " 02:03:30"));
                suiviBatchDao.create(run);
            }
            // Committing here makes the writes visible to the separate reading transaction below.
            transactionManager.commit(transaction);

            transaction = transactionManager.getTransaction(new DefaultTransactionDefinition());
            final Batch found = batchDao.findByName("EXPORT_DAILY");
            System.out.println("Batch " + found.getId() + ": " + found.getLbNom());
            final SuiviBatch last = suiviBatchDao.findLastSuiviBatch("EXPORT_DAILY", true);
            System.out.println("Last run " + last.getId() + ": from " + last.getSbDtDeb() + " to " + last.getSbDtFin());
            transactionManager.commit(transaction);
        }
    }
}
