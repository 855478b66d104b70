/*
 * Reads web service call details through Hibernate HQL. For the criteria search, buildWhere turns
 * the filter map into a FROM/WHERE fragment and fills a named-parameter map, and buildQueryHql
 * puts the select list in front and appends ORDER BY. For paged calls, getCount reuses the text
 * between FROM and ORDER to count matches with the same parameters. Each row is copied into a new
 * WebServiceDetail, whose network and computing times are formatted by duringDateConverter.
 */
package com.obreno.sfj.db.dao.webservice.tracing.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.webservice.tracing.WebServiceDetailDao;
import com.obreno.sfj.db.model.webservice.tracing.WebServiceDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Implementation of webServiceDetail data access object.
 *
 *
 */
@Named
public class WebServiceDetailDaoImpl extends GenericHibernateDao<WebServiceDetail, Integer>
		implements WebServiceDetailDao {

	@SuppressWarnings("unchecked")
	@Override
	public String findDetailsById(String id) throws SfjDaoException {
		StringBuffer hql = new StringBuffer("SELECT details FROM WebServiceDetail WHERE id = :id");

		Query query = getSession().createQuery(hql.toString());
		// The id text is parsed with Integer.valueOf, so non-numeric input throws
		// NumberFormatException before any query runs; uniqueResult gives null when no row
		// matches.
		query.setParameter("id", Integer.valueOf(id));

		return (String) query.uniqueResult();

	}

	@SuppressWarnings("unchecked")
	@Override
	public String downloadXmlRequestById(String id) throws SfjDaoException {

		// Same pattern as findDetailsById, but reads the xmlRequest column.
		StringBuffer hql = new StringBuffer("SELECT xmlRequest FROM WebServiceDetail WHERE id = :id");

		Query query = getSession().createQuery(hql.toString());
		query.setParameter("id", Integer.valueOf(id));

		return (String) query.uniqueResult();

	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<WebServiceDetail> findWebServiceDetailByCriterias(Map<String, Object> map)
			throws SfjDaoException {
		Collection<WebServiceDetail> results = new ArrayList<WebServiceDetail>();
		// Filled by buildWhere with one entry per active filter; its keys must match the :name
		// placeholders in the HQL, because setProperties binds by name, and with no filters
		// binding is skipped.
		HashMap<String, Object> parameterMap = new HashMap<String, Object>();

		try {
			String hql = buildQueryHql(map, parameterMap);
			Query query = getSession().createQuery(hql);
			if (parameterMap.size() > 0) {
				query.setProperties(parameterMap);
			}

			// indexOf is case-sensitive, so detailFrom in the select list does not match and the
			// first FROM is the one from buildWhere; ORDER is always present because buildQueryHql
			// always appends ORDER BY.
			int fromIndex = hql.indexOf("FROM");
			int orderIndex = hql.indexOf("ORDER");
			String hqlBody = hql.substring(fromIndex + "FROM".length(), orderIndex);

			// Paging applies unless EXPORT_MODE is true. It writes the total into the caller's map
			// under TOTAL_LINES and needs CURRENT_PAGE and LINESPER_PAGE as Integers, with pages
			// counted from 1: page 3 at 20 lines starts at row 40 and returns at most 20 rows.
			if (map.get(SfjConstants.EXPORT_MODE) == null
					|| !((Boolean) map.get(SfjConstants.EXPORT_MODE))) {
				map.put(SfjConstants.TOTAL_LINES, getCount(hqlBody, parameterMap));
				int startIndex = ((Integer) map.get(SfjConstants.CURRENT_PAGE) - 1)
						* (Integer) map.get(SfjConstants.LINESPER_PAGE);
				query.setFirstResult(startIndex);
				query.setMaxResults((Integer) map.get(SfjConstants.LINESPER_PAGE));
			}

			Collection<Object[]> foundList = query.list();
			WebServiceDetail webServiceDetail = null;
			for (final Object obj[] : foundList) {
				webServiceDetail = new WebServiceDetail();
				webServiceDetail.setId(((Number) obj[COL_0]).intValue());
				webServiceDetail.setStatus((String) obj[COL_1]);
				webServiceDetail.setDetailFrom((String) obj[COL_2]);
				webServiceDetail.setDetailTo((String) obj[COL_3]);
				webServiceDetail.setMessageId((String) obj[COL_4]);
				webServiceDetail.setSendingTime((Date) obj[COL_7]);
				webServiceDetail.setReceiptTime((Date) obj[COL_8]);
				webServiceDetail.setResponseTime((Date) obj[COL_9]);

				// Durations are computed from the timestamps in Java, truncated to whole seconds,
				// and are an empty string when either end is null; network time is receipt minus
				// sending, and computing time is response minus receipt.
				if (obj[COL_7] != null && obj[COL_8] != null) {
					long secondDuring = (webServiceDetail.getReceiptTime().getTime()
							- webServiceDetail.getSendingTime().getTime()) / SfjConstants.MILLISECONDS_PER_SECOND;
					webServiceDetail.setNetworkTime(duringDateConverter(secondDuring));
				} else {
					webServiceDetail.setNetworkTime("");
				}

				if (obj[COL_8] != null && obj[COL_9] != null) {
					long secondDuring = (webServiceDetail.getResponseTime().getTime()
							- webServiceDetail.getReceiptTime().getTime()) / SfjConstants.MILLISECONDS_PER_SECOND;
					webServiceDetail.setComputingTime(duringDateConverter(secondDuring));
				} else {
					webServiceDetail.setComputingTime("");
				}

				results.add(webServiceDetail);
			}

		} catch (HibernateException e) {
			log.error(SfjConstants.DAO_ERROR_MSG, e);
			throw new SfjDaoException(e);
		}
		return results;
	}

	/**
	 * Formats seconds as hh:mm:ss with each part padded to two digits. With 60-second minutes and
	 * 60-minute hours, 3725 gives 1, 2 and 5, so "01:02:05", and zero gives "00:00:00". Hours
	 * above 99 keep every digit, because leftPad only pads.
	 */
	private String duringDateConverter(long secondDuring) {
		StringBuffer duringDate = new StringBuffer("");

		Integer hours = 0;
		Integer minutes = 0;
		Integer second = 0;

		if (secondDuring != 0) {
			hours = (int) (secondDuring / SfjConstants.SECONDS_PER_MINUTE / SfjConstants.MINUTES_PER_HOUR);
			minutes = (int) ((secondDuring - hours * SfjConstants.MINUTES_PER_HOUR * SfjConstants.SECONDS_PER_MINUTE)
					/ SfjConstants.SECONDS_PER_MINUTE);
			second = (int) (secondDuring % SfjConstants.SECONDS_PER_MINUTE);
		}

		duringDate.append(StringUtils.leftPad(hours.toString(), 2, '0')).append(":")
				.append(StringUtils.leftPad(minutes.toString(), 2, '0')).append(":")
				.append(StringUtils.leftPad(second.toString(), 2, '0'));

		return duringDate.toString();

	}

	private String buildQueryHql(Map<String, Object> map, HashMap<String, Object> parameterMap) {
		// The select has ten columns; the row mapping does not use COL_5 or COL_6, so the two
		// to_char differences serve as the sort keys aliased col_5_0_ and col_6_0_.
		StringBuffer queryHql = new StringBuffer().append("SELECT detail.id, ").append("detail.status, ")
				.append("detail.detailFrom, ").append("detail.detailTo,  ").append("detail.messageId, ")
				.append("(to_char(detail.receiptTime - detail.sendingTime)), ")
				.append("(to_char(detail.responseTime - detail.receiptTime)), ").append("detail.sendingTime, ")
				.append("detail.receiptTime, ").append("detail.responseTime ").append(buildWhere(map, parameterMap));

		Integer sortCol = (Integer) map.get(SfjConstants.SORT_COL);
		// SORT_COL indexes six comma-separated keys: 0 status, 1 detailFrom, 2 detailTo, 3
		// messageId, and 4 and 5 the durations. An index above 5 throws
		// ArrayIndexOutOfBoundsException. Order is descending unless SORT_TYPE equals SORT_ASC, so
		// when SORT_TYPE is missing it is descending.
		if (sortCol != null && sortCol.intValue() > -1) {
			// col_5_0_ and col_6_0_ are the SQL aliases of the two computed duration columns
			StringBuffer orderStr = new StringBuffer().append("detail").append(".").append("status").append(",")
					.append("detail").append(".").append("detailFrom").append(",").append("detail").append(".")
					.append("detailTo").append(",").append("detail").append(".").append("messageId").append(",")
					.append("col_5_0_").append(",").append("col_6_0_");

			queryHql.append(" ORDER BY ").append(orderStr.toString().split(",")[sortCol]);
			if (!SfjConstants.SORT_ASC.equals(map.get(SfjConstants.SORT_TYPE))) {
				queryHql.append(" DESC");
			}
		} else {
			queryHql.append(" ORDER BY detail.detailFrom DESC");
		}
		// id always ends the ordering, so rows with equal sort values keep a fixed order and
		// setFirstResult pages neither repeat nor skip rows.
		queryHql.append(", detail.id");

		return queryHql.toString();
	}

	private String buildCountHql(String hqlBody) {
		// hqlBody starts just after FROM, so the count covers the same entity, alias and WHERE
		// clause, and it binds the same parameters.
		StringBuffer countHql = new StringBuffer("SELECT count(*) From ").append(hqlBody);

		return countHql.toString();
	}

	private String buildWhere(Map<String, Object> map, HashMap<String, Object> parameterMap) {
		// WHERE 1 = 1 lets every filter start with AND. A filter applies only when its map value
		// is a non-empty String; a value of any other type fails the cast.
		StringBuffer whereHql = new StringBuffer().append(" FROM WebServiceDetail detail WHERE 1 = 1 ");

		if (StringUtils.isNotEmpty((String) map.get("wstId"))) {
			whereHql.append(" AND detail.wstId = :").append("wstId").append(" ");
			// Bound as an Integer, so wstId must be numeric text.
			parameterMap.put("wstId", Integer.valueOf(map.get("wstId").toString()));
		}

		if (StringUtils.isNotEmpty((String) map.get("status"))) {
			whereHql.append(" AND detail.status = :").append("status").append(" ");
			parameterMap.put("status",
					map.get("status").toString());
		}

		if (StringUtils.isNotEmpty((String) map.get("messageId"))) {
			whereHql.append(" AND detail.messageId LIKE :").append("messageId").append(" ");
			// The text filters match anywhere in the column: the value is wrapped in %, so abc
			// becomes %abc%.
			parameterMap.put("messageId",
					new StringBuffer().append("%").append(map.get("messageId").toString())
							.append("%").toString());
		}

		if (StringUtils.isNotEmpty((String) map.get("detailFrom"))) {
			whereHql.append(" AND detail.detailFrom LIKE :").append("detailFrom")
					.append(" ");
			parameterMap.put("detailFrom",
					new StringBuffer().append("%").append(map.get("detailFrom").toString())
							.append("%").toString());
		}

		if (StringUtils.isNotEmpty((String) map.get("detailTo"))) {
			whereHql.append(" AND detail.detailTo LIKE :").append("detailTo").append(" ");
			parameterMap.put("detailTo",
					new StringBuffer().append("%").append(map.get("detailTo").toString())
							.append("%").toString());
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
