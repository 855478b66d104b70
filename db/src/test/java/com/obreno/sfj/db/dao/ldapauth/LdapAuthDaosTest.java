/*
 * Tests the authority, profile-authority link and profile DAOs on three authorities and three
 * profiles: Admins with ADMIN, Readers with READ, and Writers with READ and WRITE. Links are
 * entities of their own, created after their profile so that they can refer to it. The tests cover
 * authority lookup, counting and paging, then listing and deleting a profile's links. They also
 * cover a paged profile search filtered by authority and the label check that ignores the profile
 * being edited.
 */
package com.obreno.sfj.db.dao.ldapauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.model.ldapauth.Authority;
import com.obreno.sfj.db.model.ldapauth.BasicProfileAuth;
import com.obreno.sfj.db.model.ldapauth.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class LdapAuthDaosTest extends AbstractDaoTest {

    @Inject
    private AuthorityDao authorityDao;

    @Inject
    private BasicProfileAuthDao basicProfileAuthDao;

    @Inject
    private ProfileDao profileDao;

    @Inject
    private SessionFactory sessionFactory;

    private Profile readers;

    private Profile writers;

    @Before
    public void setUp() throws Exception {
        for (final String name : new String[] { "ADMIN", "READ", "WRITE" }) {
            final Authority authority = new Authority();
            authority.setName(name);
            authorityDao.create(authority);
        }
        profile("Admins", "ADMIN");
        readers = profile("Readers", "READ");
        writers = profile("Writers", "READ", "WRITE");
        sessionFactory.getCurrentSession().flush();
    }

    private Profile profile(final String label, final String... authorities) throws Exception {
        final Profile profile = new Profile();
        profile.setLabel(label);
        // The profile is created before its links, which refer to it.
        profileDao.create(profile);
        for (final String authority : authorities) {
            final BasicProfileAuth link = new BasicProfileAuth();
            link.setProfile(profile);
            link.setAuthorityName(authority);
            basicProfileAuthDao.create(link);
        }
        return profile;
    }

    @Test
    public void findsCountsAndPagesAuthorities() throws Exception {
        assertEquals("READ", authorityDao.findByName("READ").getName());
        // An empty map applies no filter, so all three authorities are counted.
        assertEquals(Long.valueOf(3), authorityDao.countByParams(Collections.<String, Object> emptyMap()));
        assertEquals(Long.valueOf(1), authorityDao.countByParams(Collections.<String, Object> singletonMap("name", "READ")));

        // Page size and index are strings; at two per page sorted by name descending (WRITE, READ,
        // ADMIN), page 2 holds only ADMIN.
        final Map<String, Object> params = new HashMap<>();
        params.put("sortName", "name");
        params.put("sortOrder", "desc");
        params.put("numberOfResultByPage", "2");
        params.put("pageIndex", "2");
        final List<Authority> page = new ArrayList<>(authorityDao.getAuthoritiesByParams(params));
        assertEquals(1, page.size());
        assertEquals("ADMIN", page.get(0).getName());
    }

    @Test
    public void listsAndDeletesTheAuthorityLinksOfAProfile() throws Exception {
        assertEquals(2, basicProfileAuthDao.findByProfileId(writers.getId()).size());
        // Only the links of Writers are removed; Readers keeps its READ link.
        basicProfileAuthDao.deleteByProfileId(writers.getId());
        assertEquals(0, basicProfileAuthDao.findByProfileId(writers.getId()).size());
        assertEquals("READ", basicProfileAuthDao.findByProfileId(readers.getId()).iterator().next().getAuthorityName());
    }

    @Test
    public void searchesProfilesByPageAndAuthority() throws Exception {
        final Map<String, Object> params = page(1, 2, 1, "asc");
        List<Profile> page = new ArrayList<>(profileDao.findAllByCriterias(params));
        // Here totalLines holds a Long, so it is compared with 3L.
        assertEquals(3L, params.get("totalLines"));
        assertEquals("Admins", page.get(0).getLabel());
        assertEquals("Readers", page.get(1).getLabel());

        // Filtering on READ leaves Readers and Writers, and the descending sort puts Writers
        // first.
        params.put("authorityName", "READ");
        params.put("sortType", "desc");
        page = new ArrayList<>(profileDao.findAllByCriterias(params));
        assertEquals(2L, params.get("totalLines"));
        assertEquals(writers.getId(), page.get(0).getId());
        assertEquals(readers.getId(), page.get(1).getId());
        // countByParams takes the same map and agrees with the total of the search.
        assertEquals(Long.valueOf(2), profileDao.countByParams(params));
    }

    @Test
    public void checksWhetherALabelIsTaken() throws Exception {
        // With a null id or another profile's id, the label counts as taken; only the id of the
        // profile that holds it makes it free.
        assertTrue(profileDao.checkLabelExist("Readers", null));
        assertTrue(profileDao.checkLabelExist("Readers", writers.getId()));
        assertFalse(profileDao.checkLabelExist("Readers", readers.getId()));
    }
}
