/*
 * Adapts the jsonref default converter so that entity fields are serialized according to their JPA
 * annotations. getSerializationMode maps each reflected field to one of four modes and caches the
 * result; the overridden read, write and nesting hooks all branch on that mode. An
 * SfjConverterContext carries the value last set on a @ManyToOne join field, and child contexts
 * inherit it. When that same instance is read later, only its @Id fields yield their values.
 */
package com.obreno.sfj.db.dao.impl.hibernate;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import net.cadrian.jsonref.JsonConverter;
import net.cadrian.jsonref.SerializationException;
import net.cadrian.jsonref.atomic.DefaultJsonConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SfjJsonConverter extends DefaultJsonConverter {
    private final static Logger LOGGER = LoggerFactory.getLogger(SfjJsonConverter.class);

    /**
     * The pk is compared by identity rather than equals, so only that very instance counts as the
     * tracked one.
     */
    private static class SfjConverterContext implements JsonConverter.Context {
        private final PropertyDescriptor propertyDescriptor;

        private final Field propertyField;

        private Object pk;

        SfjConverterContext() {
            this.propertyDescriptor = null;
            this.propertyField = null;
        }

        SfjConverterContext(PropertyDescriptor propertyDescriptor, Field propertyField, Object pk) {
            this.propertyDescriptor = propertyDescriptor;
            this.propertyField = propertyField;
            this.pk = pk;
        }

        public void setPK(Object pk) {
            this.pk = pk;
        }

        public boolean isPK(Object value) {
            return value == pk;
        }

        public PropertyDescriptor getPropertyDescriptor() {
            return propertyDescriptor;
        }

        @Override
        public Field getPropertyField() {
            return propertyField;
        }

        /**
         * Copies the current pk into the child, so a later setPK on the child does not reach its
         * parent.
         */
        public JsonConverter.Context withProperty(PropertyDescriptor propertyDescriptor,
                                                  Field propertyField) {
            return new SfjConverterContext(propertyDescriptor, propertyField, pk);
        }
    }

    private static enum SerializationMode {
        FULL, // serialize the value in full
        PK, // @ManyToOne join column, tracked as the current pk
        ID, // @Id fields
        TRANSIENT; // do not serialize at all
    }

    /**
     * Shared across threads. Two threads may compute the same field at once, but both store the
     * same mode, since the mode depends only on that field's annotations.
     */
    private static final Map<Field, SerializationMode> SERIALIZATION_MODE = new ConcurrentHashMap<>();

    public JsonConverter.Context getNewContext() {
        return new SfjConverterContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String value, Class<? extends T> propertyType) {
        return super.fromJson(value, propertyType);
    }

    @Override
    public boolean isTransient(JsonConverter.Context context) {
        return super.isTransient(context)
                || getSerializationMode(context.getPropertyField()) == SerializationMode.TRANSIENT;
    }

    private SerializationMode getSerializationMode(Field propertyField) {
        SerializationMode result = SERIALIZATION_MODE.get(propertyField);
        if (result == null) {
            if (propertyField.getAnnotation(Transient.class) != null) {
                result = SerializationMode.TRANSIENT;
            } else if (propertyField.getAnnotation(Id.class) != null) {
                result = SerializationMode.ID;
            } else if (propertyField.getAnnotation(JoinColumn.class) != null
                    || propertyField.getAnnotation(JoinColumns.class) != null) {
                if (propertyField.getAnnotation(ManyToOne.class) != null) {
                    result = SerializationMode.PK;
                } else {
                    result = SerializationMode.TRANSIENT;
                }
            } else if (propertyField.getAnnotation(Column.class) != null) {
                result = SerializationMode.FULL;
            } else {
                result = SerializationMode.TRANSIENT;
            }
            assert result != null;
            SERIALIZATION_MODE.put(propertyField, result);
            LOGGER.debug("**SerializationMode** {} is {}", propertyField, result);
        }

        return result;
    }

    @Override
    public Object getPropertyValue(JsonConverter.Context context, Object object) {
        final SerializationMode serializationMode = getSerializationMode(context.getPropertyField());
        switch (serializationMode) {
        case FULL:
        case PK:
            // When the object being read is the tracked pk instance, its FULL and PK fields read
            // as null, leaving only its ID fields with values.
            if (((SfjConverterContext) context).isPK(object)) {
                return null;
            }
            return super.getPropertyValue(context, object);
        case ID:
            return super.getPropertyValue(context, object);
        case TRANSIENT:
            // isTransient reports these fields as transient, so reading one here is treated as an
            // error.
            throw new SerializationException("unexpected get transient value");
        // Unreachable with the four current modes; a new mode must be handled in this switch.
        default:
            throw new SerializationException("unexpected serialization mode");
        }
    }

    @Override
    public void setPropertyValue(JsonConverter.Context context, Object object, Object value) {
        final SerializationMode serializationMode = getSerializationMode(context.getPropertyField());
        // The value of a @ManyToOne join field becomes the tracked pk before the base class stores
        // it.
        if (serializationMode == SerializationMode.PK) {
            ((SfjConverterContext) context).setPK(value);
        }
        super.setPropertyValue(context, object, value);
    }

    public void nestIn(JsonConverter.Context context, Object object, Object value) {
        final SerializationMode serializationMode = getSerializationMode(context.getPropertyField());
        // For a PK field the value becomes this context's pk, and contexts later made from this
        // one by withProperty inherit it.
        if (serializationMode == SerializationMode.PK) {
            ((SfjConverterContext) context).setPK(value);
        }
    }

    public void nestOut(JsonConverter.Context context, Object object, Object value) {
        // Checked only when assertions are enabled: for a PK field, this context's pk must be this
        // very value.
        assert getSerializationMode(context.getPropertyField()) != SerializationMode.PK // is not a pk...
                || ((SfjConverterContext) context).isPK(value); // ...or this is the pk
    }
}
