package com.obreno.sfj.db.views.i18n;

/**
 * Ligne de la grille de traduction d'une locale : une clef, sa traduction dans la locale par
 * défaut et sa traduction dans la locale demandée.
 *
 */
public class TranslationGridLine {

    /** La clef traduite. */
    private String key;

    /** La locale par défaut. */
    private String defaultLocale;

    /** La traduction dans la locale par défaut. */
    private String defaultTranslation;

    /** La traduction dans la locale demandée, null si elle manque. */
    private String translation;

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(final String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public String getDefaultTranslation() {
        return defaultTranslation;
    }

    public void setDefaultTranslation(final String defaultTranslation) {
        this.defaultTranslation = defaultTranslation;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(final String translation) {
        this.translation = translation;
    }
}
