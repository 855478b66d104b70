// Replaces jsonref's JsonConverter for this project (jsonref is not served here): see README.md.
package net.cadrian.jsonref;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;

/**
 * Hooks through which {@link JsonSerializer} reads, writes and skips the properties of a bean.
 */
public interface JsonConverter {

    /**
     * Where the serializer stands: the property being handled, and the context of the bean that
     * holds it.
     */
    interface Context {

        /**
         * @return the descriptor of the property, null when the field has no bean property
         */
        PropertyDescriptor getPropertyDescriptor();

        /**
         * @return the field of the property, null for the root context
         */
        Field getPropertyField();

        /**
         * @return the context of one property of the bean this context stands on
         */
        Context withProperty(PropertyDescriptor propertyDescriptor, Field propertyField);
    }

    /**
     * @return the context of a root value
     */
    Context getNewContext();

    /**
     * @return true when the property of the context is neither written nor copied
     */
    boolean isTransient(Context context);

    /**
     * @return the value of the property of the context in the object
     */
    Object getPropertyValue(Context context, Object object);

    /**
     * Sets the value of the property of the context in the object.
     */
    void setPropertyValue(Context context, Object object, Object value);

    /**
     * Called before the bean value of a property of the object is walked.
     */
    void nestIn(Context context, Object object, Object value);

    /**
     * Called after the bean value of a property of the object is walked.
     */
    void nestOut(Context context, Object object, Object value);

    /**
     * @return the value of the given type written in the JSON text
     */
    <T> T fromJson(String value, Class<? extends T> propertyType);
}
