/*
 * Tests the generic JDBC DAO through a small subclass that maps SFJQTBATCH rows to Batch with
 * named-parameter SQL. setUp inserts three rows, two of them sharing the technical name EXPORT.
 * The single-row query can then be checked for one row, no row and too many rows. The list query
 * is checked too, as is the refusal, at construction time, of a JDBC DAO typed on a traced entity.
 */
package com.obreno.sfj.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.model.batch.Batch;
import com.obreno.sfj.db.model.test.TracedItem;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class GenericJdbcDaoTest extends AbstractDaoTest {

    /** A caller's JDBC DAO. */
    @Named
    static class BatchJdbcDao extends GenericJdbcDao<Batch, Integer> {

        /**
         * Only the id and name columns are mapped; the technical name is used only as a filter.
         */
        private static final RowMapper<Batch> ROW_MAPPER = (rs, row) -> new Batch(rs.getInt("LB_IDBATCH"), rs.getString("LB_NOM"));

        /**
         * Expected to return null when no row matches and to throw SfjDaoException when several
         * do, as the first test shows.
         */
        Batch findByTechnicalName(final String technicalName) throws SfjDaoException {
            return queryForObject("SELECT LB_IDBATCH, LB_NOM FROM SFJQTBATCH WHERE LB_NOM_TECHNIQUE = :name",
                    Collections.singletonMap("name", technicalName), ROW_MAPPER);
        }

        List<Batch> findAllByTechnicalName(final String technicalName) throws SfjDaoException {
            // Ordered by LB_NOM, so 'export be' (9003) comes before 'export fr' (9002).
            return queryForList("SELECT LB_IDBATCH, LB_NOM FROM SFJQTBATCH WHERE LB_NOM_TECHNIQUE = :name ORDER BY LB_NOM",
                    Collections.singletonMap("name", technicalName), ROW_MAPPER);
        }
    }

    /** A JDBC DAO of a traced entity, which the library refuses. */
    static class TracedItemJdbcDao extends GenericJdbcDao<TracedItem, Integer> {
    }

    @Inject
    private BatchJdbcDao batchJdbcDao;

    @Before
    public void setUp() {
        // The values are positional: id, name, technical name, matching the columns the mapper
        // reads and the queries filter on.
        jdbcTemplate.update("INSERT INTO SFJQTBATCH VALUES (9001, 'import', 'IMPORT')");
        jdbcTemplate.update("INSERT INTO SFJQTBATCH VALUES (9002, 'export fr', 'EXPORT')");
        jdbcTemplate.update("INSERT INTO SFJQTBATCH VALUES (9003, 'export be', 'EXPORT')");
    }

    @Test
    public void queriesOneRowOrNoneAndRefusesSeveral() throws Exception {
        assertEquals("import", batchJdbcDao.findByTechnicalName("IMPORT").getLbNom());
        assertNull(batchJdbcDao.findByTechnicalName("PURGE"));
        try {
            batchJdbcDao.findByTechnicalName("EXPORT");
            fail("two rows");
        } catch (SfjDaoException e) {
            // expected
        }
    }

    @Test
    public void queriesAList() throws Exception {
        final List<Batch> batches = batchJdbcDao.findAllByTechnicalName("EXPORT");
        assertEquals(2, batches.size());
        // 9003 is first because the list is sorted by name, not by id.
        assertEquals(Integer.valueOf(9003), batches.get(0).getId());
        assertEquals("export fr", batches.get(1).getLbNom());
        // No match gives an empty list, not null.
        assertEquals(0, batchJdbcDao.findAllByTechnicalName("PURGE").size());
    }

    @Test
    public void refusesATracedEntity() {
        try {
            // The check runs in the constructor, so creating the DAO is enough to throw.
            new TracedItemJdbcDao();
            fail("traced entity");
        } catch (RuntimeException e) {
            assertEquals("Traced entities must not use raw JDBC. Please use Hibernate instead.", e.getMessage());
        }
    }
}
