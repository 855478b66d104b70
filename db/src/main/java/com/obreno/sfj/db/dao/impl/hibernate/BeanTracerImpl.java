/*
 * Records audit BeanDiff entries for entity inserts, updates and deletes in an in-memory queue and
 * writes them later in one batch. Each on* method checks the class's TracedEntity annotation,
 * builds a BeanDiff with the class name, user and context from BeanTracerContext, JSON snapshots
 * from JaversUtils and a timestamp from timeFactory, and enqueues it. flush saves the whole queue
 * in a session of its own. The queue is shared by every thread using this instance, and both
 * adding and flushing synchronize on the instance.
 */
package com.obreno.sfj.db.dao.impl.hibernate;

import com.obreno.sfj.common.exception.SfjBaseException;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.BeanDiffDao;
import com.obreno.sfj.db.dao.BeanTracer;
import com.obreno.sfj.db.dao.BeanTracerContext;
import com.obreno.sfj.db.dao.TracedEntity;
import com.obreno.sfj.db.model.tracer.BeanDiff;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class BeanTracerImpl implements BeanTracer {

    private static final Logger LOGGER = LoggerFactory.getLogger(BeanTracerImpl.class);

    @Inject
    private BeanDiffDao beanDiffDao;

    @Inject
    private BeanTracerContext context;

    @Inject
    private SessionFactory sessionFactory;

    /**
     * Stamps records with the current wall-clock time; setTimeFactory lets another source, such as
     * a fixed clock, replace it.
     */
    private TimeFactory timeFactory = new TimeFactory() {
        @Override
        public Timestamp getTimestamp() {
            return new Timestamp(System.currentTimeMillis());
        }
    };

    private final List<BeanDiff> queue = new ArrayList<>();

    /**
     * While set, flush returns without writing; this covers calls from the same thread too, since
     * the monitor is reentrant.
     */
    private boolean flushing;

    @Override
    public void onInsert(Object entity, String beanId) throws SfjBaseException {
        if (isTracedFor(entity.getClass().getAnnotation(TracedEntity.class), BeanDiff.Operation.INSERT)) {
            // Inserts carry only the new state; the old snapshot and change description are null.
            addToQueue(new BeanDiff(BeanDiff.Operation.INSERT, entity.getClass().getName(),
                    beanId, getUser(), getContext(), null, JaversUtils.CONVERTER.toJson(entity), null, timeFactory.getTimestamp()));
        }
    }

    @Override
    public void onUpdate(Object oldEntity, Object newEntity, String beanId) throws SfjDaoException {
        if (isTracedFor(newEntity.getClass().getAnnotation(TracedEntity.class), BeanDiff.Operation.UPDATE)) {
            // Updates store both snapshots plus the Javers comparison of old and new described as
            // text.
            addToQueue(new BeanDiff(BeanDiff.Operation.UPDATE, newEntity.getClass().getName(),
                    beanId, getUser(), getContext(), JaversUtils.CONVERTER.toJson(oldEntity), JaversUtils.CONVERTER.toJson(newEntity),
                    JaversUtils.describeChanges(JaversUtils.JAVERS.compare(oldEntity, newEntity)), timeFactory.getTimestamp()));
        }
    }

    @Override
    public void onDelete(Object entity, String beanId) throws SfjDaoException {
        if (isTracedFor(entity.getClass().getAnnotation(TracedEntity.class), BeanDiff.Operation.DELETE)) {
            // Deletes carry only the old state.
            addToQueue(new BeanDiff(BeanDiff.Operation.DELETE, entity.getClass().getName(),
                    beanId, getUser(), getContext(), JaversUtils.CONVERTER.toJson(entity), null, null, timeFactory.getTimestamp()));
        }
    }

    @Override
    public void flush() throws SfjBaseException {
        synchronized (this) {
            if (!flushing) {
                if (!queue.isEmpty()) {
                    flushing = true;
                    // A separate session is opened here and closed once the queue has been
                    // written, or its transaction rolled back.
                    Session session = null;
                    Transaction transaction = null;
                    try {
                        session = sessionFactory.openSession();
                        transaction = session.beginTransaction();
                        for (BeanDiff beanDiff : queue) {
                            session.save(beanDiff);
                        }
                        // The queue is cleared only after every save has returned without
                        // throwing.
                        queue.clear();
                        transaction.commit();
                    } catch (RuntimeException e) {
                        // Null when openSession or beginTransaction threw. If a save throws, the
                        // queue has not been cleared yet and keeps its records for the next flush.
                        if (transaction != null) {
                            transaction.rollback();
                        }
                        throw e;
                    } finally {
                        if (session != null) {
                            session.close();
                        }
                        // Reset in finally so a failed flush does not block later ones.
                        flushing = false;
                    }
                }
            }
        }
    }

    public BeanDiffDao getBeanDiffDao() {
        return beanDiffDao;
    }

    public void setBeanDiffDao(BeanDiffDao beanDiffDao) {
        this.beanDiffDao = beanDiffDao;
    }

    public TimeFactory getTimeFactory() {
        return timeFactory;
    }

    public void setTimeFactory(TimeFactory timeFactory) {
        this.timeFactory = timeFactory;
    }

    private boolean isTracedFor(TracedEntity tracedEntityAnnotation, BeanDiff.Operation op) {
        if (tracedEntityAnnotation==null) {
            return true;
        }
        for (BeanDiff.Operation operation : tracedEntityAnnotation.value()) {
            if (operation == op) {
                return true;
            }
        }
        return false;
    }

    private synchronized void addToQueue(BeanDiff beanDiff) {
        LOGGER.debug(">>>> ADD TO QUEUE: {}", beanDiff);
        queue.add(beanDiff);
    }

    private String getUser() {
        String result = context.getUser();
        // A missing user is recorded as "UNKNOWN" and logged as an error rather than stored as
        // null.
        if (result==null) {
            LOGGER.error("Unknown user!");
            result = "UNKNOWN";
        }
        return result;
    }

    private String getContext() {
        return context.getContext();
    }

    public interface TimeFactory {
        Timestamp getTimestamp();
    }
}
