/*
 * Serves Profile searches through a hand-built native SQL query and a label check through
 * Hibernate Criteria. buildQuery produces one SELECT, with an optional join to authorities and an
 * ORDER BY, which findAllByCriterias pages and maps into Profile objects and countByParams wraps
 * in a COUNT; both bind the authority name the same way. findAllByCriterias calls countByParams
 * first and writes the total back into the caller's map.
 */
package com.obreno.sfj.db.dao.ldapauth.impl.hibernate;

import com.obreno.sfj.common.constants.SfjConstants;
import com.obreno.sfj.common.exception.SfjDaoException;
import com.obreno.sfj.db.dao.GenericHibernateDao;
import com.obreno.sfj.db.dao.ldapauth.ProfileDao;
import com.obreno.sfj.db.model.ldapauth.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.inject.Named;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@Named
public class ProfileDaoImpl extends GenericHibernateDao<Profile, Integer> implements ProfileDao {
	
	@SuppressWarnings("unchecked")
    @Override
    public Collection<Profile> findAllByCriterias(final Map<String, Object> params) throws SfjDaoException {
        try {
        	final Query query = getSession().createSQLQuery(buildQuery(params));
        	// The map key doubles as the SQL parameter name, so it must match the :authorityName
        	// placeholder that buildQuery adds only when this key is set.
        	if (params.get(Profile.PROP_AUTHORITIE_NAME) != null) {
        		query.setString(Profile.PROP_AUTHORITIE_NAME, params.get(Profile.PROP_AUTHORITIE_NAME).toString());
        	}
        	params.put(SfjConstants.TOTAL_LINES, countByParams(params));
			// CURRENT_PAGE counts from 1, and both values must be Integers present in the map:
			// page 2 with 25 lines per page gives startIndex 25.
			final int startIndex = ((Integer) params.get(SfjConstants.CURRENT_PAGE) - 1) * (Integer) params.get(SfjConstants.LINESPER_PAGE);
			query.setFirstResult(startIndex);
			query.setMaxResults((Integer) params.get(SfjConstants.LINESPER_PAGE));
			
			final Collection<Profile> results = new ArrayList<Profile>();
			final Collection<Object[]> foundList = query.list();
			
			// Each row is an Object[] in the SELECT order of buildQuery (ID, LABEL, TARGET_TYPE,
			// TECHNICAL_TARGET), so the COL_ indexes must follow that order; the id is read
			// through Number because a native query returns the driver's numeric type.
			for(final Object[] objectLine : foundList) {
				final Profile profile = new Profile();
	        	profile.setId(((Number) objectLine[COL_0]).intValue());
	        	profile.setLabel((String) objectLine[COL_1]);
	        	profile.setTargetType((String) objectLine[COL_2]);
	        	profile.setTechnicalTarget((String) objectLine[COL_3]);
	        	results.add(profile);
			}			
			
            return results;
        } catch (HibernateException he) {
    		log.error(SfjConstants.DAO_ERROR_MSG, he);
            throw new SfjDaoException(he);
        }
    }
	
	@Override
    public Long countByParams(Map<String, Object> params) throws SfjDaoException {
		// The whole query, ORDER BY included, becomes a derived table, so the count uses the same
		// join and filter as the paged search.
		final String countSql = "SELECT COUNT(*) from ("+buildQuery(params)+") A";
		final Query query = getSession().createSQLQuery(countSql);
		if (params.get(Profile.PROP_AUTHORITIE_NAME) != null) {
			query.setString(Profile.PROP_AUTHORITIE_NAME, params.get(Profile.PROP_AUTHORITIE_NAME).toString());
		}
		return ((Number) query.uniqueResult()).longValue();
	}
	
    private String buildQuery(Map<String, Object> params) throws SfjDaoException {
    	final StringBuffer querySqlBuf = new StringBuffer("SELECT profile.ID, profile.LABEL, profile.TARGET_TYPE, profile.TECHNICAL_TARGET ")
    			.append(" FROM SFJQTPROFILE profile");
    	
    	if(params.get(Profile.PROP_AUTHORITIE_NAME) != null) {
    		// The authority name is bound as the named parameter authorityName
    		querySqlBuf.append(" INNER JOIN SFJQTPROFILEAUTH proauth ON profile.ID = proauth.PROFILE_ID ")
    					.append("INNER JOIN SFJQTAUTHORITY authority ON proauth.AUTHORITY_NAME = authority.NAME ")
    					.append("WHERE authority.NAME = :authorityName");
    	}
    	
    	final Integer sortCol = (Integer) params.get(SfjConstants.SORT_COL);
		StringBuffer sortBuf = new StringBuffer();
		
		if (sortCol != null && sortCol > -1) {
			final StringBuffer orderStr = new StringBuffer()
					.append(Profile.PROFILE).append(".").append(Profile.COL_ID).append(",")
					.append(Profile.PROFILE).append(".").append(Profile.COL_LABEL).append(",")
					.append(Profile.PROFILE).append(".").append(Profile.COL_TARGET_TYPE).append(",")
					.append(Profile.PROFILE).append(".").append(Profile.COL_TECHNICAL_TARGET).append(",");
			
			// split drops the trailing empty entry, leaving four columns, so sortCol must be 0 to
			// 3: sortCol 1 picks the COL_LABEL column, and 4 or more throws
			// ArrayIndexOutOfBoundsException.
			sortBuf.append(" ORDER BY ").append(orderStr.toString().split(",")[sortCol]);
			
			// Anything but SORT_ASC in SORT_TYPE, including null, sorts descending.
			if (!SfjConstants.SORT_ASC.equals(params.get(SfjConstants.SORT_TYPE))) {
				sortBuf.append(" DESC");
			}
			querySqlBuf.append(sortBuf);		
		} 
		else {
			// A null or negative sortCol falls back to highest id first.
			querySqlBuf.append(" ORDER BY ").append(Profile.PROFILE).append(".").append(Profile.COL_ID).append(" DESC");
    	}
    	
        return querySqlBuf.toString();
    }
    
    @Override
	public boolean checkLabelExist(String label, Integer profileId) throws SfjDaoException {
		try {			
            Criteria criteria = getSession().createCriteria(getPersistentClass());
            criteria.add(Restrictions.eq(Profile.PROP_LABEL, label));
            // Excluding the given id lets an existing profile keep its own label; with a null id
            // every profile bearing the label counts.
            if (profileId != null) {
            	criteria.add(Restrictions.ne(Profile.PROP_ID, profileId));
            }    
            Number count = (Number) criteria.setProjection(Projections.rowCount()).uniqueResult();
			return count.intValue() > 0;
		} catch (HibernateException he) {
			log.error(SfjConstants.DAO_ERROR_MSG, he);
			throw new SfjDaoException(he);
		}		
	}
}
