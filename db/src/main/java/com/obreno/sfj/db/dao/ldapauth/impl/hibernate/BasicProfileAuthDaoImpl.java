/*
 * Implements reads and deletes of the links between a profile and its authorities, with both
 * methods addressing rows through the id of the linked profile.
 */
package com.obreno.sfj.db.dao.ldapauth.impl.hibernate;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.ldapauth.BasicProfileAuthDao;
import com.obreno.sfj.db.model.ldapauth.BasicProfileAuth;

import java.util.Collection;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;

@Named
public class BasicProfileAuthDaoImpl extends GenericHibernateDao<BasicProfileAuth, Integer> implements BasicProfileAuthDao{

	@SuppressWarnings("unchecked")
	@Override
	public Collection<BasicProfileAuth> findByProfileId(Integer profileId) throws SfjDaoException {
		try {			
            final Criteria criteria = getSession().createCriteria(getPersistentClass());
            // The alias joins the profile association so the restriction can reach its id; a
            // profile with no links yields an empty list.
            criteria.createAlias("profile", "profile").add(Restrictions.eq("profile.id", profileId));
            
            return (Collection<BasicProfileAuth>) criteria.list();
		} catch (HibernateException he) {
			throw new SfjDaoException(he);
		}		
	}

	@Override
	public void deleteByProfileId(Integer profileId) throws SfjDaoException {
		// The bulk HQL delete runs directly in the database without loading the links, and
		// HibernateException is not wrapped in this method, so it reaches the caller unchanged.
		final Query deleteQuery = getSession().createQuery("DELETE FROM BasicProfileAuth WHERE profile.id = :profileId");
		deleteQuery.setInteger("profileId", profileId);
		deleteQuery.executeUpdate();
	}
}
