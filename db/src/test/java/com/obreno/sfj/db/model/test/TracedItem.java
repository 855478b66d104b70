/*
 * Test entity mapped to SFJTEST_TRACED_ITEM and marked @TracedEntity with no operation given. It
 * holds a mix of property kinds: a generated id, a string, a primitive int, a lazy link to a
 * Batch, and a field left out of the mapping.
 */
package com.obreno.sfj.db.model.test;

import com.obreno.sfj.db.dao.TracedEntity;
import com.obreno.sfj.db.model.batch.Batch;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

/**
 * A caller's entity whose inserts, updates and deletes are traced.
 */
@Entity
@Table(name = "SFJTEST_TRACED_ITEM")
@TracedEntity
public class TracedItem {

    /**
     * Uses its own row, TRACED_ITEM_PK, in the same generator table as InsertTracedItem, so the
     * two entities number their ids apart.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "TRACED_ITEM_GEN")
    @TableGenerator(name = "TRACED_ITEM_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "TRACED_ITEM_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
    private Integer id;

    @Column(name = "NAME")
    private String name;

    /**
     * A primitive, so it reads 0 until set and can never be null.
     */
    @Column(name = "QUANTITY")
    private int quantity;

    /**
     * Lazy, so a loaded item may hold a Hibernate proxy for its Batch until the batch is read; the
     * link is stored in BATCH_ID.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BATCH_ID")
    private Batch batch;

    /**
     * Not mapped to any column, so its value is never stored or loaded.
     */
    @Transient
    private String note;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
