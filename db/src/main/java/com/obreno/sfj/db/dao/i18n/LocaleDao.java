package com.obreno.sfj.db.dao.i18n;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.i18n.Locale;

import java.util.List;

/**
 * Hibernate DAO for Locale entities keyed by a String id. It adds lookups by entry-point language
 * and by the default flag, plus a sorted listing.
 */
public interface LocaleDao extends GenericDao<Locale, String>{
	
	/**
	 * Return a Locale from a language
	 * 
	 * @param language
	 * @return
	 * @throws SfjDaoException
	 */
	public Locale findFromLanguage( String language ) throws SfjDaoException;
	
	/**
	 * Return the default locale
	 * 
	 * @return
	 * @throws SfjDaoException
	 */
	public Locale findDefaultLocale() throws SfjDaoException;
	
	/**
	 * Find all Locale objects
	 * 
	 * @return a list of Locale objects
	 * @throws SfjDaoException
	 * */
	public List<Locale> findAllOrderedAsc() throws SfjDaoException;
}
