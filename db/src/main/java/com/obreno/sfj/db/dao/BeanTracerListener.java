/*
 * Traces Hibernate inserts, updates and deletes of one exact entity class and forwards them, with
 * a JSON identifier, to the BeanTracer bean fetched from the Spring context at each event. Each
 * post-commit handler unwraps the entity's real class, ignores events for any other class, passes
 * the entity through JaversUtils.CONVERTER.transtype and hands the result on. For updates, a
 * second transtype of the new bean becomes the old bean, and the old values of Hibernate's dirty
 * properties are written back into it through cached JavaBeans setters. Flush and auto-flush
 * events both call the tracer's flush. Checked tracer errors are logged and rethrown as
 * BeanTracerException.
 */
package com.obreno.sfj.db.dao;

import com.obreno.sfj.common.exception.SfjBaseException;
import com.obreno.sfj.db.dao.impl.hibernate.JaversUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ClassUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.event.spi.AutoFlushEvent;
import org.hibernate.event.spi.AutoFlushEventListener;
import org.hibernate.event.spi.FlushEvent;
import org.hibernate.event.spi.FlushEventListener;
import org.hibernate.event.spi.PostCommitDeleteEventListener;
import org.hibernate.event.spi.PostCommitInsertEventListener;
import org.hibernate.event.spi.PostCommitUpdateEventListener;
import org.hibernate.event.spi.PostDeleteEvent;
import org.hibernate.event.spi.PostInsertEvent;
import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.persister.entity.EntityPersister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bean traces listener.<br />
 * Uses hibernate events.
 * 
 * 
 * @param <T> Type of listened bean class.
 */
class BeanTracerListener<T> implements PostCommitInsertEventListener, PostCommitUpdateEventListener, PostCommitDeleteEventListener, FlushEventListener, AutoFlushEventListener 
{
    /**
     * Reserved.
     */
    private static final long serialVersionUID = 5893744670192262205L;
    /**
     * Thrown when an update event lacks the old state, the dirty indices or the old bean needed to
     * rebuild the previous state; nothing in this class catches it, so it escapes from
     * onPostUpdate.
     */
    public static class DirtySetterException extends RuntimeException
    {
        /**
         * Reserved.
         */
        private static final long serialVersionUID = -2872675373386930359L;

        /**
         * Constructor.
         * @param message Message.
         */
        public DirtySetterException(final String message) 
        {
            super(message);
        }
    }
    
    private static final Logger LOGGER = LoggerFactory.getLogger(BeanTracerListener.class);
    /**
     * Shared cache of property descriptors per bean class, keyed by property name; every read and
     * write of it happens while holding its own lock.
     */
    private static final Map<Class<?>, Map<String, PropertyDescriptor>> MASTER_DESCRIPTORS = new HashMap<>();
    /**
     * Per-thread view of the cache, seeded with a snapshot of the shared map the first time a
     * thread uses it, so later lookups of known classes take no lock.
     */
    private static final ThreadLocal<Map<Class<?>, Map<String, PropertyDescriptor>>> DESCRIPTORS = new ThreadLocal<Map<Class<?>, Map<String, PropertyDescriptor>>>() 
    { 
        @Override 
        protected Map<Class<?>, Map<String, PropertyDescriptor>> initialValue() 
        { 
            Map<Class<?>, Map<String, PropertyDescriptor>> result;
            synchronized (MASTER_DESCRIPTORS)
            {
                result = new HashMap<>(MASTER_DESCRIPTORS);                
            }
            return result;            
        } 
    };
    /**
     * Looks in the thread map first, then in the shared map under its lock, and introspects the
     * class only when neither has it; the result ends up in both maps. A thread whose own map
     * lacks a class that another thread already introspected takes the shared entry without
     * introspecting again. IntrospectionException from Introspector propagates to the caller.
     */
    private static final Map<String, PropertyDescriptor> getPropertyDescriptors(final Class<?> type) throws IntrospectionException
    {
        final Map<Class<?>, Map<String, PropertyDescriptor>> descriptors = DESCRIPTORS.get();
        Map<String, PropertyDescriptor> result = descriptors.get(type);
         
        if (result == null)
        {
            synchronized (MASTER_DESCRIPTORS)
            {
                result = MASTER_DESCRIPTORS.get(type);
                if (result == null)
                {
                    final BeanInfo beanInfo = Introspector.getBeanInfo(type);
                    final PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
                    result = new HashMap<>();
                    for (PropertyDescriptor propertyDescriptor : propertyDescriptors)
                    {
                        result.put(propertyDescriptor.getName(), propertyDescriptor);
                    }
                    MASTER_DESCRIPTORS.put(type, result);
                }
            }
            descriptors.put(type, result);
        }
        assert result != null : "PropertyDescriptor not found for " + type;
        return result;
    }
    
    /**
     * Takes the id part of JaversUtils.ID_BUILDER's instance id for the bean and turns it to JSON
     * with JaversUtils.CONVERTER; this string is the beanId of every tracer call made here.
     */
    private static String getBeanId(final Object bean)
    {
        return JaversUtils.CONVERTER.toJson(JaversUtils.ID_BUILDER.instanceId(bean).getCdoId());
    }
        
    /**
     * Asked for the tracer on every event rather than once, so each call reaches whatever
     * BeanTracer bean the Spring context holds at that moment.
     */
    private final BeanTracerSpringContextAccessor contextAccessor;
    private final Class<T> beanClass;

    /**
     * Constructor.     
     * @param contextAccessor The bean diff application context.         
     * @param beanClass The listened bean class.
     */
    BeanTracerListener(final BeanTracerSpringContextAccessor contextAccessor, final Class<T> beanClass)
    {
        this.contextAccessor = contextAccessor;
        this.beanClass = beanClass;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return "{BeanTracerListener<" + this.beanClass.getName() + ">}";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override   
    @SuppressWarnings("unchecked")
    public void onPostInsert(final PostInsertEvent event) 
    {
        final T bean = (T) event.getEntity();
        final Class<? extends T> type = (Class<? extends T>) Hibernate.getClass(bean);
        // Exact class match: entities of a subclass or another class are skipped, so one listener
        // instance serves one class. Hibernate.getClass gives the real class behind a lazy proxy.
        if (type == this.beanClass)
        {            
            this.onInsert((T) JaversUtils.CONVERTER.transtype(bean, type), getBeanId(bean));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override   
    public void onPostInsertCommitFailed(final PostInsertEvent event) 
    {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override   
    @SuppressWarnings("unchecked")
    public void onPostUpdate(final PostUpdateEvent event) 
    {     
        final T bean = (T) event.getEntity();
        final Class<? extends T> type = (Class<? extends T>) Hibernate.getClass(bean);   
        if (type == this.beanClass)
        {            
            final String beanId = getBeanId(bean);
            final T newBean = (T) JaversUtils.CONVERTER.transtype(bean, type);
            // propertyNames and oldState are parallel arrays indexed by property position, and
            // dirtyProps holds positions into them.
            final String[] propertyNames = event.getPersister().getPropertyNames();
            final int[] dirtyProps = event.getDirtyProperties();
            final Object[] oldState = event.getOldState();
            final Object[] newState = event.getState();
                                
            // The old bean starts from the new bean, so unchanged properties already hold their
            // current values; setDirtyProperties then overwrites only the changed ones.
            final T oldBean = (T) JaversUtils.CONVERTER.transtype(newBean, type);
            
            this.setDirtyProperties(propertyNames, dirtyProps, oldState, newState, oldBean, type);
         
            this.onUpdate(oldBean, newBean, beanId);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override   
    public void onPostUpdateCommitFailed(final PostUpdateEvent event) 
    {
        // Nothing to do
    }

    private void setDirtyProperties(final String[] propertyNames, final int[] dirtyProps, final Object[] oldState, final Object[] newState, final T oldBean, final Class<? extends T> type)
    {
        // All three inputs are required; a null dirty index array, old state or old bean aborts
        // the update trace with DirtySetterException instead of sending a partly rebuilt old bean.
        if (oldState != null && oldBean != null && dirtyProps != null)
        {
            try
            {                                
                final Map<String, PropertyDescriptor> propertyDescriptors = getPropertyDescriptors(type);                            
                // Example: with propertyNames {"name", "age"}, dirtyProps {1} and oldState {"Bob",
                // 30}, only age is restored, by calling the age setter of oldBean with 30.
                for (int dirtyProp : dirtyProps)
                {
                    final String propertyName = propertyNames[dirtyProp];
                    final PropertyDescriptor propertyDescriptor = propertyDescriptors.get(propertyName);
                    this.setDirtyProperty(propertyName, oldState[dirtyProp], oldBean, propertyDescriptor);
                }
            }
            catch (final IntrospectionException exception)
            {
                // An introspection failure skips every dirty property, yet the update is still
                // traced, with the old bean holding current values throughout.
                LOGGER.error("Invalid introspection for " + type, exception);
            }
        }
        else
        {
            throw new DirtySetterException("Missing old value"); 
        }    
    }
    
    /**
     * Failures are logged, never thrown, so one bad property does not stop the others. A primitive
     * getter takes its boxed value, as int takes Integer. A missing setter or a null passed to a
     * primitive setter ends in the RuntimeException catch.
     */
    private void setDirtyProperty(final String propertyName, final Object dirtyProp, final T oldBean, final PropertyDescriptor propertyDescriptor)
    {
        try
        {
            // A null old value skips the type check below and goes straight to the setter; a
            // non-null value whose class the getter's type rejects is only logged, and the
            // property keeps its current value.
            if (propertyDescriptor == null)
            {
                LOGGER.error("Invalid descriptor for property " + propertyName + ": not found");
            }
            else if (dirtyProp != null && !ClassUtils.primitiveToWrapper(propertyDescriptor.getReadMethod().getReturnType()).isAssignableFrom(dirtyProp.getClass()))
            {
                LOGGER.error("Invalid descriptor for property " + propertyDescriptor.getName() + ": cannot assign " + dirtyProp.getClass().getName() + " to " + propertyDescriptor.getReadMethod().getReturnType().getName());
                
            }
            else
            {
                propertyDescriptor.getWriteMethod().invoke(oldBean, dirtyProp);
            }
        }
        catch (IllegalAccessException | InvocationTargetException | RuntimeException exception)
        {
            // A property with no getter also ends here, since the type check then throws
            // NullPointerException for any non-null old value.
            LOGGER.error("Could not set old property: " + propertyDescriptor.getName(), exception);
        }      
    }
    
    /**
     * {@inheritDoc}
     */
    @Override   
    @SuppressWarnings("unchecked")
    public void onPostDelete(final PostDeleteEvent event) 
    {      
        final T bean = (T) event.getEntity();
        final Class<? extends T> type = (Class<? extends T>) Hibernate.getClass(bean);
        if (type == this.beanClass)
        {           
            this.onDelete((T) JaversUtils.CONVERTER.transtype(bean, type), getBeanId(bean));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override   
    public void onPostDeleteCommitFailed(final PostDeleteEvent event) 
    {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override   
    public boolean requiresPostCommitHanding(final EntityPersister persister) 
    {
        // Returning true for every persister asks Hibernate for post-commit handling of all entity
        // types; the class check in each handler narrows them to beanClass.
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override   
    public void onFlush(final FlushEvent event) throws HibernateException 
    {
        // Explicit flushes and auto-flushes are treated alike; both reach the tracer's flush.
        this.onFlush();
    }

    /**
     * {@inheritDoc}
     */
    @Override   
    public void onAutoFlush(final AutoFlushEvent event) throws HibernateException 
    {
        this.onFlush();
    }
        
    /**
     * Logs bean creation.
     * @param bean Instance of traced bean.
     * @param beanId Identifier of traced bean.
     */
    private void onInsert(final T bean, final String beanId) 
    {
        // Checked only with assertions enabled: the transtyped bean must be exactly beanClass, not
        // a subclass or proxy.
        assert bean.getClass() == this.beanClass;        
        try
        {
            this.contextAccessor.getBeanTracer().onInsert(bean, beanId);
        }
        catch (final SfjBaseException exception)
        {
            LOGGER.error("onInsert", exception);
            // Hibernate listener methods cannot declare SfjBaseException, so the error is logged
            // and rethrown unchecked, with the original as cause.
            throw new BeanTracerException(exception);
        }
    }
    
    /**
     * Logs bean modification.
     * @param oldBean Instance of old state of traced bean, with dirty properties set to their old values.
     * @param newBean Instance of new state of traced bean.
     * @param beanId Identifier of traced bean.
     */
    private void onUpdate(final T oldBean, final T newBean, final String beanId)
    {
        assert newBean.getClass() == this.beanClass;
        try
        {
            this.contextAccessor.getBeanTracer().onUpdate(oldBean, newBean, beanId);
        }
        catch (final SfjBaseException exception)
        {
            LOGGER.error("onUpdate", exception);
            throw new BeanTracerException(exception);
        }
    }
    
    /**
     * Logs bean removing.
     * @param bean Instance of traced bean.
     * @param beanId Identifier of traced bean.
     */
    private void onDelete(final T bean, final String beanId)
    {
        assert bean.getClass() == this.beanClass;
        try
        {
            this.contextAccessor.getBeanTracer().onDelete(bean, beanId);
        }
        catch (final SfjBaseException exception)
        {
            LOGGER.error("onRemove", exception);
            throw new BeanTracerException(exception);
        }
    }
    
    /**
     * Flushes data to be stored.
     */
    private void onFlush()
    {
        try
        {
            // Unlike the entity handlers, this applies no class filter, so the listener calls the
            // tracer's flush on every flush event it receives.
            this.contextAccessor.getBeanTracer().flush();
        }
        catch (final SfjBaseException exception)
        {
            LOGGER.error("onFlush", exception);
            throw new BeanTracerException(exception);
        }
    }
}
