/*
 * Declares access to BasicProfileAuth links keyed by Integer, adding a read and a bulk delete that
 * both select rows by the id of the owning profile.
 */
package com.obreno.sfj.db.dao.ldapauth;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.ldapauth.BasicProfileAuth;

import java.util.Collection;

public interface BasicProfileAuthDao extends GenericDao<BasicProfileAuth, Integer> {

	public Collection<BasicProfileAuth> findByProfileId(Integer profileId) throws SfjDaoException;
	
	public void deleteByProfileId(Integer profileId) throws SfjDaoException;
}
