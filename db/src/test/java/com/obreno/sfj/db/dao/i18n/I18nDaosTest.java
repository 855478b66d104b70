/*
 * Tests the locale and resource DAOs on a fixture with a default fr_FR locale, an en_GB locale and
 * three resources, where "bye" has no en_GB value. The grid test expects one line per key of the
 * default locale, with the default text next to the requested locale's text and null where that
 * text is missing.
 */
package com.obreno.sfj.db.dao.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.model.i18n.Locale;
import com.obreno.sfj.db.model.i18n.Resource;
import com.obreno.sfj.db.views.i18n.TranslationGridLine;

import java.util.List;

import javax.inject.Inject;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class I18nDaosTest extends AbstractDaoTest {

    @Inject
    private LocaleDao localeDao;

    @Inject
    private ResourceDao resourceDao;

    @Inject
    private SessionFactory sessionFactory;

    @Before
    public void setUp() throws Exception {
        locale("fr_FR", "fr", true);
        locale("en_GB", "en", false);
        resource("hello", "fr_FR", "bonjour");
        resource("hello", "en_GB", "hello");
        resource("bye", "fr_FR", "au revoir");
        // Sends the inserts so the lookups and the grid query find them.
        sessionFactory.getCurrentSession().flush();
    }

    private void locale(final String code, final String language, final boolean defaultLocale) throws Exception {
        final Locale locale = new Locale();
        locale.setLocale(code);
        locale.setI18nLanguageEntryPoint(language);
        locale.setI18nDefaultLocale(defaultLocale);
        localeDao.create(locale);
    }

    private void resource(final String reference, final String locale, final String value) throws Exception {
        final Resource resource = new Resource();
        resource.setReference(reference);
        resource.setLocale(locale);
        resource.setValue(value);
        resourceDao.create(resource);
    }

    @Test
    public void findsLocales() throws Exception {
        assertEquals("en_GB", localeDao.findFromLanguage("en").getLocale());
        assertEquals("fr_FR", localeDao.findDefaultLocale().getLocale());
        // Ascending by locale code: en_GB before fr_FR.
        final List<Locale> locales = localeDao.findAllOrderedAsc();
        assertEquals("en_GB", locales.get(0).getLocale());
        assertEquals("fr_FR", locales.get(1).getLocale());
        // en_GB converts to the JDK's UK locale.
        assertEquals(java.util.Locale.UK, locales.get(0).convertToJavaLocale());
    }

    @Test
    public void buildsTheTranslationGridOfALocale() throws Exception {
        final List<TranslationGridLine> grid = resourceDao.findTranslationGridForLocale("en_GB");
        // Two lines, one per key, sorted by key: bye, then hello.
        assertEquals(2, grid.size());
        assertEquals("bye", grid.get(0).getKey());
        assertEquals("fr_FR", grid.get(0).getDefaultLocale());
        assertEquals("au revoir", grid.get(0).getDefaultTranslation());
        // "bye" has no en_GB resource, so its translation is null while the default text is
        // filled.
        assertNull(grid.get(0).getTranslation());
        assertEquals("bonjour", grid.get(1).getDefaultTranslation());
        assertEquals("hello", grid.get(1).getTranslation());
        // A resource is identified by the pair of reference and locale.
        assertEquals("bonjour", resourceDao.findById(new Resource.ResourceID("hello", "fr_FR")).getValue());
    }
}
