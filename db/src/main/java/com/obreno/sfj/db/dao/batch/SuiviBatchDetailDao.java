package com.obreno.sfj.db.dao.batch;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.batch.SuiviBatchDetail;

import java.util.Collection;
import java.util.Map;

/**
 * Interface definissant les methodes d'accès aux données supplémentaires
 * de l'objet {@link SuiviBatchDetail SuiviBatchDetail}.
 *
 */
public interface SuiviBatchDetailDao extends GenericDao<SuiviBatchDetail, Integer>  {
    /**
     * Recherche la liste des suiviBatchDetail.
     *
     * @param criterias Critères de recherches
     *
     * @return une liste de suivi batch detail.
     * @throws SfjDaoException Si une erreur survient.
     */
    public Collection<SuiviBatchDetail> findAllByCriterias(Map<String, Object> criterias) throws SfjDaoException;
}
