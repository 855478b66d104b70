/*
 * Tests the batch DAOs on a fixture of two batches, three runs and three detail lines that setUp
 * creates and flushes in the test transaction. The tests check batch lookup by name and by
 * technical name, and the paged run search with its filters, total count and computed duration.
 * They also cover the last-run lookup, deleting a single detail or run, and paging a run's detail
 * lines. The search methods take a mutable criteria map built by page and write the total count
 * back into it under totalLines.
 */
package com.obreno.sfj.db.dao.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.model.batch.Batch;
import com.obreno.sfj.db.model.batch.SuiviBatch;
import com.obreno.sfj.db.model.batch.SuiviBatchDetail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class BatchDaosTest extends AbstractDaoTest {

    @Inject
    private BatchDao batchDao;

    @Inject
    private SuiviBatchDao suiviBatchDao;

    @Inject
    private SuiviBatchDetailDao suiviBatchDetailDao;

    @Inject
    private SessionFactory sessionFactory;

    private Batch export;

    private SuiviBatch finished;

    private SuiviBatch running;

    private SuiviBatchDetail firstLine;

    @Before
    public void setUp() throws Exception {
        // The technical name is set after create on the managed entity; it reaches the database
        // only through the flush at the end of setUp, which the technical-name lookup depends on.
        export = batchDao.create(new Batch(null, "EXPORT_DAILY_FR"));
        export.setLbNomTechnique("export-daily");
        final Batch other = batchDao.create(new Batch(null, "IMPORT"));
        // finished runs from 10:00:00 to 11:02:05, which the duration test expects as 01:02:05;
        // running has no end time.
        finished = run(export, "2026-12-01 10:00:00", true, "2026-12-01 11:02:05");
        running = run(export, "2026-12-10 09:00:00", false, null);
        run(other, "2026-12-05 08:00:00", true, "2026-12-05 08:00:01");
        // Detail lines are created out of order, so the paging test shows they come back sorted
        // rather than in creation order.
        detail(finished, "2026-12-01 10:30:00", 2L, "second line");
        firstLine = detail(finished, "2026-12-01 10:00:00", 1L, "first line");
        detail(running, "2026-12-10 09:00:00", 1L, "other run");
        // Sends the pending inserts and the technical name change before any test queries.
        sessionFactory.getCurrentSession().flush();
    }

    private SuiviBatch run(final Batch batch, final String start, final boolean active, final String end) throws Exception {
        final SuiviBatch run = new SuiviBatch(null, batch.getId(), Timestamp.valueOf(start), active, Timestamp.valueOf(start));
        run.setSbDtFin(end == null ? null : Timestamp.valueOf(end));
        run.setSbNbEnr(10);
        return suiviBatchDao.create(run);
    }

    private SuiviBatchDetail detail(final SuiviBatch run, final String date, final Long lineNumber, final String message) throws Exception {
        final SuiviBatchDetail detail = new SuiviBatchDetail();
        detail.setIdSuiviBatch(run.getId());
        detail.setDate(Timestamp.valueOf(date));
        detail.setLineNumber(lineNumber);
        detail.setMessage(message);
        detail.setMessageType("INFO");
        return suiviBatchDetailDao.create(detail);
    }

    @Test
    public void findsABatchByNameOrTechnicalName() throws Exception {
        assertEquals(export.getId(), batchDao.findByName("EXPORT_DAILY_FR").getId());
        assertEquals(export.getId(), batchDao.findByTechnicalName("export-daily").getId());
        assertNull(batchDao.findByName("PURGE"));
    }

    @Test
    public void searchesRunsByPageWithFiltersAndDuration() throws Exception {
        // Page 1 with up to 10 rows, sorted ascending; the filters keep the runs of export that
        // fall in the given day/month/year range, which covers both of them.
        final Map<String, Object> criterias = page(1, 10, 1, "asc");
        criterias.put(SuiviBatch.PROP_SB_IDBATCH, String.valueOf(export.getId()));
        criterias.put(SuiviBatch.PROP_SB_DT_DEB, "01/12/2026");
        criterias.put(SuiviBatch.PROP_SB_DT_FIN, "31/12/2026");
        List<SuiviBatch> runs = new ArrayList<>(suiviBatchDao.findSuiviBatchByCriterias(criterias));
        // totalLines counts every matching row, not just the ones on the page.
        assertEquals(2, criterias.get("totalLines"));
        assertEquals(finished.getId(), runs.get(0).getId());
        assertEquals("EXPORT_DAILY_FR", runs.get(0).getBatchName());
        assertTrue(runs.get(0).isSbStatut());
        assertEquals(Integer.valueOf(10), runs.get(0).getSbNbEnr());
        assertEquals("01:02:05", runs.get(0).getDuringDate());
        // A run without an end time gets an empty duration.
        assertEquals("", runs.get(1).getDuringDate());
        assertFalse(runs.get(1).isSbStatut());

        // The status filter is a string; "false" keeps only the run created with active false,
        // which is running.
        criterias.put(SuiviBatch.PROP_SB_STATUT, "false");
        runs = new ArrayList<>(suiviBatchDao.findSuiviBatchByCriterias(criterias));
        assertEquals(1, criterias.get("totalLines"));
        assertEquals(running.getId(), runs.get(0).getId());

        // With no filters all three runs match; at two per page, page 2 holds only one run, which
        // belongs to the export batch under this descending sort.
        final Map<String, Object> secondPage = page(2, 2, 0, "desc");
        runs = new ArrayList<>(suiviBatchDao.findSuiviBatchByCriterias(secondPage));
        assertEquals(3, secondPage.get("totalLines"));
        assertEquals("EXPORT_DAILY_FR", runs.get(0).getBatchName());
        assertEquals(1, runs.size());
    }

    @Test
    public void findsTheLastRunOfABatch() throws Exception {
        // finished and running both belong to export; the flag decides which of them is returned.
        assertEquals(finished.getId(), suiviBatchDao.findLastSuiviBatch("EXPORT_DAILY_FR", true).getId());
        assertEquals(running.getId(), suiviBatchDao.findLastSuiviBatch("EXPORT", "FR", false).getId());
        // IMPORT's only run was created with active true, so asking for false returns null.
        assertNull(suiviBatchDao.findLastSuiviBatch("IMPORT", false));
    }

    @Test
    public void deletesADetailLineOrARunAlone() throws Exception {
        final Session session = sessionFactory.getCurrentSession();
        // Cleared first, so the deletes work on freshly loaded instances rather than the ones
        // setUp still holds.
        session.clear();
        suiviBatchDetailDao.delete(suiviBatchDetailDao.findById(firstLine.getId()));
        suiviBatchDao.delete(suiviBatchDao.findById(running.getId()));
        session.flush();
        session.clear();
        // Of three details, only firstLine was deleted; the detail of running is still there, so
        // deleting a run does not remove its details.
        assertEquals(2, suiviBatchDetailDao.findAll().size());
        // The other run of the export batch and the batch itself survive the deletes.
        assertNotNull(suiviBatchDao.findById(finished.getId()));
        assertNotNull(batchDao.findById(export.getId()));
    }

    @Test
    public void pagesTheDetailLinesOfARun() throws Exception {
        final Map<String, Object> criterias = page(1, 10, 2, "asc");
        // Keys are read by the DAO as spelled here.
        criterias.put("batchExeId", finished.getId());
        criterias.put("selecetdLocale", "fr_FR");
        criterias.put("export", false);
        final List<SuiviBatchDetail> lines = new ArrayList<>(suiviBatchDetailDao.findAllByCriterias(criterias));
        assertEquals(2, criterias.get("totalLines"));
        assertEquals(Long.valueOf(1), lines.get(0).getLineNumber());
        assertEquals("first line", lines.get(0).getMessage());
        assertEquals("EXPORT_DAILY_FR", lines.get(0).getSuiviBatchName());
        assertEquals("second line", lines.get(1).getMessage());
    }
}
