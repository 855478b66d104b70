package com.obreno.sfj.db.model.parameter;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

/**
 * Objet de la base de données qui contient un parametre
 *
 */
@Entity
@Table(name = "SFJQTPARAMETER")
@IdClass(ParameterId.class)
public class Parameter implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
    /**
     * Nom de la propriété pour le pays
     */
    public static final String PROP_CODE_PAYS = "codePays";
    /**
     * Nom de la propriété pour la valeur
     */
    public static final String PROP_VALEUR = "valeur";
    /**
     * Nom de la propriété pour l'id
     */
    public static final String PROP_ID = "id";
    /**
     * Nom de la propriété pour l'utilisateur ayant fait une modification
     */
    public static final String PROP_USER_MODIFICATION = "userModification";
    /**
     * Nom de la propriété pour le texte
     */
    public static final String PROP_TEXTE = "texte";
    /**
     * Nom de la propriété pour le code
     */
    public static final String PROP_CODE = "code";
    /**
     * Nom de la propriété pour la date de modification
     */
    public static final String PROP_DATE_MODIFICATION = "dateModification";

    /**
     * The code.
     */
    @Id
    @Column(name = "CODE")
    private String code;

    /**
     * The code pays.
     */
    @Id
    @Column(name = "CODE_PAYS")
    private String codePays;

    /**
     * The valeur.
     */
    @Column(name = "VALEUR")
    private String valeur;

    /**
     * The texte.
     */
    @Column(name = "TEXTE")
    private String texte;

    /**
     * The date modification.
     */
    @Column(name = "DATE_MODIFICATION")
    private Date dateModification;

    /**
     * The user modification.
     */
    @Column(name = "USER_MODIFICATION")
    private String userModification;

    /**
     * Getter for attribute 'code'.
     * 
     * @return the code
     */
    public String getCode() {
        // code is one half of the composite key declared through ParameterId, and codePays is the
        // other half. The same code can therefore appear once per codePays.
        return this.code;
    }

    /**
     * Setter for attribute 'code'.
     * 
     * @param code
     *            the code to set
     */
    public void setCode(final String code) {
        // This field is part of the primary key. Its name and type must stay identical to the code
        // property of ParameterId, and JPA leaves changing it on a managed entity undefined.
        this.code = code;
    }

    /**
     * Getter for attribute 'code pays'.
     * 
     * @return the codePays
     */
    public String getCodePays() {
        // This is the second key field. Its name and type must match the codePays property of
        // ParameterId.
        return this.codePays;
    }

    /**
     * Setter for attribute 'code pays'.
     * 
     * @param codePays
     *            the codePays to set
     */
    public void setCodePays(final String codePays) {
        this.codePays = codePays;
    }

    /**
     * Getter for attribute 'valeur'.
     * 
     * @return the valeur
     */
    public String getValeur() {
        // The value is stored as free text, and nothing here checks its type or format.
        return this.valeur;
    }

    /**
     * Setter for attribute 'valeur'.
     * 
     * @param valeur
     *            the valeur to set
     */
    public void setValeur(final String valeur) {
        this.valeur = valeur;
    }

    /**
     * Getter for attribute 'texte'.
     * 
     * @return the texte
     */
    public String getTexte() {
        return this.texte;
    }

    /**
     * Setter for attribute 'texte'.
     * 
     * @param texte
     *            the texte to set
     */
    public void setTexte(final String texte) {
        this.texte = texte;
    }

    /**
     * Getter for attribute 'date modification'.
     * 
     * @return the dateModification
     */
    public Date getDateModification() {
        // This returns the stored Date instance, not a copy, so mutating the result changes the
        // entity.
        return this.dateModification;
    }

    /**
     * Setter for attribute 'date modification'.
     * 
     * @param dateModification
     *            the dateModification to set
     */
    public void setDateModification(final Date dateModification) {
        // The caller's Date instance is kept, so later changes made by the caller show up here.
        this.dateModification = dateModification;
    }

    /**
     * Getter for attribute 'user modification'.
     * 
     * @return the userModification
     */
    public String getUserModification() {
        return this.userModification;
    }

    /**
     * Setter for attribute 'user modification'.
     * 
     * @param userModification
     *            the userModification to set
     */
    public void setUserModification(final String userModification) {
        this.userModification = userModification;
    }
}
