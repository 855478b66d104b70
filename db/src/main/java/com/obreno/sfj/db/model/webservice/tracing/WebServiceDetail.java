package com.obreno.sfj.db.model.webservice.tracing;

import com.obreno.sfj.db.model.webservice.tracing.base.BaseWebServiceDetail;

/**
 * Detail des traces pour un WS.
 *
 */
public class WebServiceDetail extends BaseWebServiceDetail {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 7454563046117462581L;

    /** Temps d'appel */
    private String networkTime;
    /** Temps de traitement */
    private String computingTime;
    /** Nom du webservice */
    private String wsName;

    /**
     * Renvoie la valeur de networkTime
     *
     * @return {@link #networkTime }
     */
    public String getNetworkTime() {
        // networkTime and computingTime are kept as free text. Nothing here checks their format or
        // unit, so any arithmetic must parse them first.
        return networkTime;
    }

    /**
     * Modifie la valeur de networkTime
     *
     * @param networkTime
     *            {@link #networkTime }
     */
    public void setNetworkTime(final String networkTime) {
        this.networkTime = networkTime;
    }

    /**
     * Renvoie la valeur de computingTime
     *
     * @return {@link #computingTime }
     */
    public String getComputingTime() {
        return computingTime;
    }

    /**
     * Modifie la valeur de computingTime
     *
     * @param computingTime
     *            {@link #computingTime }
     */
    public void setComputingTime(final String computingTime) {
        this.computingTime = computingTime;
    }

    /**
     * Renvoie la valeur de wsName
     *
     * @return {@link #wsName }
     */
    public String getWsName() {
        return wsName;
    }

    /**
     * Modifie la valeur de wsName
     *
     * @param wsName
     *            {@link #wsName }
     */
    public void setWsName(final String wsName) {
        this.wsName = wsName;
    }
}
