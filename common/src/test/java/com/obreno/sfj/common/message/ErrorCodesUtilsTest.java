package com.obreno.sfj.common.message;

import static org.junit.Assert.assertEquals;

import com.obreno.sfj.common.constants.SfjErrorConstants;

import java.util.Locale;

import org.junit.Test;

public class ErrorCodesUtilsTest {

    @Test
    public void buildsKeysFromTheShippedPrefixAndTheCallersMappings() {
        final Locale defaultLocale = Locale.getDefault();
        // The bundle is loaded once, for the default locale: French here, whose bundle renames
        // codes and falls back to the shipped one for the prefix.
        Locale.setDefault(Locale.FRENCH);
        try {
            assertEquals("batch.error.error.unknown", ErrorCodesUtils.getErrorI18nKey(SfjErrorConstants.ERROR_UNKNOWN));
            assertEquals("batch.info.TRAITEMENT_OK", ErrorCodesUtils.getInfoI18nKey(SfjErrorConstants.TREATMENT_SUCCESS));
            assertEquals("batch.warning.error.file.empty", ErrorCodesUtils.getWarningI18nKey(SfjErrorConstants.ERROR_FILE_EMPTY));
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }
}
