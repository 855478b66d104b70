/*
 * Checks the web service trace DAOs on data built before each test: three daily traces (getUser on
 * days 17 and 18, setUser on day 18) and three call details, two tied to the day-18 getUser trace
 * and one to the day-17 one. Traces are found by name and day and searched by criteria with and
 * without paging. Details are searched with their derived network and computing times, then read
 * back by id. The paged searches write the total count into the criteria map; the unpaged one does
 * not.
 */
package com.obreno.sfj.db.dao.webservice.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.model.webservice.tracing.WebServiceDetail;
import com.obreno.sfj.db.model.webservice.tracing.WebServiceTrace;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class WebServiceDaosTest extends AbstractDaoTest {

    @Inject
    private WebServiceTraceDao webServiceTraceDao;

    @Inject
    private WebServiceDetailDao webServiceDetailDao;

    @Inject
    private SessionFactory sessionFactory;

    /**
     * Kept so the tests can compare ids: the two getUser traces, and the detail that has all three
     * times set.
     */
    private WebServiceTrace yesterday;

    private WebServiceTrace today;

    private WebServiceDetail done;

    @Before
    public void setUp() throws Exception {
        yesterday = trace("getUser", 17, 5);
        today = trace("getUser", 18, 3);
        trace("setUser", 18, 1);
        // Details carry their trace's id in wstId, so the traces must be created first. This
        // detail gives non-whole durations: 64.2 s from sending to receipt and 2 s from receipt to
        // response.
        done = detail(today, "OK", "msg-1", "2026-12-18 10:00:00.900", "2026-12-18 10:01:05.100", "2026-12-18 10:01:07.100");
        detail(today, "KO", "msg-2", "2026-12-18 11:00:00", "2026-12-18 11:00:01", null);
        detail(yesterday, "OK", "msg-3", "2026-12-17 11:00:00", "2026-12-17 11:00:01", "2026-12-17 11:00:02");
        // Writes the pending inserts to the database before any test query reads it.
        sessionFactory.getCurrentSession().flush();
    }

    private WebServiceTrace trace(final String wsName, final int day, final int nbOk) throws Exception {
        final WebServiceTrace trace = new WebServiceTrace();
        trace.setWsName(wsName);
        // Midnight of the given December day in the default time zone; the month is the Calendar
        // constant, which counts from zero.
        trace.setDayDate(new GregorianCalendar(2026, Calendar.DECEMBER, day).getTime());
        trace.setNbOk(nbOk);
        return webServiceTraceDao.create(trace);
    }

    private WebServiceDetail detail(final WebServiceTrace trace, final String status, final String messageId, final String sending,
            final String receipt, final String response) throws Exception {
        final WebServiceDetail detail = new WebServiceDetail();
        detail.setWstId(trace.getId());
        detail.setStatus(status);
        detail.setDetailFrom("front");
        detail.setDetailTo("back");
        detail.setMessageId(messageId);
        detail.setSendingTime(Timestamp.valueOf(sending));
        detail.setReceiptTime(Timestamp.valueOf(receipt));
        // Timestamp.valueOf rejects null, so a missing response time stays null here; the KO
        // detail relies on this.
        detail.setResponseTime(response == null ? null : Timestamp.valueOf(response));
        detail.setDetails("details of " + messageId);
        detail.setXmlRequest("<request id=\"" + messageId + "\"/>");
        return webServiceDetailDao.create(detail);
    }

    @Test
    public void findsTracesByNameAndDay() throws Exception {
        assertEquals(today.getId(), webServiceTraceDao.findByWsNameAndDate("getUser", new GregorianCalendar(2026, Calendar.DECEMBER, 18)).getId());
        // setUser exists only on day 18, so asking for day 17 gives null.
        assertNull(webServiceTraceDao.findByWsNameAndDate("setUser", new GregorianCalendar(2026, Calendar.DECEMBER, 17)));

        final Set<String> names = new HashSet<>();
        for (final WebServiceTrace trace : webServiceTraceDao.findAllWebServiceTrace()) {
            names.add(trace.getWsName());
        }
        assertEquals(new HashSet<>(Arrays.asList("getUser", "setUser")), names);
    }

    @Test
    public void searchesTracesWithAndWithoutPaging() throws Exception {
        final Map<String, Object> map = page(2, 1, 1, "asc");
        map.put("wsName", "getUser");
        List<WebServiceTrace> found = new ArrayList<>(webServiceTraceDao.findWebServiceTraceByCriterias(map));
        // Both getUser traces match, so the total is 2 while a single row comes back. The test
        // expects the day-18 trace, with nbOk 3. The count is compared as an Integer here.
        assertEquals(2, map.get("totalLines"));
        assertEquals(1, found.size());
        assertEquals(today.getId(), found.get(0).getId());
        assertEquals(Integer.valueOf(3), found.get(0).getNbOk());

        final Map<String, Object> byDay = page(1, 10, 0, "desc");
        // The day filter is a dd/MM/yyyy string. It matches getUser and setUser on day 18, and
        // under desc the test expects setUser first.
        byDay.put("dayDate", "18/12/2026");
        found = new ArrayList<>(webServiceTraceDao.findWebServiceTraceByCriterias(byDay));
        assertEquals(2, byDay.get("totalLines"));
        assertEquals("setUser", found.get(0).getWsName());

        final Map<String, Object> all = new HashMap<>();
        all.put("dayDate", "18/12/2026");
        assertEquals(2, webServiceTraceDao.findAllWebServiceTraceByCriterias(all).size());
        // The unpaged finder takes the same filter but leaves totalLines out of the map.
        assertFalse(all.containsKey("totalLines"));
    }

    @Test
    public void searchesCallDetailsWithTheirDurations() throws Exception {
        final Map<String, Object> map = page(1, 10, 0, "desc");
        // The trace id is passed as a string; both details of the day-18 trace match.
        map.put("wstId", String.valueOf(today.getId()));
        List<WebServiceDetail> found = new ArrayList<>(webServiceDetailDao.findWebServiceDetailByCriterias(map));
        assertEquals(2, map.get("totalLines"));
        assertEquals(done.getId(), found.get(0).getId());
        // Network time runs from sending to receipt, and computing time from receipt to response.
        // 10:00:00.900 to 10:01:05.100 is 64.2 s, shown as 00:01:04. 10:01:05.100 to 10:01:07.100
        // is 2 s.
        assertEquals("00:01:04", found.get(0).getNetworkTime());
        assertEquals("00:00:02", found.get(0).getComputingTime());
        assertEquals("00:00:01", found.get(1).getNetworkTime());
        // The KO detail has no response time, so its computing time is an empty string rather than
        // a zero duration.
        assertEquals("", found.get(1).getComputingTime());

        final Map<String, Object> byMessage = page(1, 10, -1, null);
        // Both values are parts of the stored text: sg-3 lies only in msg-3, and ac lies in back,
        // which every detail has. So exactly the day-17 detail is expected.
        byMessage.put("messageId", "sg-3");
        byMessage.put("detailTo", "ac");
        found = new ArrayList<>(webServiceDetailDao.findWebServiceDetailByCriterias(byMessage));
        assertEquals(1, byMessage.get("totalLines"));
        assertEquals("OK", found.get(0).getStatus());
        assertEquals("msg-3", found.get(0).getMessageId());
    }

    @Test
    public void readsTheDetailsAndTheXmlRequestOfACall() throws Exception {
        // The id is given as a string; the expected texts are the ones detail built from the
        // message id.
        assertEquals("details of msg-1", webServiceDetailDao.findDetailsById(String.valueOf(done.getId())));
        assertEquals("<request id=\"msg-1\"/>", webServiceDetailDao.downloadXmlRequestById(String.valueOf(done.getId())));
    }
}
