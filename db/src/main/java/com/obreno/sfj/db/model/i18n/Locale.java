package com.obreno.sfj.db.model.i18n;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Classe contenant les informations de localisation.
 *
 */
@Entity
@Table(name = "SFJQTLOCALE")
public class Locale implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 199914634146185533L;

    /** Property: Locale */
    public static final String PROP_LOCALE = "locale";
    /** Property: Parent Locale */
    public static final String PROP_PARENT_LOCALE = "parentLocale";
    /** Property: Language Entry Point */
    public static final String PROP_I18N_LANGUAGE_ENTRY_POINT = "i18nLanguageEntryPoint";
    /** Property: Is default local */
    public static final String PROP_I18N_DEFAULT_LOCALE = "i18nDefaultLocale";

    /** La valeur de leur identifiant */
    @Id
    @Column(name = "LOCALE")
    private String locale;

    /**
     * The parent is kept as a plain string column, not as a mapped association, so loading a
     * Locale never loads its parent row.
     */
    @Column(name = "PARENT_LOCALE")
    private String parentLocale;

    /** Entry point pour les traductions d'éléments */
    @Column(name = "I18N_LANGUAGE_ENTRY_POINT")
    private String i18nLanguageEntryPoint;

    /** Est la locale par défaut */
    @Column(name = "I18N_DEFAULT_LOCALE")
    private Boolean i18nDefaultLocale;

    /**
     * Convert la locale sous forme de String en locale java.
     * 
     * @return la locale
     */
    public java.util.Locale convertToJavaLocale() {
        // The value must have the form language_COUNTRY. For example, "fr_FR" splits into {"fr",
        // "FR"}. A null locale throws NullPointerException, and a value without an underscore
        // throws ArrayIndexOutOfBoundsException on the next line.
        final String[] splitedLocale = locale.split("_");
        // Only the first two parts are used, so "en_US_POSIX" gives language "en" and country
        // "US", and the third part is dropped. Each call builds a new java.util.Locale.
        return new java.util.Locale(splitedLocale[0], splitedLocale[1]);
    }

    /**
     * Renvoie la valeur de  locale
     *
     * @return {@link #locale }
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Modifie la valeur de  locale
     *
     * @param locale
     *            {@link #locale }
     */
    public void setLocale(final String locale) {
        // This field is the primary key. JPA leaves changing it on a managed entity undefined, so
        // set it before the entity is persisted.
        this.locale = locale;
    }

    /**
     * Renvoie la valeur de  parentLocale
     *
     * @return {@link #parentLocale }
     */
    public String getParentLocale() {
        return parentLocale;
    }

    /**
     * Modifie la valeur de  parentLocale
     *
     * @param parentLocale
     *            {@link #parentLocale }
     */
    public void setParentLocale(final String parentLocale) {
        this.parentLocale = parentLocale;
    }

    /**
     * Renvoie la valeur de i18nLanguageEntryPoint
     *
     * @return {@link #i18nLanguageEntryPoint }
     */
    public String getI18nLanguageEntryPoint() {
        return i18nLanguageEntryPoint;
    }

    /**
     * Modifie la valeur de i18nLanguageEntryPoint
     *
     * @param i18nLanguageEntryPoint
     *            {@link #i18nLanguageEntryPoint }
     */
    public void setI18nLanguageEntryPoint(final String i18nLanguageEntryPoint) {
        this.i18nLanguageEntryPoint = i18nLanguageEntryPoint;
    }

    /**
     * Renvoie la valeur de i18nDefaultLocale
     *
     * @return {@link #i18nDefaultLocale }
     */
    public Boolean getI18nDefaultLocale() {
        // This is a Boolean, so it can be null when the column is empty. Unboxing it into a
        // boolean then throws NullPointerException.
        return i18nDefaultLocale;
    }

    /**
     * Modifie la valeur de i18nDefaultLocale
     *
     * @param i18nDefaultLocale
     *            {@link #i18nDefaultLocale }
     */
    public void setI18nDefaultLocale(final Boolean i18nDefaultLocale) {
        this.i18nDefaultLocale = i18nDefaultLocale;
    }

}
