/*
 * Implements the authority lookups with Hibernate Criteria: each method opens a Criteria on the
 * session from GenericHibernateDao, adds restrictions and wraps any HibernateException in
 * SfjDaoException. The count and list methods read the same optional "name" key, so a count and a
 * page built from one map describe the same rows.
 */
package com.obreno.sfj.db.dao.ldapauth.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.ldapauth.AuthorityDao;
import com.obreno.sfj.db.model.ldapauth.Authority;

import java.util.Collection;
import java.util.Map;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.util.StringUtils;

@Named
public class AuthorityDaoImpl extends GenericHibernateDao<Authority, String> implements AuthorityDao {

	@Override
	public Authority findByName(final String name) throws SfjDaoException {
		try {			
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            criteria.add(Restrictions.eq("name", name));
            
            // uniqueResult gives null when no authority has the name, and throws a
            // HibernateException, wrapped here, when more than one does.
            return (Authority) criteria.uniqueResult();
		} catch (HibernateException he) {
			throw new SfjDaoException(he);
		}
	}
	
	@Override
	public Long countByParams(Map<String, Object> params) throws SfjDaoException {
		try {
			Criteria criteria = getSession().createCriteria(getPersistentClass());
			// Spring's isEmpty(Object) is true for null and for an empty string, so a missing or
			// blank name leaves the count unfiltered; params itself must not be null.
			if(!StringUtils.isEmpty(params.get("name"))) {
				criteria.add(Restrictions.eq("name", params.get("name")));
			}
			return (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();
		} catch (HibernateException he) {
    		log.error(SfjConstants.DAO_ERROR_MSG, he);
            throw new SfjDaoException(he);
        }
	}
	
	@Override
	public Collection<Authority> getAuthoritiesByParams(Map<String, Object> params) throws SfjDaoException {
		try {
			Criteria criteria = getSession().createCriteria(getPersistentClass());
			if(!StringUtils.isEmpty(params.get("name"))) {
				criteria.add(Restrictions.eq("name", params.get("name")));
			}
			
			String sortName = (String) params.get(SfjConstants.SORT_NAME);
			if(!StringUtils.isEmpty(sortName)) {
				// Any sort order other than SORT_ASC, including an absent one, sorts descending.
				if(SfjConstants.SORT_ASC.equals(params.get(SfjConstants.SORT_ORDER))) {
					criteria.addOrder(Order.asc(sortName));
				}
				else {
					criteria.addOrder(Order.desc(sortName));
				}				
			}
			
			// Both values are parsed from Strings, and PAGE_INDEX counts from 1: with 10 results
			// per page and page index 3, startIndex is (3-1)*10 = 20, so rows 21 to 30 come back.
			// PAGE_INDEX must be present whenever a page size is given.
			if(!StringUtils.isEmpty(params.get(SfjConstants.NUMBER_OF_RESULT_BY_PAGE))) {
				int numberOfResultByPage = Integer.valueOf((String) params.get(SfjConstants.NUMBER_OF_RESULT_BY_PAGE));
				int startIndex = (Integer.valueOf((String) params.get(SfjConstants.PAGE_INDEX))-1) * numberOfResultByPage;
				criteria.setFirstResult(startIndex);
				criteria.setMaxResults(numberOfResultByPage);
			}
	
			return criteria.list();
			
		} catch (HibernateException he) {
    		log.error(SfjConstants.DAO_ERROR_MSG, he);
            throw new SfjDaoException(he);
        }
	}
}
