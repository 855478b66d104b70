package com.obreno.sfj.db.model.batch.base;

import com.obreno.sfj.db.model.batch.Batch;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class BaseBatch implements Serializable {

	private static final long serialVersionUID = 1L;

	public static String REF = "batch"; //$NON-NLS-1$

	// property constants
	public static String PROP_ID = "id"; //$NON-NLS-1$
	/**
	 * PROP_ constants name Java properties, COL_ constants name table columns. Each must stay in
	 * step with the field or mapping it refers to.
	 */
	public static String PROP_LB_NOM = "lbNom"; //$NON-NLS-1$
	public static String PROP_LB_NOM_TECHNIQUE = "lbNomTechnique"; //$NON-NLS-1$

	public static String COL_LB_NOM = "LB_NOM"; //$NON-NLS-1$
	public static String COL_LB_NOM_TECHNIQUE = "LB_NOM_TECHNIQUE"; //$NON-NLS-1$

	/**
	 * Default constructor
	 */
	public BaseBatch() {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseBatch(Integer id) {
		this.setId(id);
		initialize();
	}

	/**
	 * Constructor for required fields
	 */
	public BaseBatch(Integer id, String lbNom) {
		// Fields are set before initialize, so an overriding initialize already sees id and lbNom.
		this.setId(id);
		this.setLbNom(lbNom);
		initialize();
	}

	/**
	 * Empty hook, called last by every constructor.
	 */
	protected void initialize() {}

	/**
	 * Cached hash. Integer.MIN_VALUE means not yet computed.
	 */
	@Transient
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	@Id
	@Column(name = "LB_IDBATCH")
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "TRACEABILITY_GEN")
    @TableGenerator(name = "TRACEABILITY_GEN", table = "SFJQTPKGEN", pkColumnName = "GEN_NAME", pkColumnValue = "BATCH_PK", valueColumnName = "GEN_VAL", allocationSize = 1, initialValue = 1)
	private Integer id;

	// fields
	@Column(name = "LB_NOM")
	private String lbNom;

	@Column(name = "LB_NOM_TECHNIQUE")
	private String lbNomTechnique;

	/**
	 * Return the unique identifier of this class
	 **/
	public Integer getId() {
		// Ids come from row BATCH_PK of SFJQTPKGEN. With allocationSize 1, each insert takes
		// exactly one value.
		return id;
	}

	/**
	 * Set the unique identifier of this class
	 **/
	public void setId(Integer id) {
		this.id = id;
		// Clears the cached hash so the next hashCode call reflects the new id.
		this.hashCode = Integer.MIN_VALUE;
	}

	/**
	 * Return the value associated with the column: LB_NOM
	 */
	public String getLbNom() {
		return lbNom;
	}

	/**
	 * Set the value related to the column: LB_NOM
	 * 
	 * @param lbNom the LB_NOM value
	 */
	public void setLbNom(String lbNom) {
		this.lbNom = lbNom;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		// Only Batch instances can be equal. If either id is null the result is false, even when
		// obj is this object.
		if (!(obj instanceof Batch)) {
			return false;
		}
		else {
			Batch batch = (Batch)obj;
			if (null == this.getId() || null == batch.getId()) {
				return false;
			}
			else {
				return (this.getId().equals(batch.getId()));
			}
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) {
				// With no id, the identity hash is returned and not cached, so the hash changes
				// once an id is set.
				return super.hashCode();
			}
			else {
				// Uses the runtime class name. For example, a Batch with id 5 hashes the string
				// "com.obreno.sfj.db.model.batch.Batch:5".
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

	public String getLbNomTechnique() {
		return lbNomTechnique;
	}

	public void setLbNomTechnique(String lbNomTechnique) {
		this.lbNomTechnique = lbNomTechnique;
	}

}
