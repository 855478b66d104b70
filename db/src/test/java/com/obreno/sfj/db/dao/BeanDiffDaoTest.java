/*
 * Tests BeanDiffDao against the test database. It covers purges by date, by entity and of diffs
 * whose entity no longer exists, and searches through BeanDiffCriteria with filters, sorting and
 * distinct values. Each test starts from an empty SFJQTBEANDIFF table and stores its diffs through
 * the DAO in one committed transaction. It then counts rows with plain SQL to see what each call
 * left.
 */
package com.obreno.sfj.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.dao.test.TracedItemDao;
import com.obreno.sfj.db.model.test.TracedItem;
import com.obreno.sfj.db.model.tracer.BeanDiff;
import com.obreno.sfj.db.model.tracer.BeanDiff.Operation;
import com.obreno.sfj.db.model.tracer.BeanDiffCriteria;
import com.obreno.sfj.db.model.tracer.BeanDiffCriteria.SortOrder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.TransactionDefinition;

public class BeanDiffDaoTest extends AbstractDaoTest {

    /**
     * Diffs of TracedItem carry its full class name as their type.
     */
    private static final String ITEM = TracedItem.class.getName();

    /**
     * OLD falls before the purge cutoff used below and RECENT after it.
     */
    private static final Timestamp OLD = Timestamp.valueOf("2020-01-01 00:00:00");

    private static final Timestamp RECENT = Timestamp.valueOf("2026-12-01 00:00:00");

    @Inject
    private BeanDiffDao beanDiffDao;

    @Inject
    private TracedItemDao tracedItemDao;

    @Before
    public void setUp() {
        // Plain SQL clears every diff left by earlier tests, including those the tracing wrote for
        // created entities, so counts start from zero.
        jdbcTemplate.update("DELETE FROM SFJQTBEANDIFF");
    }

    private void store(final BeanDiff... diffs) {
        inTransaction(() -> {
            for (final BeanDiff diff : diffs) {
                beanDiffDao.create(diff);
            }
            return null;
        });
    }

    private static BeanDiff diff(final Operation operation, final String type, final String beanId, final String user, final String context,
            final Timestamp date) {
        // Only the fields the tests filter on vary. Old JSON and changes stay null and the new
        // JSON is an empty object, the shape of an insert.
        return new BeanDiff(operation, type, beanId, user, context, null, "{}", null, date);
    }

    /** Purges run in their own transaction, where a session exists without a running transaction. */
    private int purge(final java.util.concurrent.Callable<Integer> purge) {
        // The DAO's int result is unboxed on return, so the purge must not return null.
        return inTransaction(TransactionDefinition.PROPAGATION_SUPPORTS, false, purge);
    }

    private int count() {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SFJQTBEANDIFF", Integer.class);
    }

    @Test
    public void purgesByDateAndByBean() throws Exception {
        store(diff(Operation.INSERT, ITEM, "1", "alice", null, OLD), diff(Operation.UPDATE, ITEM, "1", "alice", null, RECENT),
                diff(Operation.INSERT, ITEM, "2", "bob", null, RECENT), diff(Operation.INSERT, ITEM, "3", "bob", null, RECENT),
                diff(Operation.INSERT, "other.Type", "1", "bob", null, RECENT));

        // Only the first diff is stamped OLD, so one row goes and four of the five stay.
        assertEquals(1, purge(() -> beanDiffDao.purgeOld(Timestamp.valueOf("2025-01-01 00:00:00"))));
        assertEquals(4, count());

        // Only the diffs of the given type go: the other type's bean 1 stays.
        assertEquals(1, purge(() -> beanDiffDao.purgeBean(TracedItem.class, 1)));
        // Three left: ITEM beans 2 and 3 and the other type's bean 1. ITEM bean 1 lost its UPDATE
        // here, after its INSERT went in the date purge.
        assertEquals(3, count());

        final TracedItem item = new TracedItem();
        item.setId(2);
        // The entity form is expected to take the class and id from the bean, so only the diff of
        // ITEM bean 2 goes, leaving ITEM bean 3 and the other type's bean 1.
        assertEquals(1, purge(() -> beanDiffDao.purgeBean(item)));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SFJQTBEANDIFF WHERE BEAN_ID = '3'", Integer.class).intValue());
    }

    @Test
    public void purgesTheDiffsOfEntitiesThatAreGone() throws Exception {
        final TracedItem kept = new TracedItem();
        // Creating kept assigns the id that the gone id is then derived from.
        inTransaction(() -> tracedItemDao.create(kept));
        final String keptId = String.valueOf(kept.getId());
        // Adding 1000 to kept's id gives an id the test expects no TracedItem to hold, so its
        // diffs count as unreferenced.
        final String goneId = String.valueOf(kept.getId() + 1000);
        // The flush of this transaction also writes the traced insert of the kept entity.
        store(diff(Operation.INSERT, ITEM, goneId, "alice", null, RECENT), diff(Operation.DELETE, ITEM, goneId, "alice", null, RECENT));
        // Three rows: the two diffs of goneId plus the traced insert of kept.
        assertEquals(3, count());

        // Both diffs of goneId go because no TracedItem has that id. The diff of kept stays, as
        // the next check shows.
        assertEquals(2, purge(() -> beanDiffDao.purgeUnreferenced()));
        assertEquals(keptId, jdbcTemplate.queryForObject("SELECT BEAN_ID FROM SFJQTBEANDIFF", String.class));
    }

    @Test
    public void findsDiffsAndDistinctValuesByCriteria() throws Exception {
        store(diff(Operation.INSERT, ITEM, "1", "Alice", "batch", RECENT), diff(Operation.UPDATE, ITEM, "1", "alice", "screen", RECENT),
                diff(Operation.INSERT, ITEM, "2", "bob", "screen", RECENT), diff(Operation.INSERT, "other.Type", "3", "alice", "batch", RECENT));

        // Sorted by beanId descending and limited to INSERT. With the user filter, the expected
        // rows are bean 3 then bean 1; the UPDATE of bean 1 is left out by its operation.
        final BeanDiffCriteria byUser = new BeanDiffCriteria("beanId", SortOrder.DESC, Operation.INSERT);
        // The stored users are Alice and alice, and both must match ALICE, so the user filter is
        // expected to ignore case.
        byUser.addValue("user", "ALICE");
        final List<BeanDiff> found = inTransaction(() -> new ArrayList<>(beanDiffDao.findByParams(byUser)));
        assertEquals(Arrays.asList("3", "1"), Arrays.asList(found.get(0).getBeanId(), found.get(1).getBeanId()));

        final BeanDiffCriteria byIds = new BeanDiffCriteria("user", SortOrder.ASC);
        // A list value is expected to act as an IN filter. ITEM beans 1 and 2 give three rows, and
        // sorting users in ascending order puts bob last.
        byIds.addValue("beanId", Arrays.asList("1", "2"));
        byIds.addValue("type", ITEM);
        final List<BeanDiff> inList = inTransaction(() -> new ArrayList<>(beanDiffDao.findByParams(byIds)));
        assertEquals(3, inList.size());
        assertEquals("bob", inList.get(2).getUser());

        final BeanDiffCriteria byType = new BeanDiffCriteria();
        // TRACEDITEM must match the full class name in ITEM, so the type filter is expected to
        // ignore case and match part of the value. The distinct contexts found are batch and
        // screen.
        byType.addValue("type", "TRACEDITEM");
        assertEquals(new HashSet<Object>(Arrays.asList("batch", "screen")),
                inTransaction(() -> new HashSet<>(beanDiffDao.findDistinctListByParams("beanContext", byType))));
    }

    @Test
    public void criteriaRefuseUnknownColumns() {
        try {
            // Column names are checked when the criteria object is built, and author is not a
            // BeanDiff field.
            new BeanDiffCriteria("author");
            fail("unknown sort column");
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid column name: author", e.getMessage());
        }
        try {
            // Names are checked against BeanDiff's field names, not the database columns, so
            // USER_NAME is refused while user is accepted.
            new BeanDiffCriteria().addValue("USER_NAME", "alice");
            fail("unknown column");
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid column name: USER_NAME", e.getMessage());
        }
    }
}
