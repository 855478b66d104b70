package com.obreno.sfj.common.constants;

/**
 * Constants of technical and functional features to use globaly in source code (interfaces, SQL queries,bundle, XML,....).
 */
public final class SfjConstants {

    /** Constant profile type. */
    public static final String PROFILE_TYPE_GROUP = "GROUP";

    /** Constant profile type. */
    public static final String PROFILE_TYPE_ROLE = "ROLE";

    /** Param for GUI. */
    public static final String TOTAL_LINES = "totalLines";
    /** Param for GUI. */
    public static final String CURRENT_PAGE = "currentPage";
    /** Param for GUI. */
    public static final String LINESPER_PAGE = "linesPerPage";
    /** Param for GUI. */
    public static final String SORT_TYPE = "sortType";
    /** Param for GUI. */
    public static final String SORT_COL = "sortCol";
    /** Param for GUI. */
    public static final String TOTAL_PAGE = "totalPage";

    /** String for desc order. */
    public static final String SORT_DESC = "desc";

    /** String for asc order. */
    public static final String SORT_ASC = "asc";

    /** Dot string "." */
    public static final String SEPARATOR_DOT = ".";

    /** Comma string "," */
    public static final String SEPARATOR_COMMA = ",";

    /** Value colon ":" */
    public static final String SEPARATOR_COLON = ":";

    /** Value star "*" */
    public static final String SEPARATOR_STAR = "*";

    /** Percent string "%" */
    public static final String SEPARATOR_PERCENT = "%";

    /** Semicolon string ";" */
    public static final String SEPARATOR_SEMICOLON = ";";

    /** System property key of the line break. */
    public static final String LINE_SEPARATOR = "line.separator";

    /** Slash string "/" */
    public static final String SEPARATOR_SLASH = "/";

    /** Equal string "=" */
    public static final String SEPARATOR_EQUAL = "=";

    /** Minus string "-" */
    public static final String SEPARATOR_MINUS = "-";

    /** Underscore string "_" */
    public static final String SEPARATOR_UNDERSCORE = "_";

    /** Blank, minus, blank string " - " */
    public static final String SEPARATOR_BLANK_MINUS_BLANK = " - ";

    /** Url mode for export file. */
    public static final String EXPORT_MODE = "export";

    /** String code for not applicable data. */
    public static final String NOT_APPLICABLE = "N/A";

    /**
     * Private Constructor.
     */
    private SfjConstants() {
        // Does Nothing
    }

    /** constante for time. */
    public static final Integer MILLISECONDS_PER_SECOND = 1000;

    /** constante for time. */
    public static final Integer SECONDS_PER_MINUTE = 60;

    /** constante for time. */
    public static final Integer MINUTES_PER_HOUR = 60;

    /** Date format. */
    public static final String FULL_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /** Date format. */
    public static final String DATE_FORMAT = "dd/MM/yyyy";

    /** Date format. */
    public static final String SIMPLE_FULL_DATE_FORMAT = "yyyyMMddHHmmss";

    /** Time format. */
    public static final String TIME_FORMAT = "HH:mm:ss";

    /** Date format for db parameters . */
    public static final String PARAMETER_DATE_FORMAT = "yyyyMMdd";

    /** Date format for db parameters . */
    public static final String PARAMETER_FULL_DATE_FORMAT = "yyyyMMdd HH:mm:ss";

    /** Date format for db parameters . */
    public static final String MONTH_FORMAT = "yyyyMM";

    /** Default time. */
    public static final String DEFAULT_TIME = "00:00:00";

    /** GUI param key : GUI Date. */
    public static final String PARAM_DATE_GUI = "DATE.GUI";

    /** Batch param key : Env date. */
    public static final String PARAM_DATE_BATCH = "DATE.BATCH";

    /** Batch param key : File reader charset. */
    public static final String PARAM_FILE_READER_CHARSET = "FILE.READER.CHARSET";

    /** Batch param key : File writer charset. */
    public static final String PARAM_FILE_WRITER_CHARSET = "FILE.WRITER.CHARSET";

    /** Batch param key : number lot key . */
    public static final String PARAM_NUM_LOT = "NUM.LOT";

    /** History operation. */
    public static final String HISTORY_OPERATION_ADD_RIGHT = "add right";

    /** History operation. */
    public static final String HISTORY_OPERATION_REMOVE_RIGHT = "remove right";

    /** Constant YES. */
    public static final String YES = "Y";

    /** Constant NO. */
    public static final String NO = "N";

    /** Constant CHARSET ISO-8859-1. */
    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";

    /** Constant CHARSET UTF-8. */
    public static final String CHARSET_UTF_8 = "UTF-8";

    /** Constant of default grid size : params for screen display. */
    public static final String DEFAULT_GRID_SIZE = "5;10;20;30";

    /** Constants for batchs. */
    public static final String DEFAULT_BATCH_REQUIRED_ARGUMENTS = "BatchName";

    /** Batch launch argument. */
    public static final String BATCH_ARGUMENT_LOCALE_PREFIX = "-locale";

    /** Batch launch argument. */
    public static final String BATCH_ARGUMENT_EXTERNAL_APP_PREFIX = "-externalApp";

    /** Constant of no header no trailer file. */
    public static final String BATCH_ARGUMENT_NO_HEADER_TRAILER = "-noheadertrailer";

    /** Batch properties : file to read key. */
    public static final String BATCH_INPUT_FILENAME = "batch.input.filename";

    /** Batch properties : charset of input file. */
    public static final String BATCH_INPUT_CHARSET = "batch.input.charset";

    /** Batch properties : file to write key. */
    public static final String BATCH_OUTPUT_FILENAME = "batch.output.filename";

    /** Batch properties : cutline CSV. */
    public static final String BATCH_CUTLINE_PROPERTIES = "batch.cutline.properties";

    /** Batch properties : arguments required. */
    public static final String BATCH_ARGUMENTS_REQUIRED = "batch.arguments.required";

    /** String on. */
    public static final String ON = "on";

    /** String off. */
    public static final String OFF = "off";

    /** Constant SINGLE SPACE. */
    public static final String SINGLE_SPACE = " ";

    /** File name for general batch properties. */
    public static final String GENERAL_BATCH_PROPERTIES = "batchConfigs";

    /** Defaut numeric char. */
    public static final char DEFAULT_NUMBER_CHAR = '0';

    /** Characters of file. */
    public static final String CARRIAGE_RETURN = "\r";

    /** Characters of file. */
    public static final String LINE_FEED = "\n";

    /** Constant for mysql database. */
    public static final String MYSQL = "MYSQL";

    /** Constant for beantracer db cleaning job. */
    public static final String BEANTRACER_KEEP_DAYS = "beantracer.keep.days";

    /** Jqgrid : sort name param name. */
    public static final String SORT_NAME = "sortName";

    /** Jqgrid : sort order param name. */
    public static final String SORT_ORDER = "sortOrder";

    /** Jqgrid : numberOfResultByPage param name. */
    public static final String NUMBER_OF_RESULT_BY_PAGE = "numberOfResultByPage";

    /** Jqgrid : pageIndex param name. */
    public static final String PAGE_INDEX = "pageIndex";

    /** Message. */
    public static final String NOT_FOUND_TEMPLATE = "Not found template {}";

    /** Message. */
    public static final String ACTION_ERROR_MSG = "Action Error : ";

    /** Message. */
    public static final String SERVICE_ERROR_MSG = "Service Error : ";

    /** Message. */
    public static final String DAO_ERROR_MSG = "Dao Error : ";

    /** Message. */
    public static final String DAO_PARSE_ERROR_MSG = "Dao Parse Error : ";
}
