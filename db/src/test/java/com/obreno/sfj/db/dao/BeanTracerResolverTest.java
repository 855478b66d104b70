/*
 * Checks that a DAO's persistent class is read from its generic type, also through a subclass that
 * declares none, and that the resolver marks as traced only the DAO of the traced entity.
 */
package com.obreno.sfj.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obreno.sfj.db.dao.batch.impl.hibernate.BatchDaoImpl;
import com.obreno.sfj.db.dao.test.TracedItemDao;
import com.obreno.sfj.db.model.batch.Batch;
import com.obreno.sfj.db.model.test.TracedItem;

import org.junit.Test;

public class BeanTracerResolverTest {

    /** A caller's DAO derived from a DAO of the library. */
    static class NightlyBatchDao extends BatchDaoImpl {
    }

    @Test
    public void resolvesTheEntityOfADaoAndWhetherItIsTraced() {
        assertEquals(Batch.class, new BatchDaoImpl().getPersistentClass());
        // NightlyBatchDao declares no type arguments, so the entity has to be found on its
        // superclass BatchDaoImpl.
        assertEquals(Batch.class, new NightlyBatchDao().getPersistentClass());
        assertEquals(TracedItem.class, new TracedItemDao().getPersistentClass());

        assertFalse(BeanTracerResolver.getByDaoClass(GenericHibernateDao.class, NightlyBatchDao.class).isTraced());
        // The same base class is passed in both calls, so the DAO class alone makes the result
        // differ.
        assertTrue(BeanTracerResolver.getByDaoClass(GenericHibernateDao.class, TracedItemDao.class).isTraced());
    }
}
