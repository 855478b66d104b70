/*
 * Looks up batch definitions by exact display name or by exact technical name, using Hibernate
 * Criteria on the persistent class. Each lookup expects at most one match and turns any Hibernate
 * failure into an SfjDaoException.
 */
package com.obreno.sfj.db.dao.batch.impl.hibernate;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.batch.BatchDao;
import com.obreno.sfj.db.model.batch.Batch;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Restrictions;

/**
 * Implémentation de {@link BatchDao BatchDao} utilisant Hibernate.
 *
 */
@Named
public class BatchDaoImpl extends GenericHibernateDao<Batch, Integer> implements BatchDao {

    @Override
    public Batch findByName(String batchName) throws SfjDaoException {
        try {
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            criteria.add(Restrictions.eq(Batch.PROP_LB_NOM, batchName));
            // uniqueResult returns null when no row matches and throws a HibernateException,
            // wrapped below, when more than one row does.
            return (Batch) criteria.uniqueResult();
        } catch (HibernateException e) {
            throw new SfjDaoException(e);
        }
    }

    @Override
    public Batch findByTechnicalName(String batchTechnicalName) throws SfjDaoException {
        try {
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            // Same single-row contract as findByName, applied to the technical name property.
            criteria.add(Restrictions.eq(Batch.PROP_LB_NOM_TECHNIQUE, batchTechnicalName));
            return (Batch) criteria.uniqueResult();
        } catch (HibernateException e) {
            throw new SfjDaoException(e);
        }
    }

}
