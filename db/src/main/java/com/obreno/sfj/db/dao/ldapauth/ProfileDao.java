/*
 * Declares Profile access keyed by Integer: a paged, filtered search and its matching count, both
 * reading a criteria map, plus a check for a label already in use.
 */
package com.obreno.sfj.db.dao.ldapauth;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.ldapauth.Profile;

import java.util.Collection;
import java.util.Map;

public interface ProfileDao extends GenericDao<Profile, Integer> {
	
	public Collection<Profile> findAllByCriterias(Map<String, Object> params) throws SfjDaoException;
	
	public Long countByParams(Map<String, Object> params) throws SfjDaoException;
	
	public boolean checkLabelExist(String label, Integer profileId) throws SfjDaoException;
}
