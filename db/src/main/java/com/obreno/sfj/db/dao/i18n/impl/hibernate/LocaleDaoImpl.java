/*
 * Looks up Locale entities through Hibernate Criteria queries on the current session: by language
 * entry point, by the default-locale flag, or all rows sorted by locale. Each method logs any
 * HibernateException and rethrows it wrapped in SfjDaoException, so callers only handle the DAO
 * exception type.
 */
package com.obreno.sfj.db.dao.i18n.impl.hibernate;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.i18n.LocaleDao;
import com.obreno.sfj.db.model.i18n.Locale;

import java.util.List;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class LocaleDaoImpl extends GenericHibernateDao<Locale, String> implements LocaleDao {

	private static final Logger LOGGER = LoggerFactory.getLogger(LocaleDaoImpl.class);

	@Override
	public Locale findFromLanguage( String language )
			throws SfjDaoException {

		try {

			Criteria crit = getSession().createCriteria(getPersistentClass());
			
			// uniqueResult returns null when no locale has this language and throws a
			// HibernateException (caught below) when more than one row matches.
			crit.add(Restrictions.eq(Locale.PROP_I18N_LANGUAGE_ENTRY_POINT, language));

			return (Locale) crit.uniqueResult();
		} catch (HibernateException he) {
			LOGGER.error("Hibernate Exception thrown", he);
			throw new SfjDaoException(he);
		}
	}
	
	@Override
	public Locale findDefaultLocale()
			throws SfjDaoException {

		try {

			Criteria crit = getSession().createCriteria(getPersistentClass());
			
			// Exactly one locale is expected to carry the default flag; none gives null, and
			// several raise a HibernateException that ends up as SfjDaoException.
			crit.add(Restrictions.eq(Locale.PROP_I18N_DEFAULT_LOCALE, true));

			return (Locale) crit.uniqueResult();
		} catch (HibernateException he) {
			LOGGER.error("Hibernate Exception thrown", he);
			throw new SfjDaoException(he);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Locale> findAllOrderedAsc() throws SfjDaoException {
		try {
			
			Criteria crit = getSession().createCriteria(getPersistentClass());
			
			// No restriction is added, so every locale row is returned, sorted ascending on the
			// locale property.
			crit.addOrder(Order.asc(Locale.PROP_LOCALE));
	
			return crit.list();
		} catch (HibernateException he) {
			LOGGER.error("Hibernate Exception thrown", he);
			throw new SfjDaoException(he);
		}
	}
}
