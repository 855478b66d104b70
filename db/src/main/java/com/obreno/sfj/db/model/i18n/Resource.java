package com.obreno.sfj.db.model.i18n;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Traduction d'une clef dans une locale.
 *
 */
@Entity
@Table(name = "SFJQTRESOURCE")
@IdClass(Resource.ResourceID.class)
public class Resource implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -2716462318006466318L;

    /**
     * Id de <code>Resource</code> : la clef et la locale.
     */
    public static class ResourceID implements Serializable {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 6402213930926014390L;

        /** La clef traduite. */
        private String reference;

        /** La locale de la traduction. */
        private String locale;

        /**
         * Constructeur vide.
         */
        public ResourceID() {
            // Constructeur vide.
        }

        /**
         * Constructeur paramétré.
         *
         * @param reference
         *            la clef traduite
         * @param locale
         *            la locale de la traduction
         */
        public ResourceID(final String reference, final String locale) {
            this.reference = reference;
            this.locale = locale;
        }

        @Override
        public boolean equals(final Object obj) {
            if (!(obj instanceof ResourceID)) {
                return false;
            }
            final ResourceID other = (ResourceID) obj;
            return new EqualsBuilder().append(reference, other.reference).append(locale, other.locale).isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder().append(reference).append(locale).toHashCode();
        }
    }

    /** La clef traduite. */
    @Id
    @Column(name = "REFERENCE")
    private String reference;

    /** La locale de la traduction. */
    @Id
    @Column(name = "LOCALE")
    private String locale;

    /** La traduction. */
    @Column(name = "VALUE")
    private String value;

    /**
     * Modifie la valeur de reference
     *
     * @param reference
     *            {@link #reference }
     */
    public void setReference(final String reference) {
        this.reference = reference;
    }

    /**
     * Modifie la valeur de locale
     *
     * @param locale
     *            {@link #locale }
     */
    public void setLocale(final String locale) {
        this.locale = locale;
    }

    /**
     * Renvoie la valeur de value
     *
     * @return {@link #value }
     */
    public String getValue() {
        return value;
    }

    /**
     * Modifie la valeur de value
     *
     * @param value
     *            {@link #value }
     */
    public void setValue(final String value) {
        this.value = value;
    }
}
