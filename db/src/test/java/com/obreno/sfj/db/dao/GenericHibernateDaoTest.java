/*
 * Runs the generic Hibernate DAO operations through the batch DAO, each test method inside one
 * transaction. flushAndClear sends pending SQL and empties the session, so the next read goes to
 * the database instead of returning the instance already held. The tests cover create, find, load,
 * update, merge, createOrUpdate and both kinds of delete. They also check that writes are refused
 * in a read-only transaction and that a list of restrictions is joined with OR.
 */
package com.obreno.sfj.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.dao.batch.impl.hibernate.BatchDaoImpl;
import com.obreno.sfj.db.model.batch.Batch;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class GenericHibernateDaoTest extends AbstractDaoTest {

    @Inject
    private BatchDaoImpl batchDao;

    @Inject
    private SessionFactory sessionFactory;

    private Session flushAndClear() {
        final Session session = sessionFactory.getCurrentSession();
        session.flush();
        session.clear();
        return session;
    }

    @Test
    public void createsReadsUpdatesAndDeletesAnEntity() throws Exception {
        final Batch batch = batchDao.create(new Batch(null, "import"));
        assertNotNull(batch.getId());
        flushAndClear();
        assertEquals("import", batchDao.findById(batch.getId()).getLbNom());
        flushAndClear();

        batch.setLbNom("import v2");
        batchDao.update(batch);
        flushAndClear();
        // After the clear, loadById has to read the name that update wrote.
        assertEquals("import v2", batchDao.loadById(batch.getId()).getLbNom());
        flushAndClear();

        batch.setLbNom("import v3");
        // The return value is not kept: batch is detached after the clear, so merge copies its
        // state onto a managed instance, and the read further down shows that the change reached
        // the database.
        batchDao.merge(batch);
        // A new entity is merged into a managed copy, which gets the id.
        assertNotNull(batchDao.merge(new Batch(null, "merged")).getId());
        // The id is null, so createOrUpdate inserts, and other gets the id used by deleteById
        // below.
        final Batch other = batchDao.createOrUpdate(new Batch(null, "export"));
        flushAndClear();
        assertEquals("import v3", batchDao.findById(batch.getId()).getLbNom());
        final Collection<Batch> all = batchDao.findAll();
        // contains compares with equals, and after the clear the loaded instances are different
        // objects from batch and other.
        assertTrue(all.contains(batch));
        assertTrue(all.contains(other));

        // delete is given an entity loaded in this session, while deleteById only needs the id.
        batchDao.delete(batchDao.findById(batch.getId()));
        batchDao.deleteById(other.getId());
        flushAndClear();
        assertNull(batchDao.findById(batch.getId()));
        assertFalse(batchDao.findAll().contains(other));
    }

    @Test(expected = InvalidDataAccessApiUsageException.class)
    @Transactional(readOnly = true)
    public void refusesWritesInAReadOnlyTransaction() throws Exception {
        // The create must fail with InvalidDataAccessApiUsageException because the method's
        // transaction is read-only.
        batchDao.create(new Batch(null, "refused"));
    }

    @Test
    public void joinsCriteriaWithOr() throws Exception {
        for (final String name : Arrays.asList("a", "b", "c", "d")) {
            batchDao.create(new Batch(null, "or " + name));
        }
        final Session session = flushAndClear();

        final Criteria one = session.createCriteria(Batch.class);
        // A single restriction is added on its own; with the three below, rows matching any of
        // them come back, so only "or b" is left out.
        batchDao.addCriteriaOrList(one, Collections.singletonList(Restrictions.eq("lbNom", "or a")));
        assertEquals(1, one.list().size());

        final Criteria three = session.createCriteria(Batch.class);
        batchDao.addCriteriaOrList(three,
                Arrays.asList(Restrictions.eq("lbNom", "or a"), Restrictions.eq("lbNom", "or c"), Restrictions.eq("lbNom", "or d")));
        assertEquals(3, three.list().size());
    }
}
