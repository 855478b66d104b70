/*
 * Declares lookups for Authority entities keyed by a String: a fetch by name, plus a count and a
 * filtered list that both read a map of optional criteria.
 */
package com.obreno.sfj.db.dao.ldapauth;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.ldapauth.Authority;

import java.util.Collection;
import java.util.Map;

public interface AuthorityDao extends GenericDao<Authority, String> {

	public Authority findByName(String name) throws SfjDaoException;

	public Long countByParams(Map<String, Object> params) throws SfjDaoException;

	public Collection<Authority> getAuthoritiesByParams(Map<String, Object> params) throws SfjDaoException;
}
