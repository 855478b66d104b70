/*
 * Lists the detail lines of one batch execution through native SQL, with optional sorting and
 * paging. findAllByCriterias binds the execution id and locale and gets its SQL from
 * buildQuerySql. In paged mode it asks getCount for the total, and getCount wraps that same SQL in
 * an outer COUNT query. Result arrays are copied by position into new SuiviBatchDetail objects,
 * each carrying the execution's batch name.
 */
package com.obreno.sfj.db.dao.batch.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.batch.SuiviBatchDetailDao;
import com.obreno.sfj.db.model.batch.SuiviBatchDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

import org.hibernate.HibernateException;
import org.hibernate.Query;

/**
 * Implémentation de {@link SuiviBatchDetailDao SuiviBatchDetailDao} utilisant Hibernate.
 *
 */
@Named
public class SuiviBatchDetailDaoImpl extends GenericHibernateDao<SuiviBatchDetail, Integer>  implements SuiviBatchDetailDao {

    @Override
    public Collection<SuiviBatchDetail> findAllByCriterias(Map<String, Object> criterias) throws SfjDaoException {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // BATCH_EXE_ID and SELECTED_LOCALE must both be present in criterias, since toString is
        // called on them before the try block; both are bound as strings.
        mapParam.put(SuiviBatchDetail.BATCH_EXE_ID, criterias.get(SuiviBatchDetail.BATCH_EXE_ID).toString());
        mapParam.put(SuiviBatchDetail.SELECTED_LOCALE, criterias.get(SuiviBatchDetail.SELECTED_LOCALE).toString());
        String sql = buildQuerySql(criterias);
        Query query = getSession().createSQLQuery(sql);
        query.setProperties(mapParam);
        Collection<SuiviBatchDetail> results = new ArrayList<SuiviBatchDetail>();
        try {
            // EXPORT_MODE must hold a Boolean, because a missing value fails on unboxing. False
            // writes the total into criterias under TOTAL_LINES and limits the query to one page:
            // page 2 with 50 lines per page starts at offset (2 - 1) * 50 = 50.
            if (!((Boolean) criterias.get(SfjConstants.EXPORT_MODE))) {
                criterias.put(SfjConstants.TOTAL_LINES, getCount(criterias, mapParam));
                int startIndex = ((Integer) criterias.get(SfjConstants.CURRENT_PAGE) - 1) * (Integer) criterias.get(SfjConstants.LINESPER_PAGE);
                query.setFirstResult(startIndex);
                query.setMaxResults((Integer) criterias.get(SfjConstants.LINESPER_PAGE));
            }
            Collection<Object[]> lstRes = query.list();

            SuiviBatchDetail suiviBatchDetail = null;

            for (Object[] objLine : lstRes) {
                suiviBatchDetail = new SuiviBatchDetail();
                // Positions follow the SELECT list: id, execution id, date, line number, message,
                // message type, params, message label, then the batch name from the subquery.
                // Numbers go through Number because native queries may return any numeric type.
                suiviBatchDetail.setId(((Number) objLine[COL_0]).intValue());
                suiviBatchDetail.setIdSuiviBatch(((Number) objLine[COL_1]).intValue());
                suiviBatchDetail.setDate((Date) objLine[COL_2]);
                // Optional columns are copied only when non-null, so a null column leaves the
                // object's default; the line number is read as a long.
                if (objLine[COL_3] != null) {
                    suiviBatchDetail.setLineNumber(((Number) objLine[COL_3]).longValue());
                }
                if (objLine[COL_4] != null) {
                    suiviBatchDetail.setMessage((String) objLine[COL_4]);
                }
                if (objLine[COL_5] != null) {
                    suiviBatchDetail.setMessageType((String) objLine[COL_5]);
                }

                if (objLine[COL_6] != null) {
                    suiviBatchDetail.setParams((String) objLine[COL_6]);
                }
                if (objLine[COL_7] != null) {
                    suiviBatchDetail.setMessageLabel((String) objLine[COL_7]);
                }
                suiviBatchDetail.setSuiviBatchName((String) objLine[COL_8]);
                results.add(suiviBatchDetail);
            }

            return results;

        } catch (HibernateException e) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, e);
            throw new SfjDaoException(e);
        }
    }

    /**
     * Cette methode permet de construire la requete SQL
     * @param criterias Critères de recherches
     * @return la requete SQL
     */
    private String buildQuerySql(Map<String, Object> criterias) {
        // The same named parameter appears twice, in the subquery and in the WHERE clause, so one
        // binding filters the detail lines and fetches the name of the batch that ran that
        // execution for every row.
        StringBuffer querySqlBuf = new StringBuffer("SELECT sbd.sbd_id,sbd.sbd_idsuivibatch,sbd.sbd_date,sbd.sbd_linenumber,sbd.sbd_message,sbd.sbd_message_type,sbd.sbd_params,sbd.sbd_message_label,")
            // On utilise une sous-requête pour obtenir le nom du traitement
            .append("(select lb0.lb_nom from SFJQTBATCH lb0, SFJQTSUIVIBATCH sb0 where sb0.sb_idbatch=lb0.lb_idbatch and sb0.sb_idexec=:")
            .append(SuiviBatchDetail.BATCH_EXE_ID).append(") AS suiviBatchName")
            .append(" FROM SFJQTBATCHDETAIL sbd WHERE sbd.sbd_idsuivibatch=:").append(SuiviBatchDetail.BATCH_EXE_ID);

        Integer sortCol = (Integer) criterias.get(SfjConstants.SORT_COL);
        StringBuffer sortBuf = new StringBuffer();
        if (sortCol != null && sortCol > -1) {
            // The trailing comma adds no extra entry, because split drops trailing empty strings.
            // sortCol must therefore be 0 to 4: batch name, detail date, line number, message,
            // message type.
            StringBuffer orderStr = new StringBuffer().append(SuiviBatchDetail.SUIVI_BATCH_NAME).append(",").append(SuiviBatchDetail.BATCH_DETAIL_DATE).append(",").append(SuiviBatchDetail.BATCH_LINE_NUMBER).append(",").append(SuiviBatchDetail.BATCH_MESSAGE).append(",").append(SuiviBatchDetail.BATCH_MESSAGE_TYPE).append(",");
            sortBuf.append(" ORDER BY ").append(orderStr.toString().split(",")[sortCol]);
            // Any SORT_TYPE other than SORT_ASC, including none, sorts descending.
            if (!(SfjConstants.SORT_ASC.equals(criterias.get(SfjConstants.SORT_TYPE)))) {
                sortBuf.append(" DESC");
            }
            querySqlBuf.append(sortBuf);
        } else {
            // A missing or negative sortCol puts the newest detail lines first.
            querySqlBuf.append(" ORDER BY ").append(SuiviBatchDetail.BATCH_DETAIL_DATE).append(" DESC");
        }

        return querySqlBuf.toString();
    }

    /**
     * Cette methode permet de compter le nombre de lignes
     * @param criterias Critères de recherches
     * @param mapParam Paramètres de la requête
     * @return le nombre de lignes
     * @throws SfjDaoException Si une erreur survient.
     */
    private int getCount(Map<String, Object> criterias, HashMap<String, Object> mapParam) throws SfjDaoException {
        try {
            String sql = buildCountSql(criterias);
            Query query = getSession().createSQLQuery(sql);
            // The count query contains the same named parameter as the page query, so the same map
            // binds it.
            query.setProperties(mapParam);
            return ((Number) query.uniqueResult()).intValue();
        } catch (HibernateException e) {
            this.log.error(SfjConstants.DAO_ERROR_MSG, e);
            throw new SfjDaoException(e);
        }
    }

    /**
     * Cette methode permet de construire la requete SQL de comptage
     * @param criterias Critères de recherches
     * @return la requete SQL de comptage
     */
    private String buildCountSql(Map<String, Object> criterias) {
        String sql = buildQuerySql(criterias);
        // Wrapping the full query, ORDER BY included, in a derived table aliased A counts exactly
        // the rows the page query would return before paging.
        return "SELECT COUNT(1) FROM (" + sql + ") A";
    }
}
