package com.obreno.sfj.db.dao;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.GenericTypeResolver;

/**
 * Resolves, once per DAO class, the entity class that the DAO gives to its generic DAO class, and
 * whether that entity is traced.
 * 
 * @param <D>
 *            the type of the DAO
 * @param <T>
 *            the type of POJO associated to the DAO
 * @param <K>
 *            the type of primary key
 */
public final class BeanTracerResolver<D, T, K extends Serializable> {

    private static final Logger LOGGER = LoggerFactory.getLogger(BeanTracerResolver.class);

    /** Resolvers by DAO class. */
    private static final Map<Class<?>, BeanTracerResolver<?, ?, ?>> RESOLVERS = new HashMap<>();

    private final Class<D> daoClass;

    private final Class<T> beanClass;

    private BeanTracerResolver(final Class<D> daoClass, final Class<T> beanClass) {
        this.daoClass = daoClass;
        this.beanClass = beanClass;
    }

    /**
     * Gets the resolver of a DAO class.
     * 
     * @param genericDaoClass
     *            the generic DAO class that the DAO class extends, directly or not
     * @param daoClass
     *            the concrete DAO class
     * @return the resolver of the DAO class
     */
    @SuppressWarnings("unchecked")
    public static synchronized <D> BeanTracerResolver<D, ?, ?> getByDaoClass(final Class<?> genericDaoClass, final Class<D> daoClass) {
        BeanTracerResolver<D, ?, ?> result = (BeanTracerResolver<D, ?, ?>) RESOLVERS.get(daoClass);
        if (result == null) {
            // The first type argument given to the generic DAO class is the entity, the second the
            // key.
            final Class<?>[] typeArguments = GenericTypeResolver.resolveTypeArguments(daoClass, genericDaoClass);
            if (typeArguments == null) {
                throw new IllegalArgumentException(daoClass + " does not give the type arguments of " + genericDaoClass);
            }
            result = new BeanTracerResolver<>(daoClass, typeArguments[0]);
            RESOLVERS.put(daoClass, result);
        }
        return result;
    }

    /**
     * @return the entity class of the DAO
     */
    public Class<T> getBeanClass() {
        return beanClass;
    }

    /**
     * @return true when the entity class carries {@link TracedEntity}
     */
    public boolean isTraced() {
        return beanClass.isAnnotationPresent(TracedEntity.class);
    }

    /**
     * Called by each DAO instance once Spring has injected it, before the tracing listener is
     * registered on its session factory.
     * 
     * @param sessionFactory
     *            the session factory of the DAO
     * @param contextAccessor
     *            the accessor that gives the listener the trace manager
     */
    public void prepare(final SessionFactory sessionFactory, final BeanTracerSpringContextAccessor contextAccessor) {
        LOGGER.debug("{} persists {} through {} (traced: {}, trace manager accessor: {})", daoClass.getName(), beanClass.getName(), sessionFactory,
                isTraced(), contextAccessor);
    }
}
