/*
 * Checks that DozerAssembly, given a plain DozerBeanMapper, copies same-named properties between
 * Person and PersonDto in both directions. It covers mapping into a new object, into an existing
 * one and over collections. setUp gives the shared assembly field its mapper before every test,
 * since no test can call the assembly before a mapper is set.
 */
package com.obreno.sfj.common.assembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.junit.Before;
import org.junit.Test;

public class DozerAssemblyTest {

    private final DozerAssembly assembly = new DozerAssembly();

    @Before
    public void setUp() {
        assembly.setDozerBeanMapper(new DozerBeanMapper());
    }

    @Test
    public void mapsBeansAndDtosBothWays() {
        final PersonDto dto = assembly.bean2Dto(new Person(7, "Ada", 36), PersonDto.class);
        assertEquals("Ada", dto.getName());
        assertEquals(36, dto.getAge());

        // PersonDto has no id, so a Person built from one is expected to keep a null id.
        final Person person = assembly.dto2Bean(new PersonDto("Alan", 41), Person.class);
        assertNull(person.getId());
        assertEquals("Alan", person.getName());
        assertEquals(41, assembly.properties2Dto(person, PersonDto.class).getAge());
    }

    @Test
    public void fillsAnExistingBeanInPlace() {
        final Person person = new Person(7, "Ada", 36);
        // Mapping into an existing Person is expected to overwrite its name and age but keep id 7,
        // because the DTO carries no id.
        assembly.dto2Bean(new PersonDto("Grace", 85), person);
        assertEquals(Integer.valueOf(7), person.getId());
        assertEquals("Grace", person.getName());

        final Person copy = new Person();
        assembly.copyBean(person, copy);
        assertEquals(Integer.valueOf(7), copy.getId());
        assertEquals(85, copy.getAge());
    }

    @Test
    public void mapsCollectionsInOrder() {
        // Results are copied into ArrayLists so they can be read by index, and the checks expect
        // the input order to be kept.
        final List<PersonDto> dtos = new ArrayList<>(assembly.beans2Dtos(Arrays.asList(new Person(1, "Ada", 36), new Person(2, "Alan", 41)),
                PersonDto.class));
        assertEquals("Ada", dtos.get(0).getName());
        assertEquals("Alan", dtos.get(1).getName());

        final List<Person> persons = new ArrayList<>(assembly.dtos2Beans(dtos, Person.class));
        assertEquals(2, persons.size());
        assertEquals(41, persons.get(1).getAge());
    }
}
