package com.obreno.sfj.db.dao;

/**
 * Interface which defines diff context.
 * 
 */
public interface BeanTracerContext 
{
    /**
     * Gets current connected user.
     * @return The user.
     */
    public String getUser();
    
    /**
     * Sets current connected user.
     * @param user The user.
     */
    public void setUser(String user);
    
    /**
     * Gets current context.
     * @return The context.
     */
    public String getContext();
    
    /**
     * Sets current context.
     * @param context The context.
     */
    public void setContext(String context);
}
