/*
 * Test bean with a nullable Integer id, a name and an int age, mapped against PersonDto. Because
 * the id is an Integer, the tests can check that mapping from a DTO leaves it null.
 */
package com.obreno.sfj.common.assembly;

/**
 * A caller's bean.
 */
public class Person {

    private Integer id;

    private String name;

    private int age;

    public Person() {
    }

    public Person(final Integer id, final String name, final int age) {
        this.id = id;
        this.name = name;
        this.age = age;
    }

    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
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
