/*
 * Exercises bean tracing end to end by running each DAO step through inTransaction and then
 * reading back the BeanDiff rows queued for traced entities. setUp empties the diff table and sets
 * the user and context that the diffs are stamped with. The tests check the old and new JSON
 * snapshots and the change summary for insert, update and delete. They also check that an
 * annotation can limit which operations are traced, that one failing flush does not block later
 * ones, and that a read-only query still returns its rows while diffs wait.
 */
package com.obreno.sfj.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.dao.batch.BatchDao;
import com.obreno.sfj.db.dao.test.InsertTracedItemDao;
import com.obreno.sfj.db.dao.test.TracedItemDao;
import com.obreno.sfj.db.model.batch.Batch;
import com.obreno.sfj.db.model.test.InsertTracedItem;
import com.obreno.sfj.db.model.test.TracedItem;
import com.obreno.sfj.db.model.tracer.BeanDiff;
import com.obreno.sfj.db.model.tracer.BeanDiffCriteria;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.TransactionDefinition;

public class BeanTracerTest extends AbstractDaoTest {

    @Inject
    private TracedItemDao tracedItemDao;

    @Inject
    private InsertTracedItemDao insertTracedItemDao;

    @Inject
    private BatchDao batchDao;

    @Inject
    private BeanDiffDao beanDiffDao;

    @Inject
    private BeanTracerContext context;

    @Before
    public void setUp() {
        // Diffs written by earlier tests would otherwise be counted, and every size assertion
        // below assumes an empty table.
        jdbcTemplate.update("DELETE FROM SFJQTBEANDIFF");
        context.setUser("alice");
        context.setContext("tests");
    }

    /**
     * The diffs queued after the commits are written by the flush before this query.
     */
    private List<BeanDiff> diffs() {
        // The result is copied into a list so the tests can index it; they expect the insert
        // first, then the update, then the delete.
        return inTransaction(() -> new ArrayList<>(beanDiffDao.findByParams(new BeanDiffCriteria("id"))));
    }

    @Test
    public void tracesInsertUpdateAndDelete() throws Exception {
        final Batch batch = inTransaction(() -> batchDao.create(new Batch(null, "nightly")));
        final TracedItem item = new TracedItem();
        item.setName("first");
        item.setBatch(batch);
        item.setNote("not traced");
        inTransaction(() -> tracedItemDao.create(item));
        // The id only exists once create has run, so it is read after that transaction.
        final String id = String.valueOf(item.getId());
        // The expected snapshot leaves out note, which is set above but not traced, and reduces
        // the batch to its id.
        final String firstJson = "{\"id\":" + id + ",\"name\":\"first\",\"quantity\":0,\"batch\":{\"id\":" + batch.getId() + "}}";

        List<BeanDiff> diffs = diffs();
        assertEquals(1, diffs.size());
        BeanDiff diff = diffs.get(0);
        assertEquals(BeanDiff.Operation.INSERT, diff.getOperation());
        assertEquals(TracedItem.class.getName(), diff.getType());
        assertEquals(id, diff.getBeanId());
        assertEquals("alice", diff.getUser());
        assertEquals("tests", diff.getBeanContext());
        assertNull(diff.getOldJson());
        assertEquals(firstJson, diff.getNewJson());
        // An insert has no previous state, so no change summary is recorded.
        assertNull(diff.getChanges());

        // No update call is made: changes to the entity loaded in this transaction are picked up
        // when it ends, and that yields the UPDATE diff.
        inTransaction(() -> {
            final TracedItem found = tracedItemDao.findById(item.getId());
            found.setName("second");
            found.setQuantity(3);
            return null;
        });
        // Derived from the first snapshot with the only two changed properties: name first to
        // second and quantity 0 to 3.
        final String secondJson = firstJson.replace("first", "second").replace("\"quantity\":0", "\"quantity\":3");
        diffs = diffs();
        assertEquals(2, diffs.size());
        diff = diffs.get(1);
        assertEquals(BeanDiff.Operation.UPDATE, diff.getOperation());
        assertEquals(id, diff.getBeanId());
        assertEquals(firstJson, diff.getOldJson());
        assertEquals(secondJson, diff.getNewJson());
        // One ValueChange entry per modified property; id, batch and note did not change and
        // produce none.
        assertEquals("{'ValueChange': {'property': 'name', 'previous': \"first\", 'current': \"second\"}, "
                + "'ValueChange': {'property': 'quantity', 'previous': 0, 'current': 3}}", diff.getChanges());

        inTransaction(() -> {
            tracedItemDao.deleteById(item.getId());
            return null;
        });
        diffs = diffs();
        assertEquals(3, diffs.size());
        diff = diffs.get(2);
        assertEquals(BeanDiff.Operation.DELETE, diff.getOperation());
        // A delete keeps the last state as old JSON and has no new state.
        assertEquals(secondJson, diff.getOldJson());
        assertNull(diff.getNewJson());
    }

    @Test
    public void tracesOnlyTheOperationsOfTheAnnotationForAnUnknownUser() throws Exception {
        // A null user is expected to be recorded as UNKNOWN, as the last assertion checks.
        context.setUser(null);
        final InsertTracedItem item = new InsertTracedItem();
        item.setName("first");
        // The update and delete that follow must leave no diff, since only the insert is traced
        // for this entity.
        inTransaction(() -> insertTracedItemDao.create(item));
        inTransaction(() -> {
            insertTracedItemDao.findById(item.getId()).setName("second");
            return null;
        });
        inTransaction(() -> {
            insertTracedItemDao.deleteById(item.getId());
            return null;
        });

        final List<BeanDiff> diffs = diffs();
        assertEquals(1, diffs.size());
        assertEquals(BeanDiff.Operation.INSERT, diffs.get(0).getOperation());
        assertEquals("UNKNOWN", diffs.get(0).getUser());
    }

    @Test
    public void aFailedFlushDoesNotStopTheNextOnes() throws Exception {
        // Longer than the BEAN_CONTEXT column: the commit of the queued diff fails.
        context.setContext(StringUtils.repeat("x", 300));
        // The create itself succeeds; the failure only shows up when the queued diff is flushed
        // before the next query.
        inTransaction(() -> tracedItemDao.create(new TracedItem()));
        try {
            diffs();
            fail("the diff is too long for its column");
        } catch (IllegalStateException expected) {
            // the flush reports the failure
        }

        // With a valid context the next flush must succeed, and the count of one shows that the
        // rejected diff was not written afterwards.
        context.setContext("tests");
        inTransaction(() -> tracedItemDao.create(new TracedItem()));
        assertEquals(1, diffs().size());
    }

    @Test
    public void aReadOnlyQueryReturnsItsRowsWhileDiffsAreQueued() throws Exception {
        final InsertTracedItem item = new InsertTracedItem();
        item.setName("first");
        inTransaction(() -> insertTracedItemDao.create(item));

        // The query runs in a read-only transaction and must still return its one row while the
        // insert's diff is still queued.
        assertEquals(1, inTransaction(TransactionDefinition.PROPAGATION_REQUIRED, true, () -> insertTracedItemDao.findAll()).size());
        // The queued diff is written on the next query rather than lost during the read-only one.
        assertEquals(1, diffs().size());
    }
}
