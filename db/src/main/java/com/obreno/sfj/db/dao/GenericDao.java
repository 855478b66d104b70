package com.obreno.sfj.db.dao;

import com.obreno.sfj.common.exception.SfjDaoException;

import java.io.Serializable;
import java.util.Collection;

/**
 * Generic interface of Data Access Object.
 * Defines input/output layer of oriented objects data model. This interface defines Create, Read,
 * Update and Delete operations.
 * 
 * @param <T> Any Data Transfer Object class.
 * @param <K> Key identifying T data.
 */
public interface GenericDao<T, K extends Serializable>
{           
    /**
     * Saves entity to the data store.
     * @param entity A non-persistent object instance.            
     * @return Updated entity.
     * @throws SfjDaoException Any error having occured during creation.
     */
    public T create(T entity) throws SfjDaoException;

    /**
     * Updates entity to the data store.
     * @param entity A non-persistent object instance.            
     * @return Updated entity.
     * @throws SfjDaoException Any error having occured during update.
     */
    public T update(T entity) throws SfjDaoException;
    
    /**
     * Merges entity to the data store, eg. does either create or update in a session.
     * @param entity A non-persistent object instance.            
     * @return Updated entity.
     * @throws SfjDaoException Any error having occured during merge.
     */
    public T merge(T entity) throws SfjDaoException;
    
    /**
     * Creates entity in the data store or updates an existing one.
     * @param entity A non-persistent object instance.            
     * @return Updated entity.
     * @throws SfjDaoException Any error having occured during creation or update.
     */
    public T createOrUpdate(T entity) throws SfjDaoException;
    
    /**
     * Gets an entity corresponding to the primary key.
     * @param id The identifier.
     * @return The entity.
     * @throws SfjDaoException Any error having occured during search.
     */
    public T findById(K id) throws SfjDaoException;
    
    /**
     * Loads an entity corresponding to the primary key.
     * @param id The identifier.
     * @return The entity.
     * @throws SfjDaoException Any error having occured during search.
     */
    public T loadById(K id) throws SfjDaoException;
    
    /**
     * Retrieves all the objects listed in a table.
     * @return The collection of all entities.
     * @throws SfjDaoException Any error having occurred during search.
     */
    public Collection<T> findAll() throws SfjDaoException;
       
    /**
     * Deletes bean from its associated primary key.
     * @param id Identifier.
     * @throws SfjDaoException Any error having occurred during deletion.
     */
    public void deleteById(K id) throws SfjDaoException;
    
    /**
     * Deletes entity.
     * @param entity Entity to delete.
     * @throws SfjDaoException Any error having occurred during deletion.
     */
    public void delete(T entity) throws SfjDaoException;
}
