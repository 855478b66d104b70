/*
 * Searches and checks Parameter rows with Hibernate Criteria. findAllByCriterias filters by code
 * and country code, then, outside export mode, counts the matches into the caller's map before
 * paging, and applies a sort with tie-breaking columns in every case. HibernateException is logged
 * and wrapped in SfjDaoException.
 */
package com.obreno.sfj.db.dao.parameter.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.parameter.ParameterDao;
import com.obreno.sfj.db.model.parameter.Parameter;
import com.obreno.sfj.db.model.parameter.ParameterId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@Named
public class ParameterDaoImpl extends GenericHibernateDao<Parameter, ParameterId> implements ParameterDao {

	@SuppressWarnings("unchecked")
	@Override
	public Collection<Parameter> findAllByCriterias(Map<String, Object> map) throws SfjDaoException {
		Collection<Parameter> results = new ArrayList<Parameter>();
		try {
			final Criteria criteria = getSession().createCriteria(getPersistentClass());
			if (map.get(Parameter.PROP_CODE_PAYS) != null) {
				criteria.add(Restrictions.eq(Parameter.PROP_CODE_PAYS, map.get(Parameter.PROP_CODE_PAYS).toString()));
			}
			if (map.get(Parameter.PROP_CODE) != null) {
				criteria.add(Restrictions.eq(Parameter.PROP_CODE, map.get(Parameter.PROP_CODE).toString()));
			}
			// EXPORT_MODE must hold a Boolean; when it is true the whole filtered set comes back
			// unpaged and TOTAL_LINES is left unset.
			if(!(Boolean) map.get(SfjConstants.EXPORT_MODE)) {
				map.put(SfjConstants.TOTAL_LINES, criteria.setProjection(Projections.rowCount()).uniqueResult());
				// The count projection must be cleared and the root entity transformer restored,
				// or list() would return the row count instead of Parameter objects.
				criteria.setProjection(null);
				criteria.setResultTransformer(Criteria.ROOT_ENTITY);
				// Pages count from 1: page 3 with 20 lines per page starts at index 40.
				final int startIndex = ((Integer) map.get(SfjConstants.CURRENT_PAGE) - 1) * (Integer) map.get(SfjConstants.LINESPER_PAGE);
				criteria.setFirstResult(startIndex);
				criteria.setMaxResults((Integer) map.get(SfjConstants.LINESPER_PAGE));
			}
			final Integer sortCol = (Integer) map.get(SfjConstants.SORT_COL);
			if (sortCol != null && sortCol > -1) {
				// split drops the trailing empty entry, leaving six properties, so sortCol ranges
				// from 0 to 5; sortCol 4 sorts by PROP_DATE_MODIFICATION.
				final StringBuffer orderStr = new StringBuffer()
					.append(Parameter.PROP_CODE).append(",")
					.append(Parameter.PROP_CODE_PAYS).append(",")
					.append(Parameter.PROP_VALEUR).append(",")
					.append(Parameter.PROP_TEXTE).append(",")
					.append(Parameter.PROP_DATE_MODIFICATION).append(",")
					.append(Parameter.PROP_USER_MODIFICATION).append(",");				
				// Ascending sorts add PROP_CODE, PROP_CODE_PAYS, PROP_VALEUR and PROP_TEXTE as
				// tie-breakers; any other sort type sorts the chosen column descending with only
				// PROP_CODE ascending after it.
				if (SfjConstants.SORT_ASC.equals(map.get(SfjConstants.SORT_TYPE))) {
					criteria.addOrder(Order.asc(orderStr.toString().split(",")[sortCol]))
						.addOrder(Order.asc(Parameter.PROP_CODE))
						.addOrder(Order.asc(Parameter.PROP_CODE_PAYS))
						.addOrder(Order.asc(Parameter.PROP_VALEUR))
						.addOrder(Order.asc(Parameter.PROP_TEXTE));
				} else {
					criteria.addOrder(Order.desc(orderStr.toString().split(",")[sortCol]))
						.addOrder(Order.asc(Parameter.PROP_CODE));
				}
			} else {
				criteria.addOrder(Order.asc(Parameter.PROP_CODE))
					.addOrder(Order.asc(Parameter.PROP_CODE_PAYS))
					.addOrder(Order.asc(Parameter.PROP_VALEUR))
					.addOrder(Order.asc(Parameter.PROP_TEXTE));
			}
			results = (Collection<Parameter>) criteria.list();
		} catch (HibernateException he) {
			log.error(SfjConstants.DAO_ERROR_MSG, he);
			throw new SfjDaoException(he);
		}
		
		return results;
	}

	@Override
	public boolean checkExistent(String code, String codePays) throws SfjDaoException {
		try {			
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            // ParameterId takes the country code first, the reverse of this method's argument
            // order; the count of rows matching that composite id decides the result.
            ParameterId id = new ParameterId(codePays, code);
            criteria.add(Restrictions.eq(Parameter.PROP_ID, id));  
            Number count = (Number) criteria.setProjection(Projections.rowCount()).uniqueResult();
			return count.intValue() > 0;
		} catch (HibernateException he) {
			log.error(SfjConstants.DAO_ERROR_MSG, he);
			throw new SfjDaoException(he);
		}		
	}	
}
