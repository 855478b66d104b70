package com.obreno.sfj.db.dao;

import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.model.tracer.BeanDiff;
import com.obreno.sfj.db.model.tracer.BeanDiffCriteria;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Interface of {@link BeanDiffDao} data access object.
 * 
 */
public interface BeanDiffDao extends GenericDao<BeanDiff, Integer>
{    
    /**
     * Purges all older records than a given timestamp      
     * @param beforeDate The timestamp.
     * @throws SfjDaoException Any error occured during the purge.
     * @return The number of entities which have been purged.
     */
    public int purgeOld(Date beforeDate) throws SfjDaoException;
    
    /**
     * Purges all records for a given bean class and id
     * @param <T> The bean type.
     * @param <K> The id type.
     * @param beanClass The bean class.
     * @param beanId The bean id.
     * @throws SfjDaoException Any error occured during the purge.
     * @return The number of entities which have been purged.
     */
    public <T, K extends Serializable> int purgeBean(Class<T> beanClass, K beanId) throws SfjDaoException;
    
    /**
     * Purges all records for a given bean.
     * @param <T> The bean type.
     * @param bean the bean.
     * @throws SfjDaoException Any error occured during the purge.
     * @return The number of entities which have been purged.
     */
    public <T> int purgeBean(T bean) throws SfjDaoException;
    
    /**
     * Purges unreferenced diffs. 
     * @throws SfjDaoException Any error occured during the purge.
     * @return The number of entities which have been purged.
     */    
    public int purgeUnreferenced() throws SfjDaoException;
    
    /**
     * Finds list of BeanDiff objects by parameters searching through BeanDiffCriterias. 
     * @param params The bean diff criterias.
     * @throws SfjDaoException Any error occured during the search.
     * @return a list of BeanDiff objects.
     */
    public Collection<BeanDiff> findByParams(BeanDiffCriteria params) throws SfjDaoException;
    
    /**
     * Finds a list of distinct values of bean diff by one value 
     * @param distinctBy The value to distinct by, eg. e.user or o.beanContext.
     * @param params The bean diff criterias.
     * @throws SfjDaoException Any error occured during the search.
     * @return the list of distinct values of bean diff by one value.
     */
    public Collection<Object> findDistinctListByParams(String distinctBy, BeanDiffCriteria params) throws SfjDaoException;
}
