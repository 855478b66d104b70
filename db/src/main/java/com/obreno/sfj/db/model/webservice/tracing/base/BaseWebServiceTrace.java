package com.obreno.sfj.db.model.webservice.tracing.base;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Classe de mapping des traces de webservice.
 *
 */
public class BaseWebServiceTrace implements Serializable {

    /** Serial UID. */
    private static final long serialVersionUID = -676131090461514200L;

    /** Nom de la propriete. */
    public static final String REF = "trace";
    /** Nom de la propriete Id */
    public static final String ID = "id";
    /** Nom de la propriete wsName. */
    public static final String WS_NAME = "wsName";
    /** Nom de la propriete dayDate. */
    public static final String DAY_DATE = "dayDate";
    /** Nom de la propriete nbOk. */
    public static final String NB_OK = "nbOk";
    /** Nom de la propriete nbErr. */
    public static final String NB_ERR = "nbErr";
    /** Nom de la propriete nbWarn. */
    public static final String NB_WARN = "nbWarn";
    /** Nom de la propriete mediumOkTime. */
    public static final String MEDIUM_OK_TIME = "mediumOkTime";
    /** Nom de la propriete mediumErrTime. */
    public static final String MEDIUM_ERR_TIME = "mediumErrTime";
    /** Nom de la propriete mediumWarnTime. */
    public static final String MEDIUM_WARN_TIME = "mediumWarnTime";

    /**
     * L'identifiant des bean webservice.
     */
    private Integer id;

    /**
     * Le nom du webservice correspondant.
     */
    private String wsName;

    /**
     * The dayDate.
     */
    private Date dayDate;

    /**
     * The nbOk.
     */
    private Integer nbOk = 0;

    /**
     * The nbErr.
     */
    private Integer nbErr = 0;

    /**
     * The nbWarn.
     */
    private Integer nbWarn = 0;

    /**
     * The mediumOkTime.
     */
    private Integer mediumOkTime = 0;

    /**
     * The mediumErrTime.
     */
    private Integer mediumErrTime = 0;

    /**
     * The mediumWarnTime.
     */
    private Integer mediumWarnTime = 0;

    /**
     * Constructeur.
     *
     */
    public BaseWebServiceTrace() {
    }

    /**
     * Getter for attribute 'id'.
     * 
     * @return the id
     */
    public Integer getId() {
        // The id is null until it is assigned, and equals and hashCode depend only on it.
        return this.id;
    }

    /**
     * Setter for attribute 'id'.
     * 
     * @param id
     *            the id to set
     */
    public void setId(final Integer id) {
        // Changing the id changes equality and the hash. Do not change it while the instance is
        // held in a hash-based collection, or it can no longer be found there.
        this.id = id;
    }

    /**
     * Getter for attribute 'ws name'.
     * 
     * @return the wsName
     */
    public String getWsName() {
        return this.wsName;
    }

    /**
     * Setter for attribute 'ws name'.
     * 
     * @param wsName
     *            the wsName to set
     */
    public void setWsName(final String wsName) {
        this.wsName = wsName;
    }

    /**
     * Getter for attribute 'day date'.
     * 
     * @return the dayDate
     */
    public Date getDayDate() {
        return this.dayDate;
    }

    /**
     * Setter for attribute 'day date'.
     * 
     * @param dayDate
     *            the dayDate to set
     */
    public void setDayDate(final Date dayDate) {
        this.dayDate = dayDate;
    }

    /**
     * Getter for attribute 'nb ok'.
     * 
     * @return the nbOk
     */
    public Integer getNbOk() {
        // The counter starts at 0 on a new instance, but the setter accepts null, so this can
        // return null after setNbOk(null). The same holds for the other counters and medium times.
        return this.nbOk;
    }

    /**
     * Setter for attribute 'nb ok'.
     * 
     * @param nbOk
     *            the nbOk to set
     */
    public void setNbOk(final Integer nbOk) {
        this.nbOk = nbOk;
    }

    /**
     * Getter for attribute 'nb err'.
     * 
     * @return the nbErr
     */
    public Integer getNbErr() {
        return this.nbErr;
    }

    /**
     * Setter for attribute 'nb err'.
     * 
     * @param nbErr
     *            the nbErr to set
     */
    public void setNbErr(final Integer nbErr) {
        this.nbErr = nbErr;
    }

    /**
     * Getter for attribute 'nb warn'.
     * 
     * @return the nbWarn
     */
    public Integer getNbWarn() {
        return this.nbWarn;
    }

    /**
     * Setter for attribute 'nb warn'.
     * 
     * @param nbWarn
     *            the nbWarn to set
     */
    public void setNbWarn(final Integer nbWarn) {
        this.nbWarn = nbWarn;
    }

    /**
     * Getter for attribute 'medium ok time'.
     * 
     * @return the mediumOkTime
     */
    public Integer getMediumOkTime() {
        return this.mediumOkTime;
    }

    /**
     * Setter for attribute 'medium ok time'.
     * 
     * @param mediumOkTime
     *            the mediumOkTime to set
     */
    public void setMediumOkTime(final Integer mediumOkTime) {
        this.mediumOkTime = mediumOkTime;
    }

    /**
     * Getter for attribute 'medium err time'.
     * 
     * @return the mediumErrTime
     */
    public Integer getMediumErrTime() {
        return this.mediumErrTime;
    }

    /**
     * Setter for attribute 'medium err time'.
     * 
     * @param mediumErrTime
     *            the mediumErrTime to set
     */
    public void setMediumErrTime(final Integer mediumErrTime) {
        this.mediumErrTime = mediumErrTime;
    }

    /**
     * Getter for attribute 'medium warn time'.
     * 
     * @return the mediumWarnTime
     */
    public Integer getMediumWarnTime() {
        return this.mediumWarnTime;
    }

    /**
     * Setter for attribute 'medium warn time'.
     * 
     * @param mediumWarnTime
     *            the mediumWarnTime to set
     */
    public void setMediumWarnTime(final Integer mediumWarnTime) {
        this.mediumWarnTime = mediumWarnTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (null == obj) {
            return false;
        }
        // instanceof lets a subclass such as WebServiceTrace compare equal to a base instance with
        // the same id.
        if (!(obj instanceof BaseWebServiceTrace)) {
            return false;
        }
        final BaseWebServiceTrace other = (BaseWebServiceTrace) obj;
        // Only the id is compared. Two instances whose id is still null are equal to each other,
        // whatever their counters or names.
        final EqualsBuilder equalsBuilder = new EqualsBuilder().append(getId(), other.getId());
        return equalsBuilder.isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The hash uses only the id, matching equals. With HashCodeBuilder's defaults of 17 and
        // 37, id 5 gives 17*37+5 = 634, and a null id gives 629.
        final HashCodeBuilder hCodeBuilder = new HashCodeBuilder().append(getId());
        return hCodeBuilder.toHashCode();
    }
}
