/*
 * Declares Parameter access keyed by the composite ParameterId: a filtered, sorted and optionally
 * paged search driven by a map, and an existence check for a code and country code pair.
 */
package com.obreno.sfj.db.dao.parameter;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.parameter.Parameter;
import com.obreno.sfj.db.model.parameter.ParameterId;

import java.util.Collection;
import java.util.Map;

public interface ParameterDao extends GenericDao<Parameter, ParameterId> {

	public Collection<Parameter> findAllByCriterias(Map<String, Object> map) throws SfjDaoException;
	
	public boolean checkExistent(String code, String codePays) throws SfjDaoException;
	
}
