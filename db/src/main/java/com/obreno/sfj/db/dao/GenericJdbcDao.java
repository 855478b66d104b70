package com.obreno.sfj.db.dao;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.NotImplementedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Handy abstract class for jdbc DAOs.
 * 
 * @param <T>
 *          the type of POJO associated to the DAO / Table
 * @param <K>
 *          the type of primary key to use
 * 
 */
public abstract class GenericJdbcDao<T, K extends Serializable> implements GenericDao<T, K> {

  /**
   * Logger (used to write log)
   */
  protected final Logger log = LoggerFactory.getLogger(getClass());

  /** defined when the template is initialize. */
  @Inject
  private JdbcTemplate jdbcTemplate;

  /** Used for named parameter queries; lazily created from the JdbcTemplate if not set. */
  private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

  /** Bean tracer resolver for this class */
  private final BeanTracerResolver<GenericJdbcDao<T, K>, T, K> tracer;

  /**
   * Constructor that checks which type of entity to persist.
   */
  public GenericJdbcDao() {
    // getClass() gives the concrete DAO subclass. The resolver found for it decides both the
    // persistent class and whether the check below throws.
    Class<GenericJdbcDao<T, K>> childClass = (Class<GenericJdbcDao<T, K>>) getClass();
    this.tracer = (BeanTracerResolver<GenericJdbcDao<T, K>, T, K>) BeanTracerResolver.getByDaoClass(GenericJdbcDao.class, childClass);
    // A traced bean class makes the DAO fail at construction, so no JDBC DAO can be created for
    // it. Tracing depends on the Hibernate event listeners registered by GenericHibernateDao, and
    // writes through a JdbcTemplate never fire those events.
    if (this.tracer.isTraced()) {
      throw new RuntimeException("Traced entities must not use raw JDBC. Please use Hibernate instead.");
    }
  }

  /**
   * Returns the (POJO) class associated to the DAO.
   * 
   * @return the desired value
   */
  public Class<T> getPersistentClass() {
    return tracer.getBeanClass();
  }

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

  /** constante pour col in/out **/
  protected static final int COL_71 = 71;
  /** constante pour col in/out **/
  protected static final int COL_72 = 72;
  /** constante pour col in/out **/
  protected static final int COL_73 = 73;
  /** constante pour col in/out **/
  protected static final int COL_74 = 74;
  /** constante pour col in/out **/
  protected static final int COL_75 = 75;
  /** constante pour col in/out **/
  protected static final int COL_76 = 76;
  /** constante pour col in/out **/
  protected static final int COL_77 = 77;
  /** constante pour col in/out **/
  protected static final int COL_78 = 78;
  /** constante pour col in/out **/
  protected static final int COL_79 = 79;
  /** constante pour col in/out **/
  protected static final int COL_80 = 80;
  /** constante pour col in/out **/
  protected static final int COL_81 = 81;
  /** constante pour col in/out **/
  protected static final int COL_82 = 82;
  /** constante pour col in/out **/
  protected static final int COL_83 = 83;
  /** constante pour col in/out **/
  protected static final int COL_84 = 84;
  /** constante pour col in/out **/
  protected static final int COL_85 = 85;
  /** constante pour col in/out **/
  protected static final int COL_86 = 86;
  /** constante pour col in/out **/
  protected static final int COL_87 = 87;
  /** constante pour col in/out **/
  protected static final int COL_88 = 88;
  /** constante pour col in/out **/
  protected static final int COL_89 = 89;
  /** constante pour col in/out **/
  protected static final int COL_90 = 90;
  /** constante pour col in/out **/
  protected static final int COL_91 = 91;
  /** constante pour col in/out **/
  protected static final int COL_92 = 92;
  /** constante pour col in/out **/
  protected static final int COL_93 = 93;
  /** constante pour col in/out **/
  protected static final int COL_94 = 94;
  /** constante pour col in/out **/
  protected static final int COL_95 = 95;
  /** constante pour col in/out **/
  protected static final int COL_96 = 96;
  /** constante pour col in/out **/
  protected static final int COL_97 = 97;
  /** constante pour col in/out **/
  protected static final int COL_98 = 98;
  /** constante pour col in/out **/
  protected static final int COL_99 = 99;
  /** constante pour col in/out **/
  protected static final int COL_100 = 100;

  /**
   * Converts a boolean to the string "Y" or "N" stored in db.
   * 
   * @param booleanVal
   *          : boolean value to set
   * @return return value to store in db
   */
  protected String parseBooleanToChar(final boolean booleanVal) {
    // The stored form is the single character Y or N. The parameter is primitive, so there is no
    // third value for null.
    if (booleanVal) {
      return SfjConstants.YES;
    }
    return SfjConstants.NO;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T loadById(final K id) throws SfjDaoException {
    // Every GenericDao operation here throws the unchecked NotImplementedException, not
    // SfjDaoException. A subclass must override each operation it exposes, and callers catching
    // only SfjDaoException will not see this failure.
    throw new NotImplementedException("GenericJdbcDao doesn't provides dynamic object loading capabilities");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T create(final T entity) throws SfjDaoException {
    throw new NotImplementedException("Method create(java.lang.Object) not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T update(final T entity) throws SfjDaoException {
    throw new NotImplementedException("Method update(java.lang.Object) not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T merge(final T entity) throws SfjDaoException {
    throw new NotImplementedException("Method merge(java.lang.Object) not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T createOrUpdate(final T entity) throws SfjDaoException {
    throw new NotImplementedException("Method createOrUpdate(java.lang.Object) not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T findById(final K id) throws SfjDaoException {
    throw new NotImplementedException("Method findById(java.io.Serializable) not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Collection<T> findAll() throws SfjDaoException {
    throw new NotImplementedException("Method findAll() not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void delete(final T entity) throws SfjDaoException {
    throw new NotImplementedException("Method delete(java.lang.Object) not implemented!");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void deleteById(final K id) throws SfjDaoException {
    throw new NotImplementedException("Method deleteById(java.io.Serializable) not implemented!");
  }

  /**
   * run the given query and return a single object.
   * <p>
   * If there is no rows to be processed, returns null by default.
   * </p>
   * 
   * @param sql
   *          the sql query.
   * @param paramMap
   *          the query param
   * @param rowMapper
   *          the rowMapper to map each row to a java object
   * @param <ENTITY>
   *          the type of the result object
   * @return the mapped java object, null if no rows to be processed.
   * @throws SfjDaoException
   *           if any SQL exception occured.
   */
  public <ENTITY> ENTITY queryForObject(final String sql, final Map<String, ?> paramMap, final RowMapper<ENTITY> rowMapper) throws SfjDaoException {
    try {
      return getNamedParameterJdbcTemplate().queryForObject(sql, paramMap, rowMapper);
    } catch (DataAccessException e) {
      // Spring reports zero rows as an IncorrectResultSizeDataAccessException with actual size 0,
      // and that case becomes null. Two or more rows raise the same exception type with a larger
      // size, so they are logged and wrapped like any other error.
      if (e instanceof IncorrectResultSizeDataAccessException) {
        // Si on a pas de ligne, on considere qu'on a pas de resultat et on
        // retourne null
        if (((IncorrectResultSizeDataAccessException) e).getActualSize() == 0) {
          return null;
        }
      }
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }

  }

  /**
   * run the given query and return the list of objects.
   * 
   * @param sql
   *          the sql query.
   * @param paramMap
   *          the query param.
   * @param rowMapper
   *          the rowMapper to map each row to a java object.
   * @param <ENTITY>
   *          the type of the result object
   * @return the list of mapped java object
   * @throws SfjDaoException
   *           if any SQL exception occured.
   */
  public <ENTITY> List<ENTITY> queryForList(final String sql, final Map<String, ?> paramMap, final RowMapper<ENTITY> rowMapper) throws SfjDaoException {
    try {
      // No matching rows gives an empty list, not null. Any data access failure is logged and
      // wrapped in SfjDaoException.
      return getNamedParameterJdbcTemplate().query(sql, paramMap, rowMapper);
    } catch (DataAccessException e) {
      log.error(SfjConstants.DAO_ERROR_MSG, e);
      throw new SfjDaoException(e);
    }
  }

  /**
   * Gets the jdbcTemplate.
   * 
   * @return the desired value
   */
  public JdbcTemplate getJdbcTemplate() {
    return jdbcTemplate;
  }

  /**
   * Sets the jdbcTemplate.
   * 
   * @param jdbcTemplate
   *          the desired value
   */
  public void setJdbcTemplate(final JdbcTemplate jdbcTemplate) {
    this.jdbcTemplate = jdbcTemplate;
  }

  /**
   * Gets the namedParameterJdbcTemplate, creating it from the jdbcTemplate if not already set.
   * 
   * @return the desired value
   */
  public NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
    // The named template is built on first use around whatever JdbcTemplate is set at that moment,
    // then cached. A later setJdbcTemplate does not change the cached instance.
    if (this.namedParameterJdbcTemplate == null) {
      this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(getJdbcTemplate());
    }
    return namedParameterJdbcTemplate;
  }

  /**
   * Sets the namedParameterJdbcTemplate.
   * 
   * @param namedParameterJdbcTemplate
   *          the desired value
   */
  public void setNamedParameterJdbcTemplate(final NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
    // A template set here replaces the lazily built one and is used as given, even if it wraps a
    // different data source than getJdbcTemplate().
    this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
  }
}
