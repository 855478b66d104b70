/*
 * Keeps the Spring ApplicationContext that Spring hands in and serves the BeanTracer bean from it
 * on demand.
 */
package com.obreno.sfj.db.dao;

import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring context accessor class. 
 *
 */
@Singleton
@Named
public final class BeanTracerSpringContextAccessor implements ApplicationContextAware 
{    
    private static final Logger LOGGER = LoggerFactory.getLogger(BeanTracerSpringContextAccessor.class);
    /**
     * Static, so every holder of an accessor, each listener included, reads the context set most
     * recently; getBeanTracer needs setApplicationContext to have run first.
     */
    private static ApplicationContext CONTEXT;    
    
    /**
     * {@inheritDoc}
     */
    @Override    
    public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException 
    {
        LOGGER.trace("BeanTracerContext: context is {}", applicationContext);
        CONTEXT = applicationContext;
    }

    /**
     * Gets the bean trace system callback.
     * @return The callback.
     */
    public BeanTracer getBeanTracer()
    {
        return CONTEXT.getBean(BeanTracer.class);
    }
}
