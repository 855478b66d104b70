/*
 * Declares lookups over stored web service call details: a filtered search that returns detail
 * rows, and two reads that take an id given as text and return either the details text or the XML
 * request.
 */
package com.obreno.sfj.db.dao.webservice.tracing;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.webservice.tracing.WebServiceDetail;

import java.util.Collection;
import java.util.Map;

/**
 * Interface for webServiceDetail data access object.
 *
 */
public interface WebServiceDetailDao extends GenericDao<WebServiceDetail, Integer> {

    public Collection<WebServiceDetail> findWebServiceDetailByCriterias(Map<String, Object> map)
            throws SfjDaoException;

    public String findDetailsById(String id) throws SfjDaoException;

    public String downloadXmlRequestById(String id) throws SfjDaoException;
}
