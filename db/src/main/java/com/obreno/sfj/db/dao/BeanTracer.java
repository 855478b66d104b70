package com.obreno.sfj.db.dao;

import com.obreno.sfj.common.exception.SfjBaseException;

/**
 * Defines methods of bean trace system.
 * 
 */
public interface BeanTracer 
{
    /**
     * Logs bean creation.
     * @param bean Instance of traced bean.
     * @param beanId Identifier of traced bean.
     * @throws SfjBaseException Any error having occurred during trace storage.
     */
    public void onInsert(Object bean, String beanId) throws SfjBaseException;
    
    /**
     * Logs bean modification.
     * @param oldBean Instance of old state of traced bean.
     * @param newBean Instance of new state of traced bean.
     * @param beanId Identifier of traced bean.
     * @throws SfjBaseException Any error having occurred during trace storage.
     */
    public void onUpdate(Object oldBean, Object newBean, String beanId) throws SfjBaseException;
    
    /**
     * Logs bean removing.
     * @param bean Instance of traced bean.
     * @param beanId Identifier of traced bean.
     * @throws SfjBaseException Any error having occurred during trace storage.
     */
    public void onDelete(Object bean, String beanId) throws SfjBaseException;
    
    /**
     * Flushes data to be stored.
     * @throws SfjBaseException Any error having occurred during trace storage.
     */
    public void flush() throws SfjBaseException;
}
