package com.obreno.sfj.db.model.ldapauth;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * Lien entre un profil et un droit
 *
 */
@Entity
@Table(name = "SFJQTPROFILEAUTH")
public class BasicProfileAuth implements Serializable {

    private static final long serialVersionUID = 3355436853470357652L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "PROFILEAUTH_GEN")
    @TableGenerator(name = "PROFILEAUTH_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "PROFILEAUTH_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
    private Integer id;

    /** Le profil, propriétaire de la relation {@link Profile#getAuthorities()}. */
    @ManyToOne
    @JoinColumn(name = "PROFILE_ID")
    private Profile profile;

    /** Le nom du droit. */
    @Column(name = "AUTHORITY_NAME")
    private String authorityName;

    /**
     * Modifie la valeur de profile
     *
     * @param profile
     *            {@link #profile }
     */
    public void setProfile(final Profile profile) {
        this.profile = profile;
    }

    /**
     * Renvoie la valeur de authorityName
     *
     * @return {@link #authorityName }
     */
    public String getAuthorityName() {
        return authorityName;
    }

    /**
     * Modifie la valeur de authorityName
     *
     * @param authorityName
     *            {@link #authorityName }
     */
    public void setAuthorityName(final String authorityName) {
        this.authorityName = authorityName;
    }
}
