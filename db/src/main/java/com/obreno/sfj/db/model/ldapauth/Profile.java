package com.obreno.sfj.db.model.ldapauth;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * Bean d'un profil
 *
 */
@Entity
@Table(name = "SFJQTPROFILE")
public class Profile implements Serializable {

    private static final long serialVersionUID = 683335825467388231L;
    /** Nom de la propriete d'un identifiant */
    public static final String PROP_ID = "id";
    /** Nom de la colonne d'un identifiant */
    public static final String COL_ID = "ID";
    /** Nom du champ profile */
    public static final String PROFILE = "profile";
    /** Nom du champ label */
    public static final String COL_LABEL = "LABEL";
    /** Nom du champ target type */
    public static final String COL_TARGET_TYPE = "TARGET_TYPE";
    /** Nom du champ technical target */
    public static final String COL_TECHNICAL_TARGET = "TECHNICAL_TARGET";
    /** nom de la propriété du champ authority name */
    public static final String PROP_AUTHORITIE_NAME = "authorityName";
    /** Nom de la propriete authorities */
    public static final String PROP_AUTHORITIES = "authorities";
    /** Nom de la propriete label */
    public static final String PROP_LABEL = "label";

    /**
     * Ids are taken from the SFJQTPKGEN row whose GEN_NAME is PROFILE_PK, and GEN_VAL holds the
     * counter. With allocationSize 1, every insert fetches and bumps the counter by one instead of
     * reserving a block of ids.
     */
    @Id
    @Column(name = Profile.COL_ID)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "PROFILE_GEN")
    @TableGenerator(name = "PROFILE_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "PROFILE_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
    private Integer id;

    @Column(name = Profile.COL_LABEL)
    private String label;

    @Column(name = Profile.COL_TARGET_TYPE)
    private String targetType;

    @Column(name = Profile.COL_TECHNICAL_TARGET)
    private String technicalTarget;

    /**
     * BasicProfileAuth owns this relation through its "profile" field, the same string as the
     * PROFILE constant. Adding to this set alone writes nothing; each BasicProfileAuth must have
     * its profile set. A OneToMany is loaded lazily by default.
     */
    @OneToMany(mappedBy = "profile")
    private Set<BasicProfileAuth> authorities;

    /**
     * Constructeur
     */
    public Profile() {
    }

    /**
     * Constructeur
     *
     * @param id
     *            l'identifiant du profil
     */
    public Profile(final int id) {
        // Only the id is set. Label, targets and authorities stay null.
        this.id = id;
    }

    /**
     * Renvoie la valeur de id
     *
     * @return {@link #id }
     */
    public Integer getId() {
        return id;
    }

    /**
     * Modifie la valeur de id
     *
     * @param id
     *            {@link #id }
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Renvoie la valeur de label
     *
     * @return {@link #label }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Modifie la valeur de label
     *
     * @param label
     *            {@link #label }
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Renvoie la valeur de targetType
     *
     * @return {@link #targetType }
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Modifie la valeur de targetType
     *
     * @param targetType
     *            {@link #targetType }
     */
    public void setTargetType(final String targetType) {
        this.targetType = targetType;
    }

    /**
     * Renvoie la valeur de technicalTarget
     *
     * @return {@link #technicalTarget }
     */
    public String getTechnicalTarget() {
        return technicalTarget;
    }

    /**
     * Modifie la valeur de technicalTarget
     *
     * @param technicalTarget
     *            {@link #technicalTarget }
     */
    public void setTechnicalTarget(final String technicalTarget) {
        this.technicalTarget = technicalTarget;
    }

    /**
     * Renvoie la valeur de authorities
     *
     * @return {@link #authorities }
     */
    public Set<BasicProfileAuth> getAuthorities() {
        // This returns the stored set itself, so changes to it change this entity. It is null on a
        // new Profile until it is set or loaded.
        return authorities;
    }

    /**
     * Modifie la valeur de authorities
     *
     * @param authorities
     *            {@link #authorities }
     */
    public void setAuthorities(final Set<BasicProfileAuth> authorities) {
        // This replaces only the inverse side. The owning side in BasicProfileAuth decides what is
        // written.
        this.authorities = authorities;
    }
}
