package com.obreno.sfj.db.model.ldapauth;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Bean d'un droit
 *
 */
@Entity
@Table(name = "SFJQTAUTHORITY")
public class Authority implements Serializable {

    private static final long serialVersionUID = -4309587412253106931L;

    /** Le nom du droit, son identifiant. */
    @Id
    @Column(name = "NAME")
    private String name;

    /**
     * Renvoie la valeur de name
     *
     * @return {@link #name }
     */
    public String getName() {
        return name;
    }

    /**
     * Modifie la valeur de name
     *
     * @param name
     *            {@link #name }
     */
    public void setName(final String name) {
        this.name = name;
    }
}
