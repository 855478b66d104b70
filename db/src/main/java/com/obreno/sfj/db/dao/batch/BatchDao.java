package com.obreno.sfj.db.dao.batch;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.batch.Batch;

/**
 * Interface definissant les methodes d'accès aux données supplémentaires
 * de l'objet {@link com.obreno.sfj.db.model.batch.Batch Batch}.
 * <p>
 * Fourni les methodes de recherche de lots
 * </p>
 *
 */
public interface BatchDao extends GenericDao<Batch, Integer>{
    /**
     * Execute une requête de recherche par nom de lot.
     * @param batchName Nom du lot à trouver.
     * @return Lot trouvé, <code>null</code> sinon.
     * @throws SfjDaoException Si une erreur survient.
     */
    Batch findByName(String batchName) throws SfjDaoException;
    /**
     * Execute une requête de recherche par nom technique de lot.
     * @param technicalName Nom technique du lot à trouver.
     * @return Lot trouvé, <code>null</code> sinon.
     * @throws SfjDaoException Si une erreur survient.
     */
    Batch findByTechnicalName(String technicalName) throws SfjDaoException;
}
