package com.obreno.sfj.db.model.webservice.tracing;

import com.obreno.sfj.db.model.webservice.tracing.base.BaseWebServiceTrace;

/**
 * Objet web service trace.
 *
 */

public class WebServiceTrace extends BaseWebServiceTrace {

    /** Serial UID. */
    private static final long serialVersionUID = -817113592156159907L;
}
