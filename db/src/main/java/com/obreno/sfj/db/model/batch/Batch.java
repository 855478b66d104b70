package com.obreno.sfj.db.model.batch;

import com.obreno.sfj.db.model.batch.base.BaseBatch;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Concrete entity for table SFJQTBATCH. Columns, id generation and equality all come from
 * BaseBatch.
 */
@Entity
@Table(name = "SFJQTBATCH")
public class Batch extends BaseBatch {

	private static final long serialVersionUID = 1L;

	public Batch() {
		super();
	}

	public Batch(Integer id) {
		super(id);
	}

	public Batch(Integer id, String lbNom) {
		super(id, lbNom);
	}

}
