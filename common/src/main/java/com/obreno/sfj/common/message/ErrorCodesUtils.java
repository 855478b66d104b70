package com.obreno.sfj.common.message;

import com.obreno.sfj.common.constants.SfjLoggerConstants;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe utilitaire permettant de récupérer les clefs relative aux erreurs (INFO, WARNING, ERROR).
 * 
 * 
 *
 */
public final class ErrorCodesUtils {

	/**
	 * Nom du fichier de ressources contenant les futures clefs batch des erreurs.
	 */
	private static final String ERROR_CODES_RESOURCES_FILE = "errorCodes";

	/**
	 * Clef du préfix i18n de la structure des clefs.
	 */
	private static final String BATCH_I18N_PREFIX = "batch.i18n.prefix";

	/**
	 * Préfix par défaut.
	 */
	private static final String DEFAULT_BATCH_I18N_PREFIX = "batch";

	/**
	 * Les traces sont de type INFO
	 */
	public static final String	TRACE_LEVEL_INFO	= "info";

	/**
	 * Les traces sont de type WARNING
	 */
	public static final String	TRACE_LEVEL_WARNING	= "warning";

	/**
	 * Les traces sont de type ERROR
	 */
	public static final String	TRACE_LEVEL_ERROR	= "error";

	/**
	 * La ressource de traductions.
	 */
	private static ResourceBundle errCodesResourcesFile;

	/**
	 * Le Logger.
	 */
	private static Logger logger = LoggerFactory.getLogger(ErrorCodesUtils.class);

	/**
	 * Private constructor, the class {@link ErrorCodesUtils} cannot be instantiated.
	 */
	private ErrorCodesUtils() {
		// Nothing
	}

	/**
	 * Retourne la clef de traduction de l'erreur de type INFO.
	 * 
	 * @param sfjErrorCode
	 * @return la clef de traduction de l'erreur
	 */
	public static String getInfoI18nKey(final String sfjErrorCode) {
		return getBatchI18nKey(sfjErrorCode, TRACE_LEVEL_INFO);
	}

	/**
	 * Retourne la clef de traduction de l'erreur de type WARNING.
	 * 
	 * @param sfjErrorCode
	 * @return la clef de traduction de l'erreur
	 */
	public static String getWarningI18nKey(final String sfjErrorCode) {
		return getBatchI18nKey(sfjErrorCode, TRACE_LEVEL_WARNING);
	}

	/**
	 * Retourne la clef de traduction de l'erreur de type ERROR.
	 * 
	 * @param sfjErrorCode
	 * @return la clef de traduction de l'erreur
	 */
	public static String getErrorI18nKey(final String sfjErrorCode) {
		return getBatchI18nKey(sfjErrorCode, TRACE_LEVEL_ERROR);
	}

	/**
	 * Retourne le code i18n de l'erreur du fichier errorCodes_xx.properties.
	 * 
	 * @param sfjErrorCode
	 * @return le code batch associé à l'erreur SFJ
	 */
	private static String getCustomErrorCode(final String sfjErrorCode) {

		// Chargement du fichier de propriétés
		if (errCodesResourcesFile == null) {
			// The bundle loads once on first lookup. If it is missing, the failure is logged and
			// rethrown and the field stays null, so the next call retries.
			try {
				errCodesResourcesFile = ResourceBundle.getBundle(ERROR_CODES_RESOURCES_FILE);
			}

			catch (final MissingResourceException e) {
				logger.error(SfjLoggerConstants.ERROR_BUNDLE_MISSED, ERROR_CODES_RESOURCES_FILE, e);
				throw e;
			}
		}

		try {
			// An unknown key throws MissingResourceException, handled below.
			final String customErrorCode = errCodesResourcesFile.getString(sfjErrorCode);

			logger.info(SfjLoggerConstants.ERROR_CODE_PRINTED_TRANSLATED, sfjErrorCode, customErrorCode);

			// A key mapped to an empty value falls back to the SFJ code itself.
			return StringUtils.defaultIfEmpty(customErrorCode, sfjErrorCode);
		}

		catch (final MissingResourceException e) {
			// Missing mappings are expected, so they are logged at info and the raw code is used
			// unchanged.
			logger.info(SfjLoggerConstants.ERROR_CODE_PRINTED, sfjErrorCode, e);
			return sfjErrorCode;
		}
	}

	/**
	 * Retourne la clé de traduction utilisée dans les messages de retour (prefix.level.code).
	 * 
	 * @param sfjErrorCode
	 * @param level
	 * @return la clé i18n
	 */
	private static String getBatchI18nKey(final String sfjErrorCode, final String level) {

		// Must run first, because it loads the bundle that the prefix lookup below reads.
		final String errorCode = getCustomErrorCode(sfjErrorCode);

		String i18nPrefix = null;
		if (errCodesResourcesFile.containsKey(BATCH_I18N_PREFIX)) {
			i18nPrefix = errCodesResourcesFile.getString(BATCH_I18N_PREFIX);
		}

		// An absent or empty prefix entry both fall back to "batch".
		if (StringUtils.isEmpty(i18nPrefix)) {
			i18nPrefix = DEFAULT_BATCH_I18N_PREFIX;
		}

		// With no prefix entry, level "error" and code E01 mapped to X01, the key is
		// "batch.error.X01".
		return new StringBuffer(i18nPrefix).append(".").append(level).append(".").append(errorCode).toString();
	}

}
