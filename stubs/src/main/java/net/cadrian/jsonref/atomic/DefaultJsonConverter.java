// Replaces jsonref's DefaultJsonConverter for this project (jsonref is not served here): see README.md.
package net.cadrian.jsonref.atomic;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.cadrian.jsonref.JsonConverter;
import net.cadrian.jsonref.SerializationException;

/**
 * Default hooks: static and transient fields are skipped, values go through the property's getter
 * and setter where there is one, else through the field.
 */
public class DefaultJsonConverter implements JsonConverter {

    private static final Map<Class<?>, Class<?>> WRAPPERS = new HashMap<>();

    static {
        WRAPPERS.put(boolean.class, Boolean.class);
        WRAPPERS.put(char.class, Character.class);
        WRAPPERS.put(byte.class, Byte.class);
        WRAPPERS.put(short.class, Short.class);
        WRAPPERS.put(int.class, Integer.class);
        WRAPPERS.put(long.class, Long.class);
        WRAPPERS.put(float.class, Float.class);
        WRAPPERS.put(double.class, Double.class);
    }

    private static class DefaultContext implements JsonConverter.Context {
        private final PropertyDescriptor propertyDescriptor;
        private final Field propertyField;

        DefaultContext(final PropertyDescriptor propertyDescriptor, final Field propertyField) {
            this.propertyDescriptor = propertyDescriptor;
            this.propertyField = propertyField;
        }

        @Override
        public PropertyDescriptor getPropertyDescriptor() {
            return propertyDescriptor;
        }

        @Override
        public Field getPropertyField() {
            return propertyField;
        }

        @Override
        public JsonConverter.Context withProperty(final PropertyDescriptor propertyDescriptor, final Field propertyField) {
            return new DefaultContext(propertyDescriptor, propertyField);
        }
    }

    @Override
    public JsonConverter.Context getNewContext() {
        return new DefaultContext(null, null);
    }

    @Override
    public boolean isTransient(final JsonConverter.Context context) {
        final int modifiers = context.getPropertyField().getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers);
    }

    @Override
    public Object getPropertyValue(final JsonConverter.Context context, final Object object) {
        final PropertyDescriptor descriptor = context.getPropertyDescriptor();
        final Method getter = descriptor == null ? null : descriptor.getReadMethod();
        try {
            if (getter != null) {
                return getter.invoke(object);
            }
            final Field field = context.getPropertyField();
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new SerializationException("cannot read " + context.getPropertyField(), e);
        }
    }

    @Override
    public void setPropertyValue(final JsonConverter.Context context, final Object object, final Object value) {
        final PropertyDescriptor descriptor = context.getPropertyDescriptor();
        final Method setter = descriptor == null ? null : descriptor.getWriteMethod();
        try {
            if (setter != null) {
                setter.invoke(object, value);
            } else {
                final Field field = context.getPropertyField();
                field.setAccessible(true);
                field.set(object, value);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new SerializationException("cannot write " + context.getPropertyField(), e);
        }
    }

    @Override
    public void nestIn(final JsonConverter.Context context, final Object object, final Object value) {
        // Nothing to track by default.
    }

    @Override
    public void nestOut(final JsonConverter.Context context, final Object object, final Object value) {
        // Nothing to track by default.
    }

    /**
     * Reads an atomic value: null, a string, a character, an enum name, a boolean, a number, or a
     * date written as its milliseconds.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> T fromJson(final String value, final Class<? extends T> propertyType) {
        final Class<?> type = WRAPPERS.containsKey(propertyType) ? WRAPPERS.get(propertyType) : propertyType;
        final String json = value == null ? "null" : value.trim();
        if ("null".equals(json)) {
            return null;
        }
        try {
            if (type == String.class) {
                return (T) unquote(json);
            }
            if (type == Character.class) {
                return (T) Character.valueOf(unquote(json).charAt(0));
            }
            if (type.isEnum()) {
                return (T) Enum.valueOf((Class<? extends Enum>) type, unquote(json));
            }
            if (Date.class.isAssignableFrom(type)) {
                return (T) type.getConstructor(long.class).newInstance(Long.parseLong(json));
            }
            if (Number.class.isAssignableFrom(type) || type == Boolean.class) {
                return (T) type.getConstructor(String.class).newInstance(json);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new SerializationException("invalid " + type.getName() + ": " + json, e);
        }
        throw new SerializationException("not an atomic type: " + type.getName());
    }

    private static String unquote(final String json) {
        if (json.length() < 2 || json.charAt(0) != '"' || json.charAt(json.length() - 1) != '"') {
            throw new SerializationException("not a JSON string: " + json);
        }
        final StringBuilder result = new StringBuilder();
        for (int i = 1; i < json.length() - 1; i++) {
            char c = json.charAt(i);
            if (c == '\\') {
                c = json.charAt(++i);
                switch (c) {
                case 'b':
                    c = '\b';
                    break;
                case 'f':
                    c = '\f';
                    break;
                case 'n':
                    c = '\n';
                    break;
                case 'r':
                    c = '\r';
                    break;
                case 't':
                    c = '\t';
                    break;
                case 'u':
                    c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
                    i += 4;
                    break;
                default:
                    break;
                }
            }
            result.append(c);
        }
        return result.toString();
    }
}
