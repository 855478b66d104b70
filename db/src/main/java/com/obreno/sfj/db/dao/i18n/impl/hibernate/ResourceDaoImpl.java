/*
 * Builds the translation grid for a target locale with one native SQL query, then maps each
 * returned row into a TranslationGridLine. Hibernate errors are logged and rethrown as
 * SfjDaoException.
 */
package com.obreno.sfj.db.dao.i18n.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.i18n.ResourceDao;
import com.obreno.sfj.db.model.i18n.Resource;
import com.obreno.sfj.db.views.i18n.TranslationGridLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Named;

import org.hibernate.HibernateException;
import org.hibernate.Query;

@Named
public class ResourceDaoImpl extends GenericHibernateDao<Resource, Resource.ResourceID> implements ResourceDao {

	/**
	 * Each row pairs a resource of the default locale (the locale row with i18n_default_locale=1)
	 * with the same reference in the requested locale. The left outer join keeps references not
	 * yet translated, whose translation column is then null. The subquery must yield a single
	 * locale.
	 */
	private static final String FIND_TRANSLATION_GRID_FOR_LOCALE_REQUEST = "select default_res.reference as key, default_res.locale as default_locale, default_res.value as default_translation, to_trans_ref.value as translation from sfjqtresource default_res left outer join sfjqtresource to_trans_ref on (default_res.reference = to_trans_ref.reference and to_trans_ref.locale = ?) where default_res.locale=(select locale from sfjqtlocale loc where loc.i18n_default_locale=1)order by default_res.reference asc";
	
	public ResourceDaoImpl() {
		super();
	}
	
	/**
	 * Find the list of line for the translation grid of a locale
	 *  
	 * @return a list of lines
	 * @throws SfjDaoException
	 * */
	@SuppressWarnings("unchecked")
	@Override
	public List<TranslationGridLine> findTranslationGridForLocale( String locale) throws SfjDaoException {
		final List<TranslationGridLine> results = new ArrayList<TranslationGridLine>();

		try {
			final Query query = getSession().createSQLQuery(FIND_TRANSLATION_GRID_FOR_LOCALE_REQUEST);
			
			// Binds the requested locale to the only placeholder, the one inside the join
			// condition.
			query.setString(COL_0, locale);
			
			final Collection<Object[]> foundList = query.list();

			TranslationGridLine gridLine = null;
			
			for( final Object[] objectLine : foundList )
			{
				gridLine = new TranslationGridLine();
				// The indexes follow the select list order: key, default_locale,
				// default_translation, translation; reordering the select requires changing these
				// reads.
				gridLine.setKey( (String)  objectLine[COL_0]);
				gridLine.setDefaultLocale((String) objectLine[COL_1]);
				gridLine.setDefaultTranslation((String) objectLine[COL_2]);
				// Null for keys that have no row in the requested locale.
				gridLine.setTranslation((String) objectLine[COL_3]);
				
				results.add(gridLine);
			}

			return results;
		} catch (final HibernateException e) {
			log.error(SfjConstants.DAO_ERROR_MSG, e);
			throw new SfjDaoException(e);
		}
	}
}
