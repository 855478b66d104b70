package com.obreno.sfj.db.model.batch;

import com.obreno.sfj.db.model.batch.base.BaseSuiviBatch;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Summary of batch executions.
 */

@Entity
@Table(name = "SFJQTSUIVIBATCH")
public class SuiviBatch extends BaseSuiviBatch {

	private static final long serialVersionUID = 1L;

	public SuiviBatch() {
		super();
	}

	public SuiviBatch(final Integer id) {
		super(id);
	}

	/**
	 * Passes the required fields to BaseSuiviBatch, which calls initialize only after all of them
	 * are set.
	 */
	public SuiviBatch(final Integer id, final Integer sbIdbatch, final Date sbDtTrait, final boolean sbStatut, final Date sbDtDeb) {
		super(id, sbIdbatch, sbDtTrait, sbStatut, sbDtDeb);
	}

    /**
     * SB_BATCHNUM is mapped only here, so only SuiviBatch rows carry it, not other subclasses of
     * BaseSuiviBatch.
     */
    @Column(name = "SB_BATCHNUM")
    private String numBatch;

    /**
     * batchName and duringDate are transient. They are never loaded or stored and hold only what
     * callers set.
     */
    @Transient
    private String batchName;

    @Transient
    private String duringDate;

    public String getNumBatch() {
        return numBatch;
    }

    public void setNumBatch(String numBatch) {
        this.numBatch = numBatch;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getDuringDate() {
        return duringDate;
    }

    public void setDuringDate(String duringDate) {
        this.duringDate = duringDate;
    }

}
