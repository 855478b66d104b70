package com.obreno.sfj.db.dao;

import com.obreno.sfj.db.model.tracer.BeanDiff;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation de type d'entite.
 * <p>
 * Indique qu'un type d'entité possédant cette annotation doit declencher une
 * trace lors de sa mise à jour. Le paramètre de l'annotation indique les types
 * d'opération à tracer.
 * </p>
 *
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TracedEntity {
	/**
	 * Définit les types d'opération.
	 * 
	 * @return Liste des opérations à tracer pour cette entité.
	 */
	BeanDiff.Operation[] value() default { BeanDiff.Operation.INSERT, BeanDiff.Operation.UPDATE,
			BeanDiff.Operation.DELETE };
}
