package com.obreno.sfj.db.model.batch.base;

import com.obreno.sfj.db.model.batch.SuiviBatch;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Mapped base for SuiviBatchDetail. Unlike the other bases it is not abstract and keeps no cached
 * hash.
 */
@MappedSuperclass
public class BaseSuiviBatchDetail implements Serializable {

	private static final long serialVersionUID = 1608860566195118117L;

	/**
	 * Plain parameter names, not columns, used as they stand.
	 */
	public static final String BATCH_EXE_ID = "batchExeId";
	public static final String SELECTED_LOCALE = "selecetdLocale";

	/**
	 * Column names used by the mappings below, so editing a value here remaps the field.
	 */
	public static final String BATCH_DETAIL_ID = "SBD_ID";
	public static final String BATCH_DETAIL_DATE = "SBD_DATE";
	public static final String BATCH_LINE_NUMBER = "SBD_LINENUMBER";
	public static final String BATCH_MESSAGE = "SBD_MESSAGE";
	public static final String BATCH_MESSAGE_TYPE = "SBD_MESSAGE_TYPE";
	public static final String BATCH_PARAMS = "SBD_PARAMS";

	/** primary key */
	@Id
	@Column(name = BATCH_DETAIL_ID)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "TRACEABILITY_GEN")
    @TableGenerator(name = "TRACEABILITY_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "SUIVIBATCHDETAIL_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
	private Integer id;

	/** fields */
	@Column(name = "SBD_IDSUIVIBATCH")
	private Integer idSuiviBatch;

	@Column(name = BATCH_DETAIL_DATE)
	@Temporal(TemporalType.TIMESTAMP)
	private Date date;

	@Column(name = BATCH_MESSAGE_TYPE)
	private String messageType;

	@Column(name = BATCH_MESSAGE)
	private String message;

	@Column(name = BATCH_PARAMS)
	private String params;

	@Column(name = BATCH_LINE_NUMBER)
	private Long lineNumber;

	/** Many to one */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SBD_IDSUIVIBATCH", referencedColumnName = "SB_IDEXEC", insertable = false, updatable = false)
	private SuiviBatch suiviBatch;

	/**
	 * @return the id
	 */
	public Integer getId() {
		// Ids come from row SUIVIBATCHDETAIL_PK of SFJQTPKGEN, one value per insert.
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the idSuiviBatch
	 */
	public Integer getIdSuiviBatch() {
		return idSuiviBatch;
	}

	/**
	 * @param idSuiviBatch the idSuiviBatch to set
	 */
	public void setIdSuiviBatch(Integer idSuiviBatch) {
		this.idSuiviBatch = idSuiviBatch;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the messageType
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType the messageType to set
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the params
	 */
	public String getParams() {
		return params;
	}

	/**
	 * @param params the params to set
	 */
	public void setParams(String params) {
		this.params = params;
	}

	/**
	 * @return the lineNumber
	 */
	public Long getLineNumber() {
		return lineNumber;
	}

	/**
	 * @param lineNumber the lineNumber to set
	 */
	public void setLineNumber(Long lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * @return the suiviBatch
	 */
	public SuiviBatch getSuiviBatch() {
		return suiviBatch;
	}

	/**
	 * @param suiviBatch the suiviBatch to set
	 */
	public void setSuiviBatch(SuiviBatch suiviBatch) {
		// The join column is neither insertable nor updatable, so the stored link is only
		// idSuiviBatch. Removing a detail leaves its SuiviBatch.
		this.suiviBatch = suiviBatch;
	}

	@Override
	public boolean equals(final Object other) {
		if (null == other) {
			return false;
		}
		// The check is against the base type, so any subclass instance with the same id counts as
		// equal.
		if (!(other instanceof BaseSuiviBatchDetail)) {
			return false;
		}
		BaseSuiviBatchDetail castOther = (BaseSuiviBatchDetail)other;
		// EqualsBuilder treats two nulls as equal, so two details without ids compare equal,
		// unlike in BaseBatch and BaseSuiviBatch.
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	@Override
	public int hashCode() {
		// Not cached, so it always follows the current id. The default seed is 17 and the
		// multiplier 37: a null id gives 17*37 = 629, and id 5 gives 629 + 5 = 634.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

}
