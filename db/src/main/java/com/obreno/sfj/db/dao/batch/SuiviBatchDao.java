package com.obreno.sfj.db.dao.batch;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericDao;
import com.obreno.sfj.db.model.batch.SuiviBatch;

import java.util.Collection;
import java.util.Map;

/**
 * Interface definissant les methodes d'accès aux données supplémentaires
 * de l'objet {@link SuiviBatch SuiviBatch}.
 * <p>
 * Fourni les methodes de recherche de suivies des lots
 * </p>
 *
 */
public interface SuiviBatchDao extends GenericDao<SuiviBatch, Integer>  {
    /**
     * Execute une requ&ecirc;te de recherche des suivis de
     * lots par critères
     * @param criterias Critères de recherches
     * @return Collection des suivis de lots
     * @throws SfjDaoException Si une erreur survient.
     */
    Collection<SuiviBatch> findSuiviBatchByCriterias(Map<String, Object> criterias) throws SfjDaoException;
    
    /**
     * Execute une requ&ecirc;te de recherche des suivis des
     * lots par la derni&egrave;re date de traitement
     * @param idBatch Nom du lot recherché
     * @param isActive Statut du suivi recherché
     * @return Dernier suivi de lot
     * @throws SfjDaoException Si une erreur survient.
     */
    SuiviBatch findLastSuiviBatch(String idBatch, boolean isActive) throws SfjDaoException;
    
    /**
     * Execute une requ&ecirc;te de recherche des suivis des
     * lots par la derni&egrave;re date de traitement et par code pays.
     * @param idBatch Début du nom du lot recherché
     * @param codePays Fin du nom du lot recherché
     * @param isActive Statut du suivi recherché
     * @return Dernier suivi de lot
     * @throws SfjDaoException Si une erreur survient.
     */
    SuiviBatch findLastSuiviBatch(String idBatch, String codePays, boolean isActive) throws SfjDaoException;
}
