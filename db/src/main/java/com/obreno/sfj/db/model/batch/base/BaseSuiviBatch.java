package com.obreno.sfj.db.model.batch.base;

import com.obreno.sfj.db.model.batch.Batch;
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
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * Mapped base for SuiviBatch, one row per batch execution in the table chosen by the subclass.
 */
@MappedSuperclass
public abstract class BaseSuiviBatch implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String REF = "suiviBatch";

	// property constants
	public static String PROP_BATCH = "batch";
	/**
	 * Java property names for string-based queries. They must match the field names below.
	 */
	public static String PROP_SB_NB_SELECT = "sbNbSelect";
	public static String PROP_SB_NB_ENR = "sbNbEnr";
	public static String PROP_SB_DT_FIN = "sbDtFin";
	public static String PROP_SB_DT_TRAIT = "sbDtTrait";
	public static String PROP_SB_IDBATCH = "sbIdbatch";
	public static String PROP_ID = "id";
	public static String PROP_SB_DT_DEB = "sbDtDeb";
	public static String PROP_SB_MESSAGE = "sbMessage";
	public static String PROP_SB_PARAMS = "sbParams";
	public static String PROP_SB_STATUT = "sbStatut";
	public static String PROP_SB_NB_ERR = "sbNbErr";
	public static String PROP_SB_NB_WARN = "sbNbWarn";

	public static final String COL_SB_ID_EXEC = "SB_IDEXEC";
	public static final String COL_SB_DT_TRAIT = "SB_DTTRAIT";
	public static final String COL_SB_DT_DEB = "SB_DEB";
	public static final String COL_SB_DT_FIN = "SB_FIN";
	public static final String COL_SB_MESSAGE = "SB_MESSAGE";
	public static final String COL_SB_PARAMS = "SB_PARAMS";
	public static final String COL_SB_STATUT = "SB_STATUT";
	public static final String COL_SB_NB_ENR = "SB_NBENR";
	public static final String COL_SB_NB_ERR = "SB_NBERR";
	public static final String COL_SB_NB_WARN = "SB_NBWARN";
	public static final String COL_SB_NB_SELECT = "SB_NBSELECT";
	public static final String COL_SB_ID_BATCH = "SB_IDBATCH";

	/**
	 * Default constructor
	 */
	public BaseSuiviBatch() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseSuiviBatch(Integer id) {
		this.setId(id);
		initialize();
	}

	/**
	 * Constructor for required fields
	 */
	public BaseSuiviBatch(Integer id, Integer sbIdbatch, Date sbDtTrait, boolean sbStatut, Date sbDtDeb) {
		this.setId(id);
		this.setSbIdbatch(sbIdbatch);
		this.setSbDtTrait(sbDtTrait);
		this.setSbStatut(sbStatut);
		this.setSbDtDeb(sbDtDeb);
		initialize();
	}

	/**
	 * Empty hook, always the last step of each constructor.
	 */
	protected void initialize() {}

	/**
	 * Cached hash. Integer.MIN_VALUE means not yet computed, and setId resets it to that.
	 */
	@Transient
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	@Id
	@Column(name = COL_SB_ID_EXEC)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "TRACEABILITY_GEN")
    @TableGenerator(name = "TRACEABILITY_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "SUIVIBATCH_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
	private Integer id;

	// fields
	@Column(name = COL_SB_ID_BATCH)
	private Integer sbIdbatch;

	@Column(name = COL_SB_DT_TRAIT)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sbDtTrait;

	/**
	 * The yes_no type stores the boolean as 'Y' or 'N' rather than as a numeric column.
	 */
	@Column(name = COL_SB_STATUT)
	@Type(type = "yes_no")
	private boolean sbStatut;

	@Column(name = COL_SB_MESSAGE)
	private String sbMessage;

	@Column(name = COL_SB_PARAMS)
	private String sbParams;

	@Column(name = COL_SB_NB_ENR)
	private Integer sbNbEnr;

	@Column(name = COL_SB_NB_ERR)
	private Integer sbNbErr;

	@Column(name = COL_SB_NB_WARN)
	private Integer sbNbWarn;

	@Column(name = COL_SB_NB_SELECT)
	private Integer sbNbSelect;

	@Column(name = COL_SB_DT_DEB)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sbDtDeb;

	@Column(name = COL_SB_DT_FIN)
	@Temporal(TemporalType.TIMESTAMP)
	private Date sbDtFin;

	// many to one
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = COL_SB_ID_BATCH, referencedColumnName = "LB_IDBATCH", insertable = false, updatable = false)
	private Batch batch;

	/**
	 * Ids come from row SUIVIBATCH_PK of SFJQTPKGEN, one value per insert since allocationSize is
	 * 1.
	 */
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
		this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Return the value associated with the column: SB_IDBATCH
	 */
	public Integer getSbIdbatch() {
		return sbIdbatch;
	}

	/**
	 * Set the value related to the column: SB_IDBATCH
	 * 
	 * @param sbIdbatch the SB_IDBATCH value
	 */
	public void setSbIdbatch(Integer sbIdbatch) {
		this.sbIdbatch = sbIdbatch;
	}

	/**
	 * Return the value associated with the column: SB_DTTRAIT
	 */
	public Date getSbDtTrait() {
		return sbDtTrait;
	}

	/**
	 * Set the value related to the column: SB_DTTRAIT
	 * 
	 * @param sbDtTrait the SB_DTTRAIT value
	 */
	public void setSbDtTrait(Date sbDtTrait) {
		this.sbDtTrait = sbDtTrait;
	}

	/**
	 * Return the value associated with the column: SB_STATUT
	 */
	public boolean isSbStatut() {
		return sbStatut;
	}

	/**
	 * Set the value related to the column: SB_STATUT
	 * 
	 * @param sbStatut the SB_STATUT value
	 */
	public void setSbStatut(boolean sbStatut) {
		this.sbStatut = sbStatut;
	}

	/**
	 * Return the value associated with the column: SB_MESSAGE
	 */
	public String getSbMessage() {
		return sbMessage;
	}

	/**
	 * Set the value related to the column: SB_MESSAGE
	 * 
	 * @param sbMessage the SB_MESSAGE value
	 */
	public void setSbMessage(String sbMessage) {
		this.sbMessage = sbMessage;
	}

	/**
	 * Return the value associated with the column: SB_NBENR
	 */
	public Integer getSbNbEnr() {
		return sbNbEnr;
	}

	/**
	 * Set the value related to the column: SB_NBENR
	 * 
	 * @param sbNbEnr the SB_NBENR value
	 */
	public void setSbNbEnr(Integer sbNbEnr) {
		this.sbNbEnr = sbNbEnr;
	}

	/**
	 * Return the value associated with the column: SB_NBERR
	 */
	public Integer getSbNbErr() {
		return sbNbErr;
	}

	/**
	 * Set the value related to the column: SB_NBERR
	 * 
	 * @param sbNbErr the SB_NBERR value
	 */
	public void setSbNbErr(Integer sbNbErr) {
		this.sbNbErr = sbNbErr;
	}

	/**
	 * Return the value associated with the column: SB_NBWARN
	 */
	public Integer getSbNbWarn() {
		return sbNbWarn;
	}

	/**
	 * Set the value related to the column: SB_NBWARN
	 * 
	 * @param sbNbWarn the SB_NBWARN value
	 */
	public void setSbNbWarn(Integer sbNbWarn) {
		this.sbNbWarn = sbNbWarn;
	}

	/**
	 * Return the value associated with the column: SB_NBSELECT
	 */
	public Integer getSbNbSelect() {
		return sbNbSelect;
	}

	/**
	 * Set the value related to the column: SB_NBSELECT
	 * 
	 * @param sbNbSelect the SB_NBSELECT value
	 */
	public void setSbNbSelect(Integer sbNbSelect) {
		this.sbNbSelect = sbNbSelect;
	}

	/**
	 * Return the value associated with the column: SB_DEB
	 */
	public Date getSbDtDeb() {
		return sbDtDeb;
	}

	/**
	 * Set the value related to the column: SB_DEB
	 * 
	 * @param sbDtDeb the SB_DEB value
	 */
	public void setSbDtDeb(Date sbDtDeb) {
		this.sbDtDeb = sbDtDeb;
	}

	/**
	 * Return the value associated with the column: SB_FIN
	 */
	public Date getSbDtFin() {
		return sbDtFin;
	}

	/**
	 * Set the value related to the column: SB_FIN
	 * 
	 * @param sbDtFin the SB_FIN value
	 */
	public void setSbDtFin(Date sbDtFin) {
		this.sbDtFin = sbDtFin;
	}

	/**
	 * The batch link is read-only. SB_IDBATCH is written only through sbIdbatch, because the join
	 * column is neither insertable nor updatable.
	 */
	public Batch getBatch() {
		return batch;
	}

	/**
	 * Setting batch alone does not change the stored SB_IDBATCH. Removing this entity leaves the
	 * linked Batch.
	 */
	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Return the value associated with the column: SB_PARAMS
	 */
	public String getSbParams() {
		return sbParams;
	}

	/**
	 * Set the value related to the column: SB_PARAMS
	 * 
	 * @param sbParams the SB_PARAMS value
	 */
	public void setSbParams(String sbParams) {
		this.sbParams = sbParams;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		// Equal only to SuiviBatch instances with the same non-null id. A null id on either side
		// gives false.
		if (!(obj instanceof SuiviBatch)) {
			return false;
		}
		else {
			SuiviBatch suiviBatch = (SuiviBatch)obj;
			if (null == this.getId() || null == suiviBatch.getId()) {
				return false;
			}
			else {
				return (this.getId().equals(suiviBatch.getId()));
			}
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) {
				// With no id, the identity hash is returned uncached, so the value changes after
				// the id is assigned.
				return super.hashCode();
			}
			else {
				// For example, a SuiviBatch with id 12 hashes
				// "com.obreno.sfj.db.model.batch.SuiviBatch:12".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode(); //$NON-NLS-1$
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
