package com.obreno.sfj.db.dao.test;

import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.model.test.InsertTracedItem;

import javax.inject.Named;

/**
 * A caller's DAO of an entity of which only the inserts are traced.
 */
@Named
public class InsertTracedItemDao extends GenericHibernateDao<InsertTracedItem, Integer> {
}
