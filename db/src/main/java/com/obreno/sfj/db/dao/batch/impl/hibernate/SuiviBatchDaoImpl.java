/*
 * Reads batch execution records: two Criteria lookups return the latest execution of a batch, and
 * findSuiviBatchByCriterias runs a native SQL search with filters, sorting and paging.
 * buildQuerySql assembles the SELECT and calls buildWhere, which writes the FROM/WHERE text and
 * fills mapParam with the named parameters that text uses. The caller then cuts the text between
 * FROM and ORDER out of that SQL so that getCount counts the same rows with the same parameters.
 * Rows come back as Object arrays and are copied by position into new SuiviBatch objects, with
 * durations formatted by duringDateConverter.
 */
package com.obreno.sfj.db.dao.batch.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.common.format.DateUtils;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.batch.SuiviBatchDao;
import com.obreno.sfj.db.model.batch.Batch;
import com.obreno.sfj.db.model.batch.SuiviBatch;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.SessionFactoryImpl;

/**
 * Implémentation de {@link SuiviBatchDao SuiviBatchDao} utilisant Hibernate.
 *
 */
@Named
public class SuiviBatchDaoImpl extends GenericHibernateDao<SuiviBatch , Integer> implements SuiviBatchDao {

    @Override
    public SuiviBatch findLastSuiviBatch(String idBatch, boolean isActive) throws SfjDaoException {
        try {
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            // The alias gives the associated batch the name PROP_BATCH, so the next restriction
            // can reach the batch name through a dotted path.
            criteria.createAlias(SuiviBatch.PROP_BATCH, SuiviBatch.PROP_BATCH);
            criteria.add(Restrictions.eq(SuiviBatch.PROP_BATCH + "." + Batch.PROP_LB_NOM, idBatch));
            criteria.add(Restrictions.eq(SuiviBatch.PROP_SB_STATUT, isActive));
            // Tri par date de traitement puis par identifiant pour obtenir le dernier suiviBatch
            criteria.addOrder(Order.desc(SuiviBatch.PROP_SB_DT_TRAIT)).addOrder(Order.desc(SuiviBatch.PROP_ID));
            // Keeping one row after the descending sort lets uniqueResult return the newest
            // matching execution, or null if none match, rather than throw because several rows
            // match.
            criteria.setMaxResults(1);
            return (SuiviBatch) criteria.uniqueResult();
        } catch (HibernateException e) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, e);
            throw new SfjDaoException(e);
        }
    }

    @Override
    public SuiviBatch findLastSuiviBatch(String idBatch, String codePays, boolean isActive) throws SfjDaoException {
        try {
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            criteria.createAlias(SuiviBatch.PROP_BATCH, SuiviBatch.PROP_BATCH);
            // The LIKE pattern joins the two arguments around a percent sign: idBatch "IMPORT" and
            // codePays "FR" give "IMPORT%FR", which matches batch names that start with the first
            // and end with the second.
            criteria.add(Restrictions.like(SuiviBatch.PROP_BATCH + "." + Batch.PROP_LB_NOM, idBatch + "%" + codePays));
            criteria.add(Restrictions.eq(SuiviBatch.PROP_SB_STATUT, isActive));
            // Tri par date de traitement puis par identifiant pour obtenir le dernier suiviBatch
            criteria.addOrder(Order.desc(SuiviBatch.PROP_SB_DT_TRAIT)).addOrder(Order.desc(SuiviBatch.PROP_ID));
            criteria.setMaxResults(1);
            return (SuiviBatch) criteria.uniqueResult();
        } catch (HibernateException e) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, e);
            throw new SfjDaoException(e);
        }
    }

    @Override
    public Collection<SuiviBatch> findSuiviBatchByCriterias(Map<String, Object> criterias) throws SfjDaoException {
        // mapParam starts empty and is filled by buildWhere while the SQL is built; the same map
        // then binds both the page query and the count query.
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        Collection<SuiviBatch> lst = new ArrayList<SuiviBatch>();
        try {
            String sql = buildQuerySql(criterias, mapParam);

            Query query = getSession().createSQLQuery(sql);
            if (mapParam.size() > 0) {
                query.setProperties(mapParam);
            }
            // The count reuses everything between the first FROM and the first ORDER, which is the
            // join and WHERE clause from buildWhere, so the SELECT list and the sort are left out.
            int fromIndex = sql.indexOf("FROM");
            int orderIndex = sql.indexOf("ORDER");
            String sqlBody = sql.substring(fromIndex + "FROM".length(), orderIndex);
            // A missing or false EXPORT_MODE means paged mode: the total row count is written back
            // into the caller's criterias map under TOTAL_LINES, and CURRENT_PAGE and
            // LINESPER_PAGE must then be present Integers. Export mode returns every row.
            if (criterias.get(SfjConstants.EXPORT_MODE) == null || !((Boolean) criterias.get(SfjConstants.EXPORT_MODE))) {
                criterias.put(SfjConstants.TOTAL_LINES, getCount(sqlBody, criterias, mapParam));
                // Pages are numbered from 1: page 3 with 20 lines per page starts at offset (3 -
                // 1) * 20 = 40 and returns at most 20 rows.
                int startIndex = ((Integer) criterias.get(SfjConstants.CURRENT_PAGE) - 1)
                    * (Integer) criterias.get(SfjConstants.LINESPER_PAGE);
                query.setFirstResult(startIndex);
                query.setMaxResults((Integer) criterias.get(SfjConstants.LINESPER_PAGE));
            }
            Collection<Object[]> lstRes = query.list();

            SuiviBatch suiviBatch = null;
            Batch bat = new Batch();
            // Positions follow the SELECT list of buildQuerySql: identifier, batch name,
            // processing date, status, message, four counters, start, end, batch number, computed
            // duration and parameters.
            for (Object[] objLine : lstRes) {
                suiviBatch = new SuiviBatch();
                // Numeric columns go through Number because a native query may return Integer,
                // Long or BigDecimal depending on the database and its driver.
                suiviBatch.setId(((Number) objLine[COL_0]).intValue());
                suiviBatch.setBatchName((String) objLine[COL_1]);
                suiviBatch.setSbDtTrait((Date) objLine[COL_2]);
                // The status column comes back as a Character; only 'Y' becomes true and any other
                // value becomes false.
                suiviBatch.setSbStatut((Character) objLine[COL_3] == 'Y');
                suiviBatch.setSbMessage((String) objLine[COL_4]);

                // Each of the four counters is set only when its column is non-null, so a null
                // count leaves the object's default in place.
                if (objLine[COL_5] != null) {
                    suiviBatch.setSbNbEnr(((Number) objLine[COL_5]).intValue());
                }
                if (objLine[COL_6] != null) {
                    suiviBatch.setSbNbErr(((Number) objLine[COL_6]).intValue());
                }
                if (objLine[COL_7] != null) {
                    suiviBatch.setSbNbWarn(((Number) objLine[COL_7]).intValue());
                }
                if (objLine[COL_8] != null) {
                    suiviBatch.setSbNbSelect(((Number) objLine[COL_8]).intValue());
                }
                suiviBatch.setSbDtDeb((Date) objLine[COL_9]);
                suiviBatch.setNumBatch((String) objLine[COL_11]);
                if (objLine[COL_12] != null) {
                    suiviBatch.setSbDtFin((Date) objLine[COL_10]);
                    // The gap between end and start in milliseconds is divided into whole seconds;
                    // with 1000 milliseconds per second, a gap of 3725000 ms gives 3725 seconds,
                    // formatted as 01:02:05.
                    long secondDuring = (suiviBatch.getSbDtFin().getTime() - suiviBatch.getSbDtDeb().getTime()) / SfjConstants.MILLISECONDS_PER_SECOND;
                    suiviBatch.setDuringDate(duringDateConverter(secondDuring));
                } else {
                    // Without that column value the duration is an empty string, not 00:00:00.
                    suiviBatch.setDuringDate("");
                }

                suiviBatch.setSbParams((String) objLine[COL_13]);
                // Every row gets the same Batch created before the loop, with no field set here;
                // the batch name is carried by setBatchName instead.
                suiviBatch.setBatch(bat);
                lst.add(suiviBatch);
            }

            return lst;

        } catch (HibernateException e) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, e);
            throw new SfjDaoException(e);
        } catch (ParseException e) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, e);
            throw new SfjDaoException(e);
        }
    }

    /**
     * Convertit une durée en secondes au format HH:mm:ss.
     * @param secondDuring durée en secondes
     * @return la durée formatée
     */
    private String duringDateConverter(long secondDuring) {
        // Zero seconds skips the arithmetic and gives 00:00:00. Hours are not capped: 360000
        // seconds gives 100:00:00, because leftPad only pads to two digits and never truncates.
        StringBuilder duringDate = new StringBuilder("");
        Integer hours = 0;
        Integer min = 0;
        Integer sec = 0;
        if (secondDuring != 0) {
            // With 60 seconds per minute and 60 minutes per hour, 3725 seconds gives 1 hour, (3725
            // - 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds.
            hours = (int) (secondDuring / SfjConstants.SECONDS_PER_MINUTE / SfjConstants.MINUTES_PER_HOUR);
            min = (int) ((secondDuring - hours * SfjConstants.MINUTES_PER_HOUR * SfjConstants.SECONDS_PER_MINUTE) / SfjConstants.SECONDS_PER_MINUTE);
            sec = (int) (secondDuring % SfjConstants.SECONDS_PER_MINUTE);
        }
        // Complète chaque partie sur deux chiffres et les sépare par ":"
        duringDate.append(StringUtils.leftPad(hours.toString(), 2, '0')).append(":").append(StringUtils.leftPad(min.toString(), 2, '0')).append(":").append(StringUtils.leftPad(sec.toString(), 2, '0'));
        return duringDate.toString();
    }

    private String buildQuerySql(Map<String, Object> criterias, HashMap<String, Object> mapParam) throws ParseException {
        // The dialect class name decides how the duration column is computed. When its upper-cased
        // form contains SfjConstants.MYSQL after the first character, TIMESTAMPDIFF gives whole
        // seconds; otherwise the end-minus-start difference is turned into text with to_char.
        String hibernateDialect = ((SessionFactoryImpl) getSessionFactory()).getDialect().getClass().getName();
        StringBuilder querySql = new StringBuilder().append("SELECT ").append("suiviBatch.SB_IDEXEC, ").append("batch.LB_NOM, ") //2
            .append("suiviBatch.SB_DTTRAIT, ") //3
            .append("suiviBatch.SB_STATUT,  ") //4
            .append("suiviBatch.SB_MESSAGE, ") //5
            .append("suiviBatch.SB_NBENR, ") //6
            .append("suiviBatch.SB_NBERR, ") //7
            .append("suiviBatch.SB_NBWARN, ") //8
            .append("suiviBatch.SB_NBSELECT, ") //9
            .append("suiviBatch.SB_DEB, ") //10
            .append("suiviBatch.SB_FIN, ") //11
            .append("suiviBatch.SB_BATCHNUM, ");
        if (StringUtils.upperCase(hibernateDialect).indexOf(SfjConstants.MYSQL) > 0) {
            querySql.append("TIMESTAMPDIFF(SECOND, ").append("suiviBatch.SB_DEB, ").append("suiviBatch.SB_FIN").append(") as ").append("duringTime").append(", ");
        } else {
            querySql.append("(to_char(").append("suiviBatch.SB_FIN").append(" - ").append("suiviBatch.SB_DEB").append("))").append(" as ").append("duringTime").append(", ");
        }
        // buildWhere both returns the FROM/WHERE text and adds the matching named parameters to
        // mapParam, so it must run before the caller binds mapParam.
        querySql.append("suiviBatch.SB_PARAMS ").append(buildWhere(criterias, mapParam));

        Integer sortCol = (Integer) criterias.get(SfjConstants.SORT_COL);

        if (sortCol != null && sortCol > -1) {
            // Split on commas, this list maps sortCol to a sort expression: 0 batch name, 1
            // processing date, 2 status, 3 message, 4 to 7 the counters, 8 start, 9 end, 10 the
            // duringTime alias. sortCol must therefore stay within 0 to 10.
            StringBuilder orderStr = new StringBuilder().append(Batch.REF).append(".").append(Batch.COL_LB_NOM).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_DT_TRAIT).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_STATUT).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_MESSAGE).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_NB_ENR).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_NB_ERR).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_NB_WARN).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_NB_SELECT).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_DT_DEB).append(",").append(SuiviBatch.REF).append(".").append(SuiviBatch.COL_SB_DT_FIN).append(",").append("duringTime");
            querySql.append(" ORDER BY ").append(orderStr.toString().split(",")[sortCol]);

            // Any SORT_TYPE other than SORT_ASC, including none, sorts descending.
            if (!(SfjConstants.SORT_ASC.equals(criterias.get(SfjConstants.SORT_TYPE)))) {
                querySql.append(" DESC");
            }
        } else {
            // A missing or negative sortCol sorts by start time, newest first.
            querySql.append(" ORDER BY suiviBatch.SB_DEB DESC");
        }
        querySql.append(", suiviBatch.SB_IDEXEC");// tri secondaire par identifiant pour un ordre stable
        return querySql.toString();
    }

    private String buildCountSql(String sqlBody) {
        // sqlBody already starts after the FROM keyword, so the keyword is written again here; the
        // result is a count over the same join and filters, with no ORDER BY.
        StringBuilder countSql = new StringBuilder().append("SELECT count(*) ").append("From ").append(sqlBody);
        return countSql.toString();
    }

    /**
     * Construit la partie where de la requête SQL.
     *
     * @param criterias Critères de recherches
     * @param mapParam Paramètres de la requête, alimentés par cette méthode
     *
     * @return la partie FROM ... WHERE de la requête
     *
     * @throws ParseException Si une date est mal formée.
     */
    private String buildWhere(Map<String, Object> criterias, HashMap<String, Object> mapParam) throws ParseException {
        // WHERE 1 = 1 lets every optional filter below begin with AND, whether or not an earlier
        // filter was added.
        StringBuilder whereSql = new StringBuilder().append(" FROM SFJQTSUIVIBATCH suiviBatch inner join SFJQTBATCH batch ON suiviBatch.SB_IDBATCH = batch.LB_IDBATCH WHERE 1 = 1 ");

        // Each criterion is cast to String, so values must be strings, and an empty or missing one
        // adds no filter. The batch id string is parsed to an Integer, and a non-numeric one
        // throws NumberFormatException.
        if (StringUtils.isNotEmpty((String) criterias.get(SuiviBatch.PROP_SB_IDBATCH))) {
            whereSql.append(" AND suiviBatch.SB_IDBATCH = :").append(SuiviBatch.PROP_SB_IDBATCH).append(" ");
            mapParam.put(SuiviBatch.PROP_SB_IDBATCH, Integer.valueOf(criterias.get(SuiviBatch.PROP_SB_IDBATCH).toString()));
        }
        // Both date bounds apply to the processing date SB_DTTRAIT and are inclusive; the strings
        // are parsed with SfjConstants.DATE_FORMAT, and a malformed one throws ParseException.
        if (StringUtils.isNotEmpty((String) criterias.get(SuiviBatch.PROP_SB_DT_DEB))) {
            whereSql.append(" AND suiviBatch.SB_DTTRAIT >= :").append(SuiviBatch.PROP_SB_DT_DEB);
            mapParam.put(SuiviBatch.PROP_SB_DT_DEB, DateUtils.parseStrToDate((criterias.get(SuiviBatch.PROP_SB_DT_DEB)).toString(), SfjConstants.DATE_FORMAT));
        }
        if (StringUtils.isNotEmpty((String) criterias.get(SuiviBatch.PROP_SB_DT_FIN))) {
            whereSql.append(" AND suiviBatch.SB_DTTRAIT <= :").append(SuiviBatch.PROP_SB_DT_FIN);
            mapParam.put(SuiviBatch.PROP_SB_DT_FIN, DateUtils.parseStrToDate((criterias.get(SuiviBatch.PROP_SB_DT_FIN)).toString(), SfjConstants.DATE_FORMAT));
        }
        if (StringUtils.isNotEmpty((String) criterias.get(SuiviBatch.PROP_SB_STATUT))) {
            whereSql.append(" AND suiviBatch.SB_STATUT = :").append(SuiviBatch.PROP_SB_STATUT).append(" ");
            // Boolean.parseBoolean accepts only "true", in any case, so "TRUE" binds YES while
            // "yes" or "1" binds NO.
            if (Boolean.parseBoolean(criterias.get(SuiviBatch.PROP_SB_STATUT).toString())) {
                mapParam.put(SuiviBatch.PROP_SB_STATUT, SfjConstants.YES);
            } else {
                mapParam.put(SuiviBatch.PROP_SB_STATUT, SfjConstants.NO);
            }
        }
        return whereSql.toString();
    }

    private int getCount(String sqlBody, Map<String, Object> criterias, HashMap<String, Object> mapParam) throws SfjDaoException {
        try {
            String sql = buildCountSql(sqlBody);
            Query query = getSession().createSQLQuery(sql);
            if (mapParam.size() > 0) {
                query.setProperties(mapParam);
            }
            // count(*) comes back as a Number whose exact type depends on the driver, so intValue
            // converts it.
            return ((Number) query.uniqueResult()).intValue();
        } catch (HibernateException he) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, he);
            throw new SfjDaoException(he);
        }
    }
}
