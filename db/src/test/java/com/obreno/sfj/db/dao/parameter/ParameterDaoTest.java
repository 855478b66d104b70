/*
 * Checks the parameter DAO against three rows created before each test: DATE.BATCH for FR, and
 * NUM.LOT for FR and for BE. One test runs criteria searches with paging, filters, sort and the
 * export flag. Another checks existence by code and country. The last checks equality and hashing
 * of the composite key ParameterId.
 */
package com.obreno.sfj.db.dao.parameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obreno.sfj.db.AbstractDaoTest;
import com.obreno.sfj.db.model.parameter.Parameter;
import com.obreno.sfj.db.model.parameter.ParameterId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.junit.Before;
import org.junit.Test;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring's test framework rolls a transactional test back by default, so the rows from setUp are
 * gone before the next test creates them again.
 */
@Transactional
public class ParameterDaoTest extends AbstractDaoTest {

    @Inject
    private ParameterDao parameterDao;

    @Before
    public void setUp() throws Exception {
        parameter("DATE.BATCH", "FR", "20261218");
        parameter("NUM.LOT", "FR", "12");
        parameter("NUM.LOT", "BE", "7");
    }

    /**
     * Persists one row; the three calls in setUp give FR two rows and NUM.LOT two rows, one per
     * country.
     */
    private void parameter(final String code, final String codePays, final String valeur) throws Exception {
        final Parameter parameter = new Parameter();
        parameter.setCode(code);
        parameter.setCodePays(codePays);
        parameter.setValeur(valeur);
        parameterDao.create(parameter);
    }

    @Test
    public void searchesByPageWithFiltersAndSort() throws Exception {
        final Map<String, Object> map = page(2, 1, 2, "desc");
        map.put("codePays", "FR");
        map.put("export", false);
        List<Parameter> found = new ArrayList<>(parameterDao.findAllByCriterias(map));
        // The DAO writes the total count back into the map. It is compared with 2L because
        // assertEquals on objects also compares types, so a Long is expected here.
        assertEquals(2L, map.get("totalLines"));
        assertEquals(1, found.size());
        assertEquals("12", found.get(0).getValeur());

        map.remove("codePays");
        map.put("code", "NUM.LOT");
        // The paging keys are still in the map, yet the test expects both NUM.LOT rows back once
        // export is true.
        map.put("export", true);
        map.put("sortType", "asc");
        found = new ArrayList<>(parameterDao.findAllByCriterias(map));
        assertEquals(2, found.size());
        assertEquals("BE", found.get(1).getCodePays());
    }

    @Test
    public void checksThatAParameterExists() throws Exception {
        assertTrue(parameterDao.checkExistent("NUM.LOT", "BE"));
        // DATE.BATCH exists only for FR, so the same code under BE must not be found.
        assertFalse(parameterDao.checkExistent("DATE.BATCH", "BE"));
    }

    @Test
    public void keysOfTheSameCodesAreEqual() {
        assertEquals(new ParameterId("BE", "NUM.LOT"), new ParameterId("BE", "NUM.LOT"));
        assertEquals(new ParameterId("BE", "NUM.LOT").hashCode(), new ParameterId("BE", "NUM.LOT").hashCode());
        assertNotEquals(new ParameterId("FR", "NUM.LOT"), new ParameterId("BE", "NUM.LOT"));
    }
}
