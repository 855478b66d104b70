package com.obreno.sfj.common.constants;

/**
 * Constants for queries : web service, function .
 * 
 */
public final class SfjQueryConstants {

    /**
     * private constructor.
     */
    private SfjQueryConstants() {
        // Does nothing
    }

    /** WEBSERVICE TRACE. */
    public final class WebServiceTrace {

        public static final String WS_NAME = "webServiceTraceName";
        public static final String DATE = "date";

        /**
         * Private so the holder is never instantiated; the constants are read through the class
         * name.
         */
        private WebServiceTrace() {
            // Does Nothing.
        }
    }

    /**
     * WEBSERVICE DETAIL.
     */
    public final class WebServiceDetail {

        /**
         * The value differs from the field name: code uses DETAIL, but the key it carries is
         * "wstExeId".
         */
        public static final String DETAIL = "wstExeId";
        public static final String STATUS = "status";
        public static final String MESSAGE_ID = "messageId";
        public static final String DETAIL_FROM = "detailFrom";
        public static final String DETAIL_TO = "detailTo";

        private WebServiceDetail() {
            // Does Nothing.
        }
    }

}
