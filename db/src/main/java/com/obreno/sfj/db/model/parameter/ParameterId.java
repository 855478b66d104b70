package com.obreno.sfj.db.model.parameter;

import java.io.Serializable;

import javax.persistence.Embeddable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Id de <code>Parameter</code> côté serveur.
 * 
 *
 */
@Embeddable
public class ParameterId implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The code pays.
     */
    private String codePays;

    /**
     * The code.
     */
    private String code;

    /**
     * Getter for attribute 'code pays'.
     * 
     * @return the codePays
     */
    public String getCodePays() {
        // These property names must stay equal to the @Id field names of Parameter for the IdClass
        // mapping to work.
        return this.codePays;
    }

    /**
     * Constructeur vide.
     */
    public ParameterId() {
        // Constructeur vide.
    }

    /**
     * Constructeur paramétré.
     * 
     * @param codePays
     *            the code pays
     * @param code
     *            the code
     */
    public ParameterId(final String codePays, final String code) {
        // The argument order is codePays, then code. Swapping the two builds a different key.
        setCodePays(codePays);
        setCode(code);
    }

    /**
     * Setter for attribute 'code pays'.
     * 
     * @param codePays
     *            the codePays to set
     */
    public void setCodePays(final String codePays) {
        this.codePays = codePays;
    }

    /**
     * Getter for attribute 'code'.
     * 
     * @return the code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Setter for attribute 'code'.
     * 
     * @param code
     *            the code to set
     */
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ParameterId)) {
            return false;
        }
        final ParameterId other = (ParameterId) obj;
        return new EqualsBuilder().append(getCodePays(), other.getCodePays()).append(getCode(), other.getCode()).isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getCodePays()).append(getCode()).toHashCode();
    }
}
