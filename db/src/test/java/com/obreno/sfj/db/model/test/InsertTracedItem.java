/*
 * Test entity mapped to SFJTEST_INSERT_TRACED_ITEM whose @TracedEntity names only the INSERT
 * operation, unlike TracedItem, which names none.
 */
package com.obreno.sfj.db.model.test;

import com.obreno.sfj.db.dao.TracedEntity;
import com.obreno.sfj.db.model.tracer.BeanDiff;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * A caller's entity of which only the inserts are traced.
 */
@Entity
@Table(name = "SFJTEST_INSERT_TRACED_ITEM")
@TracedEntity(BeanDiff.Operation.INSERT)
public class InsertTracedItem {

    /**
     * Ids come from the row INSERT_TRACED_ITEM_PK of the shared table SFJQTPKGEN; with
     * allocationSize 1 each new id is taken from that row one at a time. There is no setter, so
     * the id is filled in when the entity is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "INSERT_TRACED_ITEM_GEN")
    @TableGenerator(name = "INSERT_TRACED_ITEM_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "INSERT_TRACED_ITEM_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
    private Integer id;

    @Column(name = "NAME")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
