// Replaces jsonref's JsonSerializer for this project (jsonref is not served here): see README.md.
package net.cadrian.jsonref;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes values as JSON and copies beans, walking each bean's fields (superclasses first) through
 * the converter's hooks.
 */
public class JsonSerializer {

    private final JsonConverter converter;

    public JsonSerializer(final JsonConverter converter) {
        this.converter = converter;
    }

    /**
     * Atomic values are written directly (a date as its milliseconds), collections and arrays as
     * arrays, maps and beans as objects. Null bean properties are left out.
     */
    public String toJson(final Object value) {
        final StringBuilder json = new StringBuilder();
        appendJson(value, converter.getNewContext(), json);
        return json.toString();
    }

    /**
     * Returns a new instance of type holding the value's properties. Nested beans are copied the
     * same way; collections, maps and arrays are shared.
     */
    @SuppressWarnings("unchecked")
    public <T> T transtype(final Object value, final Class<? extends T> type) {
        return value == null ? null : (T) copyBean(value, type, converter.getNewContext());
    }

    private void appendJson(final Object value, final JsonConverter.Context context, final StringBuilder json) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            json.append(value);
        } else if (value instanceof CharSequence || value instanceof Character) {
            appendString(value.toString(), json);
        } else if (value instanceof Enum) {
            appendString(((Enum<?>) value).name(), json);
        } else if (value instanceof Date) {
            json.append(((Date) value).getTime());
        } else if (value instanceof Collection || value.getClass().isArray()) {
            final Collection<?> elements = value instanceof Collection ? (Collection<?>) value : arrayElements(value);
            json.append('[');
            String separator = "";
            for (final Object element : elements) {
                json.append(separator);
                appendJson(element, context, json);
                separator = ",";
            }
            json.append(']');
        } else if (value instanceof Map) {
            json.append('{');
            String separator = "";
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.append(separator);
                appendString(String.valueOf(entry.getKey()), json);
                json.append(':');
                appendJson(entry.getValue(), context, json);
                separator = ",";
            }
            json.append('}');
        } else {
            appendBean(value, context, json);
        }
    }

    private void appendBean(final Object bean, final JsonConverter.Context context, final StringBuilder json) {
        json.append('{');
        String separator = "";
        final Map<String, PropertyDescriptor> descriptors = getPropertyDescriptors(bean.getClass());
        for (final Field field : getFields(bean.getClass())) {
            final JsonConverter.Context propertyContext = context.withProperty(descriptors.get(field.getName()), field);
            if (!converter.isTransient(propertyContext)) {
                final Object value = converter.getPropertyValue(propertyContext, bean);
                if (value != null) {
                    json.append(separator);
                    appendString(field.getName(), json);
                    json.append(':');
                    if (isBean(value)) {
                        converter.nestIn(propertyContext, bean, value);
                        appendBean(value, propertyContext, json);
                        converter.nestOut(propertyContext, bean, value);
                    } else {
                        appendJson(value, propertyContext, json);
                    }
                    separator = ",";
                }
            }
        }
        json.append('}');
    }

    private Object copyBean(final Object source, final Class<?> type, final JsonConverter.Context context) {
        final Object target;
        try {
            target = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SerializationException("cannot instantiate " + type.getName(), e);
        }
        final Map<String, PropertyDescriptor> descriptors = getPropertyDescriptors(type);
        for (final Field field : getFields(type)) {
            final JsonConverter.Context propertyContext = context.withProperty(descriptors.get(field.getName()), field);
            if (!converter.isTransient(propertyContext)) {
                Object value = converter.getPropertyValue(propertyContext, source);
                if (value != null) {
                    if (isBean(value)) {
                        converter.nestIn(propertyContext, source, value);
                        final Object copy = copyBean(value, getBeanType(field, value), propertyContext);
                        converter.nestOut(propertyContext, source, value);
                        value = copy;
                    }
                    converter.setPropertyValue(propertyContext, target, value);
                }
            }
        }
        return target;
    }

    /**
     * The declared type where it can be instantiated, so that a lazy proxy is copied as the class
     * it stands for.
     */
    private static Class<?> getBeanType(final Field field, final Object value) {
        final Class<?> declared = field.getType();
        if (declared.isInstance(value) && !declared.isInterface() && !Modifier.isAbstract(declared.getModifiers())) {
            return declared;
        }
        return value.getClass();
    }

    private static boolean isBean(final Object value) {
        return !(value instanceof Number || value instanceof Boolean || value instanceof CharSequence || value instanceof Character
                || value instanceof Enum || value instanceof Date || value instanceof Collection || value instanceof Map
                || value.getClass().isArray());
    }

    private static List<Object> arrayElements(final Object array) {
        final List<Object> elements = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) {
            elements.add(Array.get(array, i));
        }
        return elements;
    }

    private static List<Field> getFields(final Class<?> type) {
        final List<Field> fields = new ArrayList<>();
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            final List<Field> declared = new ArrayList<>();
            for (final Field field : current.getDeclaredFields()) {
                if (!field.isSynthetic()) {
                    declared.add(field);
                }
            }
            fields.addAll(0, declared);
        }
        return fields;
    }

    private static Map<String, PropertyDescriptor> getPropertyDescriptors(final Class<?> type) {
        try {
            final Map<String, PropertyDescriptor> result = new HashMap<>();
            for (final PropertyDescriptor descriptor : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
                result.put(descriptor.getName(), descriptor);
            }
            return result;
        } catch (IntrospectionException e) {
            throw new SerializationException("cannot introspect " + type.getName(), e);
        }
    }

    private static void appendString(final String value, final StringBuilder json) {
        json.append('"');
        for (final char c : value.toCharArray()) {
            switch (c) {
            case '"':
                json.append("\\\"");
                break;
            case '\\':
                json.append("\\\\");
                break;
            case '\n':
                json.append("\\n");
                break;
            case '\r':
                json.append("\\r");
                break;
            case '\t':
                json.append("\\t");
                break;
            default:
                if (c < ' ') {
                    json.append(String.format("\\u%04x", (int) c));
                } else {
                    json.append(c);
                }
            }
        }
        json.append('"');
    }
}
