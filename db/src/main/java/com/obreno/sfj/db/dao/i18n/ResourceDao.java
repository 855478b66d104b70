package com.obreno.sfj.db.dao.i18n;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.i18n.Resource;
import com.obreno.sfj.db.views.i18n.TranslationGridLine;

import java.util.List;

/**
 * DAO for translation resources keyed by the composite ResourceID. It adds the per-locale
 * translation grid query.
 */
public interface ResourceDao extends GenericDao<Resource, Resource.ResourceID>{

	
	/**
	 * Find the list of line for the translation grid of a locale
	 *  
	 * @return a list of lines
	 * @throws SfjDaoException
	 * */
	public List<TranslationGridLine> findTranslationGridForLocale( String locale) throws SfjDaoException;
}
