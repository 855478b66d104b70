/*
 * Test DTO with the name and age of Person but no id, so the tests can check that mapping from it
 * leaves a Person's id alone.
 */
package com.obreno.sfj.common.assembly;

/**
 * A caller's DTO of {@link Person}, without its id.
 */
public class PersonDto {

    private String name;

    private int age;

    public PersonDto() {
    }

    public PersonDto(final String name, final int age) {
        this.name = name;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(final int age) {
        this.age = age;
    }
}
