package com.obreno.sfj.common.constants;

/**
 * Constant for all loggers map (console and file).
 */
public final class SfjLoggerConstants {

    /** Info message. */
    public static final String INFO_RUN_PREPARE_METHOD = "RUN : PREPARE METHOD";

    /** Info message. */
    public static final String INFO_RUN_TREATMENT_METHOD = "RUN : DO TREATMENT";
    /** Info message. */
    public static final String INFO_RUN_SUCCESS_METHOD = "RUN : SUCCESS METHOD";
    /** Info message. */
    public static final String INFO_RUN_FAILURE_METHOD = "RUN : FAILURE METHOD";
    /** Info message. */
    public static final String INFO_RUN_FINISH_METHOD = "RUN : FINISH METHOD";
    /** Info message. */
    public static final String INFO_RUN_VALIDATION = "Prepare functional Batch : Validation and load args";
    /** Info message. */
    public static final String INFO_LOAD_DEFAULT_BUNDLE = "The batch {} has loaded locale properties for {}";

    /** Log message for batch execution time. */
    public static final String INFO_BATCH_EXEC_TIME = "Batch exec time : {}";

    /** error message. */
    public static final String ERROR_LAUNCH_INVALID_PARAMS = "Invalid number of parameters. Usage : com.obreno.sfj.batch.exec.main.SfjBatchExec batchName";

    /** error message. */
    public static final String ERROR_LAUNCH_UNKNOWN_BATCH = "Invalid batch name : {}";

    /** error message. */
    public static final String ERROR_LAUNCH_FAILURE = "Batch launcher error with arguments : {}";

    /** error message. */
    public static final String ERROR_LAUNCH_EXCEPTION = "Batch launcher exception";

    /** Technical error message. */
    public static final String ERROR_GENERAL = "Technical error : {}";

    /** Technical error message. */
    public static final String ERROR_FILE_UNKNOWN = "Unknown file : {}";

    /** Technical error message. */
    public static final String ERROR_FILE_OPEN = "File open error : {}";

    /** Technical error message. */
    public static final String ERROR_FILE_CLOSE = "File close error : {}";
    
    /** Technical error message. */
    public static final String ERROR_FILE_NOT_OPEN_WRITE = "Trying to write without opening the file";

    /** Technical error message. */
    public static final String ERROR_FILE_WRITE = "File write error : {}";
    
    /** Technical error message : trailer line invalid. */
    public static final String ERROR_FILE_TRAILER_INVALID = "Trailer line of {} is invalid";
    
    /** Technical error message : header line invalid. */
    public static final String ERROR_FILE_HEADER_INVALID = "Header line of {} is invalid";
    

    /** bundle resource error. */
    public static final String ERROR_BUNDLE_MISSED = "Missing bundle : {} ";

    /** bundle property error. */
    public static final String ERROR_BUNDLE_PROP_MISSED = "Property {} is not defined in bundle {}";

    /** Message. */
    public static final String ERROR_LOAD_DEFAULT_BUNDLE = "The batch {} has no default locale properties";

    /** Message. */
    public static final String ERROR_CODE_PRINTED = "Error code : {}";

    /** Message. */
    public static final String ERROR_CODE_PRINTED_TRANSLATED = "Error code {} ==> {}";

    /** Message. */
    public static final String ERROR_CODE_ENREGISTREMENT = "Format de ligne non attendu avec code ligne = {}";

    /** Message. */
    public static final String INFO_TRAITEMENT_OK = "Traitement OK";

    /** Message. */
    public static final String ERROR_FUNCTION_OPTIONAL = "Line n°{} is skipped because of optional functional error : {}";
    /** Message. */
    public static final String ERROR_FUNCTION_FATAL = "Treatment is interrupted because of fatal error on line n°{} : {}";

    /** Message. */
    public static final String ERROR_ARGUMENT_NUMBERS = "Invalid command : needed at least {} arguments [{}]";

    /** Message. */
    public static final String ERROR_ARGUMENT_LOCALE_MISSED = "Argument \"-locale={xx_XX}\" is needed";

    /** Message. */
    public static final String ERROR_ARGUMENT_APP_MISSED = "Argument \"-externalApp={XXX}\" is needed";

    /** Message. */
    public static final String ERROR_LOCALE_INVALID = "Invalid locale \"{}\"";

    /** Message. */
    public static final String INFO_BATCH_END = "End of batch";

    /** Erreur code pdv inexistant dans BCA. */
    public static final String ERROR_CODE_PDV_INEXIST = "Le code PDV recu {} est inconnu de BCA. Ligne n : {}";

    /**
     * Private constructor.
     */
    private SfjLoggerConstants() {
        // Do nothing
    }

}
