package com.obreno.sfj.db.model.batch;

import com.obreno.sfj.db.model.batch.base.BaseSuiviBatchDetail;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "SFJQTBATCHDETAIL")
public class SuiviBatchDetail extends BaseSuiviBatchDetail {

    private static final long serialVersionUID = 1372417576302769445L;

    public SuiviBatchDetail() {
        super();
    }

    /**
     * Property-name constants for the two fields declared in this class. They must match the field
     * names messageLabel and suiviBatchName.
     */
    public static final String BATCH_MESSAGE_LABEL = "messageLabel";

    public static final String SUIVI_BATCH_NAME = "suiviBatchName";

    @Column(name = "SBD_MESSAGE_LABEL")
    private String messageLabel;

    /**
     * Transient, so it is neither read from nor written to SFJQTBATCHDETAIL.
     */
    @Transient
    private String suiviBatchName;

    public String getMessageLabel() {
        return messageLabel;
    }

    public void setMessageLabel(String messageLabel) {
        this.messageLabel = messageLabel;
    }

    public String getSuiviBatchName() {
        return suiviBatchName;
    }

    public void setSuiviBatchName(String suiviBatchName) {
        this.suiviBatchName = suiviBatchName;
    }
}
