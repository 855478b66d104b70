package com.obreno.sfj.db.model.tracer;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * Trace of one insert, update or delete of a traced entity.
 * <p>
 * The field names are the column names that {@link BeanDiffCriteria} accepts.
 * </p>
 */
@Entity
@Table(name = "SFJQTBEANDIFF")
public class BeanDiff implements Serializable {

    private static final long serialVersionUID = -2497735812536426475L;

    /**
     * Traced operations.
     */
    public enum Operation {
        INSERT, UPDATE, DELETE
    }

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "BEANDIFF_GEN")
    @TableGenerator(name = "BEANDIFF_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "BEANDIFF_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
    private Integer id;

    @Column(name = "OPERATION")
    @Enumerated(EnumType.STRING)
    private Operation operation;

    /** Class name of the traced entity. */
    @Column(name = "TYPE")
    private String type;

    /** JSON of the traced entity's id. */
    @Column(name = "BEAN_ID")
    private String beanId;

    @Column(name = "USER_NAME")
    private String user;

    @Column(name = "BEAN_CONTEXT")
    private String beanContext;

    /** JSON of the entity before the operation, null for an insert. */
    @Column(name = "OLD_JSON")
    private String oldJson;

    /** JSON of the entity after the operation, null for a delete. */
    @Column(name = "NEW_JSON")
    private String newJson;

    /** Description of the changes of an update. */
    @Column(name = "CHANGES")
    private String changes;

    @Column(name = "DT")
    private Timestamp date;

    /**
     * Constructor for Hibernate.
     */
    public BeanDiff() {
    }

    /**
     * Constructor.
     */
    public BeanDiff(final Operation operation, final String type, final String beanId, final String user, final String beanContext,
            final String oldJson, final String newJson, final String changes, final Timestamp date) {
        this.operation = operation;
        this.type = type;
        this.beanId = beanId;
        this.user = user;
        this.beanContext = beanContext;
        this.oldJson = oldJson;
        this.newJson = newJson;
        this.changes = changes;
        this.date = date;
    }

    public Integer getId() {
        return id;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getType() {
        return type;
    }

    public String getBeanId() {
        return beanId;
    }

    public String getUser() {
        return user;
    }

    public String getBeanContext() {
        return beanContext;
    }

    public String getOldJson() {
        return oldJson;
    }

    public String getNewJson() {
        return newJson;
    }

    public String getChanges() {
        return changes;
    }

    public Timestamp getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "BeanDiff[" + operation + " " + type + " " + beanId + " by " + user + "]";
    }
}
