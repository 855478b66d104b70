/*
 * Holds one detail of a traced web service call: the id of its parent trace, status, sender,
 * recipient, message id, sending, receipt and response times, free text and the XML request.
 * equals and hashCode both use the id alone, so all the other fields are ignored when comparing.
 * Two details whose ids are both null count as equal.
 */
package com.obreno.sfj.db.model.webservice.tracing.base;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Classe de mapping des details des appels de webservice.
 *
 */
public class BaseWebServiceDetail implements Serializable {

    /** Serial UID. */
    private static final long serialVersionUID = 2981093463364627914L;

    /** L'identifiant du detail. */
    private Integer id;

    /** L'identifiant de la trace du webservice. */
    private Integer wstId;

    /** Le statut de l'appel. */
    private String status;

    /** L'emetteur de l'appel. */
    private String detailFrom;

    /** Le destinataire de l'appel. */
    private String detailTo;

    /** L'identifiant du message. */
    private String messageId;

    /** La date d'envoi. */
    private Date sendingTime;

    /** La date de reception. */
    private Date receiptTime;

    /** La date de reponse. */
    private Date responseTime;

    /** Le detail de l'appel. */
    private String details;

    /** La requete XML. */
    private String xmlRequest;

    /**
     * Constructeur.
     *
     */
    public BaseWebServiceDetail() {
    }

    /**
     * Returns the only value that equals and hashCode read.
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * Changing the id changes equality and the hash code, so a detail already held in a HashSet or
     * used as a map key can no longer be found there.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public Integer getWstId() {
        return this.wstId;
    }

    public void setWstId(final Integer wstId) {
        this.wstId = wstId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getDetailFrom() {
        return this.detailFrom;
    }

    public void setDetailFrom(final String detailFrom) {
        this.detailFrom = detailFrom;
    }

    public String getDetailTo() {
        return this.detailTo;
    }

    public void setDetailTo(final String detailTo) {
        this.detailTo = detailTo;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    public Date getSendingTime() {
        return this.sendingTime;
    }

    public void setSendingTime(final Date sendingTime) {
        this.sendingTime = sendingTime;
    }

    public Date getReceiptTime() {
        return this.receiptTime;
    }

    public void setReceiptTime(final Date receiptTime) {
        this.receiptTime = receiptTime;
    }

    public Date getResponseTime() {
        return this.responseTime;
    }

    public void setResponseTime(final Date responseTime) {
        this.responseTime = responseTime;
    }

    public String getDetails() {
        return this.details;
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    public String getXmlRequest() {
        return this.xmlRequest;
    }

    public void setXmlRequest(final String xmlRequest) {
        this.xmlRequest = xmlRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        // instanceof also returns false for null. It admits subclasses, so a subclass instance
        // with the same id equals a base instance.
        if (!(obj instanceof BaseWebServiceDetail)) {
            return false;
        }
        // Reads both ids through getId(), so a subclass overriding it also changes equality.
        return new EqualsBuilder().append(getId(), ((BaseWebServiceDetail) obj).getId()).isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes the same single value that equals compares, so equal details always get equal
        // hash codes.
        return new HashCodeBuilder().append(getId()).toHashCode();
    }
}
