package com.obreno.sfj.db.dao;

import com.google.common.collect.Lists;
import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.event.service.internal.EventListenerGroupImpl;
import org.hibernate.event.service.spi.EventListenerGroup;
import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.internal.SessionFactoryImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.InvalidDataAccessApiUsageException;

/**
 * <p>
 * Handy abstract class for Hibernate DAOs.
 * </p>
 * 
 * @param <T>
 *            the type of POJO associated to the DAO / Table
 * @param <K>
 *            the type of primary key to use
 * 
 */
public abstract class GenericHibernateDao<T, K extends Serializable> implements GenericDao<T, K> {

  /**
   * Logger (used to write log)
   */
  protected final Logger log = LoggerFactory.getLogger(getClass());

  /**
   * Hibernate's Session Factory.
   */
  @Resource
  private SessionFactory sessionFactory;

  /**
   * If the pojo is traced, this accessor gives access to the trace manager.
   */
  @Resource
  private BeanTracerSpringContextAccessor contextAccessor;

  // Useful constants

  /** constante pour col in/out **/
  protected static final int COL_0 = 0;
  /** constante pour col in/out **/
  protected static final int COL_1 = 1;
  /** constante pour col in/out **/
  protected static final int COL_2 = 2;
  /** constante pour col in/out **/
  protected static final int COL_3 = 3;
  /** constante pour col in/out **/
  protected static final int COL_4 = 4;
  /** constante pour col in/out **/
  protected static final int COL_5 = 5;
  /** constante pour col in/out **/
  protected static final int COL_6 = 6;
  /** constante pour col in/out **/
  protected static final int COL_7 = 7;
  /** constante pour col in/out **/
  protected static final int COL_8 = 8;
  /** constante pour col in/out **/
  protected static final int COL_9 = 9;
  /** constante pour col in/out **/
  protected static final int COL_10 = 10;
  /** constante pour col in/out **/
  protected static final int COL_11 = 11;
  /** constante pour col in/out **/
  protected static final int COL_12 = 12;
  /** constante pour col in/out **/
  protected static final int COL_13 = 13;
  /** constante pour col in/out **/
  protected static final int COL_14 = 14;
  /** constante pour col in/out **/
  protected static final int COL_15 = 15;
  /** constante pour col in/out **/
  protected static final int COL_16 = 16;
  /** constante pour col in/out **/
  protected static final int COL_17 = 17;
  /** constante pour col in/out **/
  protected static final int COL_18 = 18;
  /** constante pour col in/out **/
  protected static final int COL_19 = 19;
  /** constante pour col in/out **/
  protected static final int COL_20 = 20;
  /** constante pour col in/out **/
  protected static final int COL_21 = 21;
  /** constante pour col in/out **/
  protected static final int COL_22 = 22;
  /** constante pour col in/out **/
  protected static final int COL_23 = 23;
  /** constante pour col in/out **/
  protected static final int COL_24 = 24;
  /** constante pour col in/out **/
  protected static final int COL_25 = 25;
  /** constante pour col in/out **/
  protected static final int COL_26 = 26;
  /** constante pour col in/out **/
  protected static final int COL_27 = 27;
  /** constante pour col in/out **/
  protected static final int COL_28 = 28;
  /** constante pour col in/out **/
  protected static final int COL_29 = 29;
  /** constante pour col in/out **/
  protected static final int COL_30 = 30;
  /** constante pour col in/out **/
  protected static final int COL_31 = 31;
  /** constante pour col in/out **/
  protected static final int COL_32 = 32;
  /** constante pour col in/out **/
  protected static final int COL_33 = 33;
  /** constante pour col in/out **/
  protected static final int COL_34 = 34;
  /** constante pour col in/out **/
  protected static final int COL_35 = 35;
  /** constante pour col in/out **/
  protected static final int COL_36 = 36;
  /** constante pour col in/out **/
  protected static final int COL_37 = 37;
  /** constante pour col in/out **/
  protected static final int COL_38 = 38;
  /** constante pour col in/out **/
  protected static final int COL_39 = 39;
  /** constante pour col in/out **/
  protected static final int COL_40 = 40;
  /** constante pour col in/out **/
  protected static final int COL_41 = 41;
  /** constante pour col in/out **/
  protected static final int COL_42 = 42;
  /** constante pour col in/out **/
  protected static final int COL_43 = 43;
  /** constante pour col in/out **/
  protected static final int COL_44 = 44;
  /** constante pour col in/out **/
  protected static final int COL_45 = 45;
  /** constante pour col in/out **/
  protected static final int COL_46 = 46;
  /** constante pour col in/out **/
  protected static final int COL_47 = 47;
  /** constante pour col in/out **/
  protected static final int COL_48 = 48;
  /** constante pour col in/out **/
  protected static final int COL_49 = 49;
  /** constante pour col in/out **/
  protected static final int COL_50 = 50;
  /** constante pour col in/out **/
  protected static final int COL_51 = 51;
  /** constante pour col in/out **/
  protected static final int COL_52 = 52;
  /** constante pour col in/out **/
  protected static final int COL_53 = 53;
  /** constante pour col in/out **/
  protected static final int COL_54 = 54;
  /** constante pour col in/out **/
  protected static final int COL_55 = 55;
  /** constante pour col in/out **/
  protected static final int COL_56 = 56;
  /** constante pour col in/out **/
  protected static final int COL_57 = 57;
  /** constante pour col in/out **/
  protected static final int COL_58 = 58;
  /** constante pour col in/out **/
  protected static final int COL_59 = 59;
  /** constante pour col in/out **/
  protected static final int COL_60 = 60;
  /** constante pour col in/out **/
  protected static final int COL_61 = 61;
  /** constante pour col in/out **/
  protected static final int COL_62 = 62;
  /** constante pour col in/out **/
  protected static final int COL_63 = 63;
  /** constante pour col in/out **/
  protected static final int COL_64 = 64;
  /** constante pour col in/out **/
  protected static final int COL_65 = 65;
  /** constante pour col in/out **/
  protected static final int COL_66 = 66;
  /** constante pour col in/out **/
  protected static final int COL_67 = 67;
  /** constante pour col in/out **/
  protected static final int COL_68 = 68;
  /** constante pour col in/out **/
  protected static final int COL_69 = 69;
  /** constante pour col in/out **/
  protected static final int COL_70 = 70;

  /** Bean tracer resolver for this class */
  private final BeanTracerResolver<GenericHibernateDao<T, K>, T, K> tracer;

  /**
   * Constructor that resolves from the child class which type of entity to persist.
   */
  public GenericHibernateDao() {
    // getClass() returns the concrete subclass, so the resolver is looked up per DAO
    // implementation rather than for this abstract type.
    Class<GenericHibernateDao<T, K>> childClass = (Class<GenericHibernateDao<T, K>>) getClass();
    this.tracer = (BeanTracerResolver<GenericHibernateDao<T, K>, T, K>) BeanTracerResolver.getByDaoClass(GenericHibernateDao.class, childClass);

  }

  /**
   * Returns the (POJO) class associated to the DAO.
   * 
   * @return the desired value
   */
  public Class<T> getPersistentClass() {
    return tracer.getBeanClass();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T create(final T entity) throws SfjDaoException {
    // This check sits outside the try, so the read-only rejection reaches the caller as
    // InvalidDataAccessApiUsageException and is not wrapped in SfjDaoException.
    checkWriteOperationAllowed();
    try {
      // on sauve l'entité
      getSession().save(entity);

      // on flush et vide la session apres la sauvegarde de l'entité.
      if (refreshWhenCreateOrUpdate()) {
        // Flushing sends the SQL now, so constraint violations are raised inside this try and
        // wrapped. Without it they surface at the next flush or commit, outside this method.
        // clear() then detaches every entity in the session, not only this one, so instances
        // loaded earlier stop being managed.
        getSession().flush();
        getSession().clear();
      }

      return entity;
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T createOrUpdate(final T entity) throws SfjDaoException {
    checkWriteOperationAllowed();
    try {
      // on sauve l'entité
      getSession().saveOrUpdate(entity);
      // on flush et vide la session apres la sauvegarde de l'entité.
      if (refreshWhenCreateOrUpdate()) {
        // Same flush-then-clear as in create. After it the returned instance is detached.
        getSession().flush();
        getSession().clear();
      }

      return entity;
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T update(final T entity) throws SfjDaoException {

    checkWriteOperationAllowed();
    try {
      // on sauve l'entité
      getSession().update(entity);

      // on flush et vide la session apres la sauvegarde de l'entité.
      if (refreshWhenCreateOrUpdate()) {
        // Same flush-then-clear as in create. After it the returned instance is detached.
        getSession().flush();
        getSession().clear();
      }

      return entity;
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public T merge(final T entity) throws SfjDaoException {

    checkWriteOperationAllowed();
    try {
      // on sauve l'entité
      final T merged = (T) getSession().merge(entity);

      // on flush et vide la session apres la sauvegarde de l'entité.
      if (refreshWhenCreateOrUpdate()) {
        // Same flush-then-clear as in create. After it no instance from this session is managed.
        getSession().flush();
        getSession().clear();
      }

      return merged;
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }

  }

  /** {@inheritDoc} */
  @Override
  public void delete(final T entity) throws SfjDaoException {
    checkWriteOperationAllowed();
    try {
      // Delete never flushes, even when refreshWhenCreateOrUpdate() returns true. The DELETE
      // statement is issued at the next flush or commit.
      getSession().delete(entity);
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void deleteById(final K id) throws SfjDaoException {
    checkWriteOperationAllowed();
    try {
      // Session.delete takes an instance, so the entity is fetched by id first. This costs a
      // SELECT unless the entity is already in the session.
      T entity = findById(id);
      getSession().delete(entity);
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public Collection<T> findAll() throws SfjDaoException {

    try {
      // The HQL entity name is the fully qualified class name. Every row of the table is loaded,
      // with no paging.
      Query query = getSession().createQuery("from " + getPersistentClass().getName());
      return query.list();
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public T findById(final K id) throws SfjDaoException {

    try {
      // get() queries the session or the database at once and yields null when no row matches the
      // id.
      return (T) getSession().get(getPersistentClass(), id);
    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public T loadById(final K id) throws SfjDaoException {

    try {
      // load() may return an uninitialized proxy without querying. A missing row then shows up as
      // an exception on first access to the proxy, outside this try, so it is not wrapped in
      // SfjDaoException.
      return (T) getSession().load(getPersistentClass(), id);

    } catch (HibernateException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }

  }

  /**
   * Faux par défaut.
   * 
   * @return true si on veut refresh l'entité après la save ou l'update(pjo hibernate)
   */
  protected boolean refreshWhenCreateOrUpdate() {
    // Subclasses return true to make create, update, merge and createOrUpdate flush and clear the
    // session after each write. Delete is not affected.
    return false;
  }

  /**
   * Gets the sessionFactory.
   * 
   * @return the desired value
   */
  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }

  /**
   * Sets the sessionFactory.
   * 
   * @param sessionFactory
   *          the desired value
   */
  public void setSessionFactory(final SessionFactory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }

  /**
   * Gets the contextAccessor.
   * 
   * @return the desired value
   */
  public BeanTracerSpringContextAccessor getContextAccessor() {
    return contextAccessor;
  }

  /**
   * Sets the contextAccessor.
   * 
   * @param contextAccessor
   *          the desired value
   */
  public void setContextAccessor(final BeanTracerSpringContextAccessor contextAccessor) {
    this.contextAccessor = contextAccessor;
  }

  /**
   * This method is called by Spring once the bean is initialized.
   */
  @PostConstruct
  public void initialize() {
    // The resolver is prepared for every DAO bean, traced or not. Listeners are registered only
    // when the bean class is traced.
    tracer.prepare(sessionFactory, contextAccessor);
    if (tracer.isTraced()) {
      // Reaching the service registry needs the concrete SessionFactoryImpl class. Any other
      // factory class fails here with a ClassCastException during bean initialization. Only traced
      // beans reach this cast.
      EventListenerRegistry listenerRegistry = ((SessionFactoryImpl) sessionFactory).getServiceRegistry().getService(EventListenerRegistry.class);

      // The registry belongs to the session factory, not to this DAO, so each traced DAO bean adds
      // its own listener to registry groups shared by every session.
      registerListener(listenerRegistry, new BeanTracerListener<T>(contextAccessor, tracer.getBeanClass()));
    }
  }

  /**
   * Gets the session
   * 
   * @return the session
   * @throws SfjDaoException
   *           if any exception appear
   */
  protected Session getSession() throws SfjDaoException {

    // Null means the factory was neither injected nor set. Every DAO operation then fails with
    // SfjDaoException rather than a NullPointerException.
    if (sessionFactory != null) {
      try {
        // getCurrentSession() needs a session already bound to the current context, usually by a
        // surrounding transaction. With none bound, Hibernate throws and the error is wrapped.
        return sessionFactory.getCurrentSession();
      } catch (HibernateException e) {
        log.error("Dao Error while getting current session : ", e);
        throw new SfjDaoException(e);
      }
    } else {
      String msg = "SessionFactory is null in GenericHibernateDao - you must inject LocalSessionFactoryBean to use this class";
      log.error(msg);
      throw new SfjDaoException(msg);
    }

  }

  /**
   * Check that the write operation is allowed.
   * 
   * @throws InvalidDataAccessApiUsageException
   *           if write operation is not allowed.
   * @throws SfjDaoException
   *           if a Hibernate HibernateException occured.
   */
  protected void checkWriteOperationAllowed() throws InvalidDataAccessApiUsageException, SfjDaoException {
    // FlushMode ranks MANUAL and NEVER below COMMIT, so this rejects only sessions that never
    // flush on their own, as in read-only transactions. COMMIT, AUTO and ALWAYS pass. Failing to
    // get the session at all raises SfjDaoException instead.
    if (getSession().getFlushMode().lessThan(FlushMode.COMMIT)) {
      throw new InvalidDataAccessApiUsageException("Write operations are not allowed in read-only mode (FlushMode.MANUAL): "
          + "Turn your Session into FlushMode.COMMIT/AUTO or remove " + "'readOnly' marker from transaction definition.");
    }
  }

  /**
   * Adds the listOrExpressions to the Criteria, joined by or.
   * 
   * @param criteria
   *          : criteris in construction
   * @param listOrExpressions
   *          : the liste of or expresion
   */
  protected void addCriteriaOrList(final Criteria criteria, final List<SimpleExpression> listOrExpressions) {
    // A null or empty list adds no restriction at all.
    if (!CollectionUtils.isEmpty(listOrExpressions)) {
      if (listOrExpressions.size() == 1) { // en cas de un seul element pas de
        // or
        criteria.add(listOrExpressions.get(0));
      } else if (listOrExpressions.size() > 1) {
        LogicalExpression previousOrExp = null;
        // This builds a left-nested chain. For [a, b, c] the first pass gives or(a, b), the second
        // gives or(or(a, b), c), and that is added as a single criterion.
        for (int i = 1; i < listOrExpressions.size(); i++) {
          if (previousOrExp == null) {
            previousOrExp = Restrictions.or(listOrExpressions.get(i - 1), listOrExpressions.get(i));
          } else {
            previousOrExp = Restrictions.or(previousOrExp, listOrExpressions.get(i));
          }

        }
        criteria.add(previousOrExp);
      }
    }
  }

  /**
   * Register a listener in the registry.
   * 
   * @param listenerRegistry
   *          the registry.
   * @param listener
   *          the listener.
   */
  private void registerListener(final EventListenerRegistry listenerRegistry, final BeanTracerListener<T> listener) {
    log.debug("Registering listener {}", listener);
    appendListener(listenerRegistry, EventType.POST_COMMIT_INSERT, listener);
    appendListener(listenerRegistry, EventType.POST_COMMIT_UPDATE, listener);
    appendListener(listenerRegistry, EventType.POST_COMMIT_DELETE, listener);
    // Besides the three post-commit events, the same listener instance also receives flush and
    // auto-flush events.
    appendListener(listenerRegistry, EventType.FLUSH, listener);
    appendListener(listenerRegistry, EventType.AUTO_FLUSH, listener);
  }

  /**
   * Append a listener in a listener group.
   * 
   * @param listenerRegistry
   *          the registry.
   * @param eventType
   *          the type of listener.
   * @param listener
   *          the listener.
   * @param <T>
   *          the type of method executed.
   * @param <L>
   *          the type of method param.
   */
  @SuppressWarnings("unchecked")
  private static <T, L> void appendListener(final EventListenerRegistry listenerRegistry, final EventType<L> eventType,
      final BeanTracerListener<T> listener) {
    EventListenerGroup<L> listenerGroup = listenerRegistry.getEventListenerGroup(eventType);

    // On the standard group implementation, the existing listeners are taken out and appended
    // again after ours, so the tracer listener runs first for this event type. With any other
    // group type it is only appended, and it runs after the listeners already present.
    if (listenerGroup instanceof EventListenerGroupImpl) {
      // Copy current listeners and clear the group
      List<L> oldListeners = Lists.newArrayList(listenerGroup.listeners());
      // The copy must be taken before clear(); otherwise the previous listeners would be dropped
      // instead of being moved behind the new one.
      listenerGroup.clear();

      // Add custom listener in the group
      listenerRegistry.appendListeners(eventType, (L) listener);

      // Put back old listeners in registry
      for (L oldListener : oldListeners) {
        listenerRegistry.appendListeners(eventType, oldListener);
      }
    } else {
      // on ajoute juste notre listener
      listenerRegistry.appendListeners(eventType, (L) listener);
    }
  }

}
