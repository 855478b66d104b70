package com.obreno.sfj.db.dao.test;

import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.model.test.TracedItem;

import javax.inject.Named;

/**
 * A caller's DAO of a traced entity.
 */
@Named
public class TracedItemDao extends GenericHibernateDao<TracedItem, Integer> {
}
