/*
 * Declares lookups over per-day web service trace summaries: one record found by service name and
 * day, the list of distinct service names, and two filtered searches over trace rows, one paged
 * and one returning every match.
 */
package com.obreno.sfj.db.dao.webservice.tracing;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.webservice.tracing.WebServiceTrace;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

/**
 * Interface for webServiceTrace data access object.
 *
 */
public interface WebServiceTraceDao extends GenericDao<WebServiceTrace, Integer> {

	public WebServiceTrace findByWsNameAndDate(String wsName, Calendar date) throws SfjDaoException;

	public Collection<WebServiceTrace> findAllWebServiceTrace() throws SfjDaoException;

	public Collection<WebServiceTrace> findWebServiceTraceByCriterias(Map<String, Object> map) throws SfjDaoException;

	public Collection<WebServiceTrace> findAllWebServiceTraceByCriterias(Map<String, Object> map)
			throws SfjDaoException;
}
