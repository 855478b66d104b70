package com.obreno.sfj.db.model.tracer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import com.obreno.sfj.db.model.tracer.BeanDiff.Operation;

/**
 * Classe permettant de trier les résultats d'une recherche de <code>BeanDiff</code>.
 * 
 *
 * @see BeanDiff
 */
public final class BeanDiffCriteria {

    /**
     * Enumeration contenant l'ordre de tri possible.
     */
    public enum SortOrder {

        /** Tri ascendant */
        ASC,
        /** Tri desccendant */
        DESC;
    }

    /**
     * Les noms de colonnes de la table.
     */
    private static final Set<String> COLUMNS;

    static {
        // Accepted names are taken by reflection from every field declared in BeanDiff, static
        // ones included but none inherited. Renaming a field there changes which names are
        // accepted here.
        COLUMNS = new HashSet<String>();
        for (final Field field : BeanDiff.class.getDeclaredFields()) {
            final String column = field.getName();
            if (StringUtils.isNotEmpty(column)) {
                COLUMNS.add(column);
            }
        }
    }

    /**
     * Le nom de la colonne sur laquelle est fait le tri.
     */
    private final String sortName;

    /**
     * L'ordre du tri.
     */
    private final SortOrder sortOrder;

    /**
     * L'opération recherchée.
     */
    private final Operation operation;

    /**
     * Les valeurs recherchées.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Constructeur avec tous les paramètres.
     * 
     * @param sortName
     *            le nom de la colonne de tri
     * @param sortOrder
     *            l'ordre du tri
     * @param operation
     *            l'opération recherchée
     */
    public BeanDiffCriteria(final String sortName, final SortOrder sortOrder, final Operation operation) {
        // A null sortName is allowed and means no sort. Any other value, "" included, must equal a
        // BeanDiff field name, or an IllegalArgumentException is thrown.
        if (sortName != null && !COLUMNS.contains(sortName)) {
            throw new IllegalArgumentException("Invalid column name: " + sortName);
        }
        this.sortName = sortName;
        // A null order falls back to ASC, so getSortOrder never returns null, even when sorting is
        // disabled.
        this.sortOrder = sortOrder == null ? SortOrder.ASC : sortOrder;
        // A null operation means results are not filtered by operation.
        this.operation = operation;
    }

    /**
     * Constructeur sans <code>SortOrder</code>. Par défaut, l'ordre est <code>ASC</code>.
     * 
     * @param sortName
     *            le nom de la colonne de tri
     * @param operation
     *            l'opération recherchée
     */
    public BeanDiffCriteria(final String sortName, final Operation operation) {
        this(sortName, null, operation);
    }

    /**
     * Constructeur sans <code>Operation</code>. Par défaut, toutes les valeurs sont retournées sans tenir
     * compte de leur opération.
     * 
     * @param sortName
     *            le nom de la colonne de tri
     * @param sortOrder
     *            l'ordre du tri
     */
    public BeanDiffCriteria(final String sortName, final SortOrder sortOrder) {
        this(sortName, sortOrder, null);
    }

    /**
     * Constructeur sans <code>SortOrder</code> ni <code>Operation</code>. Par défaut, l'ordre est
     * <code>ASC</code> et toutes les valeurs sont retournées sans tenir compte de leur opération.
     * 
     * @param sortName
     *            le nom de la colonne de tri
     */
    public BeanDiffCriteria(final String sortName) {
        this(sortName, null, null);
    }

    /**
     * Constructeur sans <code>sortName</code> ni <code>SortOrder</code>. Par défaut, le tri n'est pas activé
     * et l'ordre est <code>ASC</code>.
     * 
     * @param operation
     *            l'opération recherchée
     */
    public BeanDiffCriteria(final Operation operation) {
        this(null, null, operation);
    }

    /**
     * Constructeur par défaut. Pas de tri. Les valeurs sont consultées sans opération particulière.
     */
    public BeanDiffCriteria() {
        this(null, null, null);
    }

    /**
     * Indique si le tri est actif.
     * 
     * @return true, si le tri est actif
     */
    public boolean isSortEnabled() {
        // The constructor rejects "", so this is true exactly when a sort name was given.
        return StringUtils.isNotEmpty(sortName);
    }

    /**
     * Renvoie la valeur de sortName
     * 
     * @return {@link #sortName }
     */
    public String getSortName() {
        return sortName;
    }

    /**
     * Renvoie la valeur de sortOrder
     * 
     * @return {@link #sortOrder }
     */
    public SortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Renvoie la valeur de operation
     * 
     * @return {@link #operation }
     */
    public Operation getOperation() {
        return operation;
    }

    /**
     * Ajout d'une valeur recherchée dans la table de modification.
     * 
     * @param column
     *            la colonne option
     * @param value
     *            la valeur recherchee
     */
    public void addValue(final String column, final Object value) {
        // A null column is not in COLUMNS, so it is rejected with "Invalid column name: null".
        if (!COLUMNS.contains(column)) {
            throw new IllegalArgumentException("Invalid column name: " + column);
        }
        // Adding the same column again replaces its earlier value. The value itself may be null.
        values.put(column, value);
    }

    /**
     * Méthode pour accéder à la liste des valeurs.
     * 
     * @return the values
     */
    public Iterable<Entry<String, Object>> getValues() {
        // This is a read-only view, not a copy, so later addValue calls show through it. Iteration
        // order follows HashMap and is unspecified, and removing through the iterator throws
        // UnsupportedOperationException.
        return Collections.unmodifiableSet(values.entrySet());
    }
}
