/*
 * Reads per-day web service trace summaries through Hibernate. findByWsNameAndDate uses a Criteria
 * lookup, and findAllWebServiceTrace lists distinct service names. The two criteria searches share
 * buildQueryHql and buildWhere, which turn a filter map into HQL with named parameters and an
 * ORDER BY. The paged search also cuts the FROM/WHERE text out of that HQL and hands it to
 * getCount for the total, while the unpaged one returns every match; both copy each nine-column
 * row into a new WebServiceTrace.
 */
package com.obreno.sfj.db.dao.webservice.tracing.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.webservice.tracing.WebServiceTraceDao;
import com.obreno.sfj.db.model.webservice.tracing.WebServiceTrace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

/**
 * Implementation of webServiceTrace data access object.
 *
 *
 */
@Named
public class WebServiceTraceDaoImpl extends GenericHibernateDao<WebServiceTrace, Integer>
		implements WebServiceTraceDao {

	@SuppressWarnings("unchecked")
	@Override
	public WebServiceTrace findByWsNameAndDate(String wsName, Calendar date) throws SfjDaoException {
		try {
			Criteria criteria = getSession().createCriteria(getPersistentClass());

			criteria.add(Restrictions.eq(WebServiceTrace.WS_NAME, wsName));
			// date must not be null, because getTime is called on it.
			criteria.add(Restrictions.eq(WebServiceTrace.DAY_DATE, date.getTime()));

			// With no match the result is null; with several, the first row Hibernate returns is
			// used, since no ordering is applied. A failure here is wrapped without being logged.
			List<WebServiceTrace> list = criteria.list();
			if (list.isEmpty()) {
				return null;
			} else {
				return list.iterator().next();
			}

		} catch (HibernateException e) {
			throw new SfjDaoException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<WebServiceTrace> findAllWebServiceTrace() throws SfjDaoException {
		Collection<WebServiceTrace> results = new ArrayList<WebServiceTrace>();
		// Only names are loaded: each result is a new WebServiceTrace with just wsName set, one
		// per distinct name, and with no try/catch, Hibernate errors propagate unwrapped.
		String hql = "SELECT DISTINCT wsName FROM WebServiceTrace";

		Query query = getSession().createQuery(hql);

		Collection<Object> foundList = query.list();
		WebServiceTrace webServiceTrace = null;
		for (final Object obj : foundList) {
			webServiceTrace = new WebServiceTrace();
			webServiceTrace.setWsName((String) obj);
			results.add(webServiceTrace);
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<WebServiceTrace> findAllWebServiceTraceByCriterias(Map<String, Object> map)
			throws SfjDaoException {
		Collection<WebServiceTrace> results = new ArrayList<WebServiceTrace>();
		HashMap<String, Object> parameterMap = new HashMap<String, Object>();

		try {

			// Same query as findWebServiceTraceByCriterias, but without counting or paging, and
			// EXPORT_MODE is not read, so every matching row comes back in the requested order.
			String hql = buildQueryHql(map, parameterMap);
			Query query = getSession().createQuery(hql);
			if (parameterMap.size() > 0) {
				query.setProperties(parameterMap);
			}

			Collection<Object[]> foundList = query.list();
			WebServiceTrace webServiceTrace = null;
			for (final Object obj[] : foundList) {
				webServiceTrace = new WebServiceTrace();
				// Each numeric column goes through Number.intValue, so a null count or time in a
				// row throws NullPointerException.
				webServiceTrace.setId(((Number) obj[COL_0]).intValue());
				webServiceTrace.setWsName((String) obj[COL_1]);
				webServiceTrace.setDayDate((Date) obj[COL_2]);
				webServiceTrace.setNbOk(((Number) obj[COL_3]).intValue());
				webServiceTrace.setNbErr(((Number) obj[COL_4]).intValue());
				webServiceTrace.setNbWarn(((Number) obj[COL_5]).intValue());
				webServiceTrace.setMediumOkTime(((Number) obj[COL_6]).intValue());
				webServiceTrace.setMediumErrTime(((Number) obj[COL_7]).intValue());
				webServiceTrace.setMediumWarnTime(((Number) obj[COL_8]).intValue());
				results.add(webServiceTrace);
			}

		} catch (HibernateException e) {
			log.error(SfjConstants.DAO_ERROR_MSG, e);
			throw new SfjDaoException(e);

		}

		return results;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<WebServiceTrace> findWebServiceTraceByCriterias(Map<String, Object> map) throws SfjDaoException {
		Collection<WebServiceTrace> results = new ArrayList<WebServiceTrace>();
		HashMap<String, Object> parameterMap = new HashMap<String, Object>();

		try {
			String hql = buildQueryHql(map, parameterMap);
			Query query = getSession().createQuery(hql);
			if (parameterMap.size() > 0) {
				query.setProperties(parameterMap);
			}

			// The first upper-case FROM comes from buildWhere, and ORDER always exists because
			// buildQueryHql always appends ORDER BY; the slice between them is the FROM/WHERE
			// text, reused for counting.
			int fromIndex = hql.indexOf("FROM");
			int orderIndex = hql.indexOf("ORDER");
			String hqlBody = hql.substring(fromIndex + "FROM".length(), orderIndex);

			// Paging runs unless EXPORT_MODE is true. TOTAL_LINES is written back into the
			// caller's map, and pages count from 1: page 2 at 50 lines starts at row 50 and
			// returns at most 50 rows. CURRENT_PAGE and LINESPER_PAGE must then be Integers.
			if (map.get(SfjConstants.EXPORT_MODE) == null
					|| !((Boolean) map.get(SfjConstants.EXPORT_MODE))) {
				map.put(SfjConstants.TOTAL_LINES, getCount(hqlBody, parameterMap));
				int startIndex = ((Integer) map.get(SfjConstants.CURRENT_PAGE) - 1)
						* (Integer) map.get(SfjConstants.LINESPER_PAGE);
				query.setFirstResult(startIndex);
				query.setMaxResults((Integer) map.get(SfjConstants.LINESPER_PAGE));
			}

			Collection<Object[]> foundList = query.list();
			WebServiceTrace webServiceTrace = null;
			for (final Object obj[] : foundList) {
				webServiceTrace = new WebServiceTrace();
				webServiceTrace.setId(((Number) obj[COL_0]).intValue());
				webServiceTrace.setWsName((String) obj[COL_1]);
				webServiceTrace.setDayDate((Date) obj[COL_2]);
				webServiceTrace.setNbOk(((Number) obj[COL_3]).intValue());
				webServiceTrace.setNbErr(((Number) obj[COL_4]).intValue());
				webServiceTrace.setNbWarn(((Number) obj[COL_5]).intValue());
				webServiceTrace.setMediumOkTime(((Number) obj[COL_6]).intValue());
				webServiceTrace.setMediumErrTime(((Number) obj[COL_7]).intValue());
				webServiceTrace.setMediumWarnTime(((Number) obj[COL_8]).intValue());
				results.add(webServiceTrace);
			}

		} catch (HibernateException e) {
			log.error(SfjConstants.DAO_ERROR_MSG, e);
			throw new SfjDaoException(e);

		}

		return results;
	}

	private String buildQueryHql(Map<String, Object> map, HashMap<String, Object> parameterMap) {
		StringBuffer queryHql = new StringBuffer().append("SELECT trace.id, ").append("trace.wsName, ")
				.append("trace.dayDate,  ").append("trace.nbOk, ").append("trace.nbErr, ").append("trace.nbWarn, ")
				.append("trace.mediumOkTime, ").append("trace.mediumErrTime, ").append("trace.mediumWarnTime ")
				.append(buildWhere(map, parameterMap));

		// SORT_COL indexes eight comma-separated keys built from WebServiceTrace constants: 0
		// WS_NAME, 1 DAY_DATE, 2 NB_OK, 3 NB_ERR, 4 NB_WARN, 5 MEDIUM_OK_TIME, 6 MEDIUM_ERR_TIME,
		// 7 MEDIUM_WARN_TIME. An index above 7 throws ArrayIndexOutOfBoundsException. Each key is
		// REF, a dot and the constant, so REF has to be the alias declared in buildWhere.
		Integer sortCol = (Integer) map.get(SfjConstants.SORT_COL);
		if (sortCol != null && sortCol.intValue() > -1) {
			StringBuffer orderStr = new StringBuffer().append(WebServiceTrace.REF).append(".").append(WebServiceTrace.WS_NAME)
					.append(",").append(WebServiceTrace.REF).append(".").append(WebServiceTrace.DAY_DATE).append(",").append(WebServiceTrace.REF)
					.append(".").append(WebServiceTrace.NB_OK).append(",").append(WebServiceTrace.REF).append(".")
					.append(WebServiceTrace.NB_ERR).append(",").append(WebServiceTrace.REF).append(".").append(WebServiceTrace.NB_WARN)
					.append(",").append(WebServiceTrace.REF).append(".").append(WebServiceTrace.MEDIUM_OK_TIME).append(",")
					.append(WebServiceTrace.REF).append(".").append(WebServiceTrace.MEDIUM_ERR_TIME).append(",").append(WebServiceTrace.REF)
					.append(".").append(WebServiceTrace.MEDIUM_WARN_TIME);

			queryHql.append(" ORDER BY ").append(orderStr.toString().split(",")[sortCol]);
			// Descending unless SORT_TYPE equals SORT_ASC, so when SORT_TYPE is missing the order
			// is descending.
			if (!SfjConstants.SORT_ASC.equals(map.get(SfjConstants.SORT_TYPE))) {
				queryHql.append(" DESC");
			}
		} else {
			queryHql.append(" ORDER BY trace.dayDate DESC");
		}
		// id always ends the ordering, so rows with equal sort values keep a fixed order across
		// pages.
		queryHql.append(", trace.id");

		return queryHql.toString();
	}

	private String buildCountHql(String hqlBody) {
		// hqlBody begins right after FROM, so the count runs over the same entity, alias and WHERE
		// clause, bound with the same parameters.
		StringBuffer countHql = new StringBuffer("SELECT count(*) From ").append(hqlBody);

		return countHql.toString();
	}

	private String buildWhere(Map<String, Object> map, HashMap<String, Object> parameterMap) {
		// WHERE 1 = 1 lets each filter start with AND. A filter applies only for a non-empty
		// String stored under its WebServiceTrace constant, and that same constant names the bound
		// parameter.
		StringBuffer whereHql = new StringBuffer().append(" FROM WebServiceTrace trace WHERE 1 = 1 ");

		if (StringUtils.isNotEmpty((String) map.get(WebServiceTrace.WS_NAME))) {
			whereHql.append(" AND trace.wsName = :").append(WebServiceTrace.WS_NAME).append(" ");
			parameterMap.put(WebServiceTrace.WS_NAME, map.get(WebServiceTrace.WS_NAME).toString());
		}

		if (StringUtils.isNotEmpty((String) map.get(WebServiceTrace.DAY_DATE))) {
			// The day is passed as text and converted by the database function TO_DATE with
			// pattern dd/MM/yyyy, so the map value must be in day/month/year form.
			whereHql.append(" AND trace.dayDate = TO_DATE(:").append(WebServiceTrace.DAY_DATE).append(", 'dd/MM/yyyy') ");
			parameterMap.put(WebServiceTrace.DAY_DATE, map.get(WebServiceTrace.DAY_DATE).toString());
		}

		return whereHql.toString();
	}

	private int getCount(String hqlBody, HashMap<String, Object> parameterMap) throws SfjDaoException {
		try {
			String hql = buildCountHql(hqlBody);
			Query query = getSession().createQuery(hql);
			if (parameterMap.size() > 0) {
				query.setProperties(parameterMap);
			}
			return ((Number) query.uniqueResult()).intValue();
		} catch (HibernateException he) {
			log.error(SfjConstants.DAO_ERROR_MSG, he);
			throw new SfjDaoException(he);
		}
	}
}
