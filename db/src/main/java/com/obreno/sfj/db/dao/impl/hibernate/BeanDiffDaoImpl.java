/*
 * Stores, purges and queries BeanDiff audit rows through Hibernate. The purge methods delete rows
 * by age, for one bean (class name plus JSON-encoded id from JaversUtils), or for beans whose
 * entity row no longer exists. Each purge begins a transaction on the current session, commits on
 * success and rolls back before rethrowing. The finders build a Criteria from a BeanDiffCriteria:
 * an optional operation, one restriction per value, and for findByParams an optional sort.
 */
package com.obreno.sfj.db.dao.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.BeanDiffDao;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.model.tracer.BeanDiff;
import com.obreno.sfj.db.model.tracer.BeanDiffCriteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.javers.core.metamodel.object.InstanceId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
@SuppressWarnings("unchecked")
public class BeanDiffDaoImpl extends GenericHibernateDao<BeanDiff, Integer> implements BeanDiffDao {

    private static final Logger LOGGER = LoggerFactory.getLogger(BeanDiffDaoImpl.class);

    /**
     * Removes rows whose DT is strictly before the given timestamp.
     */
    private static final String QUERY_PURGE_OLD = "delete from BeanDiff where DT < :ts";
    private static final String QUERY_PURGE_BEAN ="delete from BeanDiff where TYPE = :type and BEAN_ID = :beanId";
    private static final String QUERY_PURGE_BEANS ="delete from BeanDiff where TYPE = :type and BEAN_ID in :beanIds";
    private static final String QUERY_LIST_BEANS = "select distinct type, beanId from BeanDiff";

    @Override
    public int purgeOld(Date olderThan) throws SfjDaoException {
        int result = 0;
        // The transaction starts before the query is built so any failure below can be rolled
        // back.
        Transaction transaction = getSession().beginTransaction();
        try {
            Query deleteQuery = getSession().createQuery(QUERY_PURGE_OLD);
            deleteQuery.setTimestamp("ts", olderThan);
            result = deleteQuery.executeUpdate();
            transaction.commit();
            LOGGER.info("purgeOld({}): removed {} rows", olderThan, result);
            return result;
        } catch (SfjDaoException | RuntimeException e) {
            transaction.rollback();
            throw e;
        }
    }

    @Override
    public <T, K extends Serializable> int purgeBean(Class<T> beanClass, K id) throws SfjDaoException {
        int result = 0;
        // Rows match only if their BEAN_ID was stored in this same JSON form of the id.
        String beanId = JaversUtils.CONVERTER.toJson(id);
        Transaction transaction = getSession().beginTransaction();
        try {
            Query deleteQuery = getSession().createQuery(QUERY_PURGE_BEAN);
            // Matched on the fully qualified class name, the form BeanTracerImpl writes via
            // getClass().getName().
            deleteQuery.setString("type", beanClass.getName());
            deleteQuery.setString("beanId", beanId);
            result = deleteQuery.executeUpdate();
            transaction.commit();
            LOGGER.info("purgeBean({}): removed {} rows", beanId, result);
            return result;
        } catch (SfjDaoException | RuntimeException e) {
            transaction.rollback();
            throw e;
        }
    }

    @Override
    public <T> int purgeBean(T bean) throws SfjDaoException {
    	// Javers derives the class and id value from the bean's id property, and the two-argument
    	// overload does the deleting, so both paths encode the id the same way.
    	InstanceId instanceId = JaversUtils.ID_BUILDER.instanceId(bean);
    	
    	Class<?> beanClass = instanceId.getCdoClass().getClientsClass();
    	
    	Serializable beanId = (Serializable) instanceId.getCdoId();
    	
        return purgeBean(beanClass, beanId);
    }

    @Override
    public int purgeUnreferenced() throws SfjDaoException {
        int result = 0;
        Transaction transaction = getSession().beginTransaction();
        try {
            // The scan runs inside the same transaction as the deletes. One delete per type
            // carries all its ids in an IN list, and result sums the rows removed; an empty map
            // commits with zero.
            Map<String, List<String>> purgeMap = mapUnreferenced();
            for (Map.Entry<String, List<String>> purge : purgeMap.entrySet()) {
                String type = purge.getKey();
                List<String> beanIds = purge.getValue();
                LOGGER.info("purgeUnreferenced(): purging beans {} of type {}", beanIds, type);
                Query deleteQuery = getSession().createQuery(QUERY_PURGE_BEANS);
                deleteQuery.setString("type", type);
                deleteQuery.setParameterList("beanIds", beanIds);
                result += deleteQuery.executeUpdate();
            }
            transaction.commit();
            LOGGER.info("purgeUnreferenced(): removed {} rows", result);
            return result;
        } catch (SfjDaoException | RuntimeException e) {
            transaction.rollback();
            throw e;
        } catch (ClassNotFoundException e) {
            transaction.rollback();
            throw new SfjDaoException(e);
        }
    }

    /**
     * Returns, per type name, the bean ids whose diff rows point at no existing entity. Each
     * distinct (type, beanId) pair is checked by counting entity rows whose id property equals
     * beanId; zero marks it for purge. Example: pairs (Foo,"1") and (Foo,"2") with only Foo 1
     * present give {Foo:["2"]}.
     */
    private Map<String, List<String>> mapUnreferenced() throws SfjDaoException, ClassNotFoundException {
        Map<String, List<String>> result = new HashMap<>();
        Query listQuery = getSession().createQuery(QUERY_LIST_BEANS);
        Map<String, String> beanIdNameMap = new HashMap<>();
        Iterator<Object[]> listIterator = listQuery.iterate();
        while (listIterator.hasNext()) {
            Object[] listRow = listIterator.next();
            String type = (String) listRow[COL_0];
            String beanId = (String) listRow[COL_1];
            // The id property name comes from Javers once per type and is cached, so later pairs
            // of the same type skip the class lookup.
            String beanIdName = beanIdNameMap.get(type);
            if (beanIdName == null) {
                beanIdName = JaversUtils.ID_BUILDER.instanceId(beanId, Class.forName(type)).getCdoClass().getIdProperty().getName();
                beanIdNameMap.put(type, beanIdName);
            }
            // The HQL names the entity class and its id property, giving one count query per pair.
            Query checkQuery = getSession().createQuery("select count(*) from " + type + " where " + beanIdName + " = :beanId");
            checkQuery.setString("beanId", beanId);
            // count(*) comes back as a Number, read through longValue.
            long count = ((Number) checkQuery.uniqueResult()).longValue();
            if (count == 0) {
                List<String> purgeList = result.get(type);
                if (purgeList == null) {
                    purgeList = new ArrayList<>();
                    result.put(type, purgeList);
                }
                purgeList.add(beanId);
            }
        }
        return result;
    }

    @Override
    public Collection<BeanDiff> findByParams(final BeanDiffCriteria params) throws SfjDaoException {

        try {
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            createCriteriaForParams(criteria,params);
            return (Collection<BeanDiff>) criteria.list();
        }
        catch (HibernateException he) {
            log.error(SfjConstants.DAO_ERROR_MSG,he) ;
            throw new SfjDaoException(he) ;
        }

    }

    private void createCriteriaForParams(Criteria criteria, final BeanDiffCriteria params) {
        BeanDiff.Operation operation = params.getOperation();
        if (operation!=null) {
            criteria.add(Restrictions.eq("operation",operation));
        }
        // String values compare case-insensitively but must match exactly, Collection values
        // become an IN restriction, and anything else is plain equality.
        for (Map.Entry<String,Object> entry : params.getValues()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            SimpleExpression eq = Restrictions.eq(key,value);
            if (value instanceof  String) {
                criteria.add(eq.ignoreCase());
            }
            else if (value instanceof Collection) {
                Criterion criterionIn = Restrictions.in(key,(Collection<?>)value);
                criteria.add(criterionIn);
            }
            else {
                criteria.add(eq);
            }
        }

        if (params.isSortEnabled()) {
            setSort(criteria,params);
        }
    }

    /**
     * A sort name such as "user.name" (dot after the first character) joins the association "user"
     * through a sub-criteria and orders on "name" there; a name without a dot, or starting with
     * one, orders on the root entity.
     */
    private void setSort(Criteria criteria, BeanDiffCriteria params) {
        assert params.isSortEnabled();
        Map<String,Criteria> aliasMap = new HashMap<>();
        final String sortName = params.getSortName();
        final BeanDiffCriteria.SortOrder sortOrder = params.getSortOrder();
        assert sortName!=null;
        assert sortOrder!=null;
        final int dotIndex = sortName.indexOf(".");
        if (dotIndex>0) {
            String alias = sortName.substring(0, dotIndex);
            if (!aliasMap.containsKey(alias)) {
                aliasMap.put(alias,criteria.createCriteria(alias));
            }
            String aliasKey = sortName.substring(dotIndex+1);
            setSortCriteria(aliasMap.get(alias),aliasKey,sortOrder);
        }
        else {
            setSortCriteria(criteria,sortName,sortOrder);
        }
    }

    private void setSortCriteria(final Criteria criteria, final String sortName, final BeanDiffCriteria.SortOrder sortOrder) {
        // Ordering is case-insensitive; any other sort order adds no ordering.
        switch (sortOrder) {
            case ASC:
                criteria.addOrder(Order.asc(sortName).ignoreCase());
                break;
            case DESC:
                criteria.addOrder(Order.desc(sortName).ignoreCase());
                break;
            default:
                break;
        }

    }

    /**
     * Find all objects by a list of criterium.
     *
     * @return the list of the objects
     * @throws SfjDaoException
     */
    @Override
    public Collection<Object> findDistinctListByParams(final String distinctProperty,
                                                        final BeanDiffCriteria params) throws SfjDaoException {

        try {
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            // The projection makes the query return only distinct values of distinctProperty, not
            // BeanDiff entities.
            criteria.setProjection(Projections.distinct(Projections.property(distinctProperty)));

            BeanDiff.Operation operation = params.getOperation();
            if (operation!=null) {
                criteria.add(Restrictions.eq("operation",operation));
            }

            for (Map.Entry<String,Object> entry : params.getValues()) {
                final String key = entry.getKey();
                Object value = entry.getValue();
                // Unlike findByParams, strings here match as case-insensitive substrings, so "foo"
                // matches "MyFooBean", and collections fall to plain equality.
                if (value instanceof String) {
                    criteria.add(Restrictions.like(key, (String)value, MatchMode.ANYWHERE).ignoreCase());
                }
                else {
                    criteria.add(Restrictions.eq(key, value));
                }
            }

            return (Collection<Object>) criteria.list();
        } catch (final HibernateException e) {
            log.error(SfjConstants.DAO_ERROR_MSG,e) ;
            throw new SfjDaoException(e) ;
        }
    }
}
