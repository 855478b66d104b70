package com.obreno.sfj.common.constants;

/**
 * Constant for exceptions error code.
 * 
 */
public final class SfjErrorConstants {

    /** Error code when processing is treated without error. */
    public static final String TREATMENT_SUCCESS = "info.success";
    
    /** Error code when functional error is detected. */
    public static final String ERROR_BUSINESS = "error.business";

    /** Error code when technical error (io, db,..) is detected. */
    public static final String ERROR_TECHNICAL = "error.technical";

    /** Error code when unknown error is detected. */
    public static final String ERROR_UNKNOWN = "error.unknown";

    /** batch name is invalide . */
    public static final String ERROR_INVALID_BATCH_NAME = "error.batch.name";

    /** field is mandatory. */
    public static final String ERROR_FIELD_MANDATORY = "error.field.mandatory";
    
    /** invalid format. */
    public static final String ERROR_FORMAT_INVALID = "error.format.invalid";

    /** total line number are inconsistent between header,trailer and file lines. */
    public static final String ERROR_FILE_LINE_NUMBERS_INCONSISTENT = "error.file.linenumber.inconsistent";
    
    /** file not exists. */
    public static final String ERROR_FILE_NOT_EXIST = "error.file.inexist";
    
    /** file line is not recognized. */
    public static final String ERROR_FILE_NOT_RECOGNIZED = "error.file.unknown";
    
    /** File or directory is unreadable exception. */
    public static final String ERROR_FILE_UNREADABLE = "error.file.unreadable";
    
    /** Error file is empty. */
    public static final String ERROR_FILE_EMPTY = "error.file.empty";
    
    /** header lines are missed or invalid. */
    public static final String ERROR_FILE_HERDER_INVALID = "error.file.header.invalid";
    
    /** trailer lines are missed or invalid. */
    public static final String ERROR_FILE_TRAILER_INVALID = "error.file.trailer.invalid";
    
    /** error during line traitement exception. */
    public static final String ERROR_FILE_LINE_TREATMENT = "error.file.line.treatment";
    
    /**
     * Private constructor.
     */
    private SfjErrorConstants() {
        // Does nothing
    }

}
