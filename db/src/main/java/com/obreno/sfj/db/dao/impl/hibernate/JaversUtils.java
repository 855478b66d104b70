/*
 * Turns a Javers Diff into brace-delimited text with one entry per change. describeChanges walks
 * the diff's changes and passes each one to appendChangeTo. That method looks up an appender by
 * the change's exact runtime class in a shared registry and lets it write into the same
 * StringBuilder. Container and map appenders call appendChangeTo again for their element or entry
 * changes, so the output nests. Values inside changes are written as JSON by CONVERTER, which
 * follows SfjJsonConverter's annotation rules.
 */
package com.obreno.sfj.db.dao.impl.hibernate;

import java.util.HashMap;
import java.util.Map;

import net.cadrian.jsonref.JsonSerializer;

import org.javers.core.IdBuilder;
import org.javers.core.Javers;
import org.javers.core.JaversBuilder;
import org.javers.core.diff.Change;
import org.javers.core.diff.Diff;
import org.javers.core.diff.changetype.NewObject;
import org.javers.core.diff.changetype.ObjectRemoved;
import org.javers.core.diff.changetype.ReferenceChange;
import org.javers.core.diff.changetype.ValueChange;
import org.javers.core.diff.changetype.container.ArrayChange;
import org.javers.core.diff.changetype.container.ContainerChange;
import org.javers.core.diff.changetype.container.ContainerElementChange;
import org.javers.core.diff.changetype.container.ElementValueChange;
import org.javers.core.diff.changetype.container.ListChange;
import org.javers.core.diff.changetype.container.SetChange;
import org.javers.core.diff.changetype.container.ValueAdded;
import org.javers.core.diff.changetype.container.ValueRemoved;
import org.javers.core.diff.changetype.map.EntryAdded;
import org.javers.core.diff.changetype.map.EntryChange;
import org.javers.core.diff.changetype.map.EntryRemoved;
import org.javers.core.diff.changetype.map.EntryValueChange;
import org.javers.core.diff.changetype.map.MapChange;

public class JaversUtils {

    /**
     * Javers instance built with default settings; ID_BUILDER is taken from this same instance.
     */
    public static final Javers JAVERS = JaversBuilder.javers().build();
    public static final IdBuilder ID_BUILDER = JAVERS.idBuilder();
    /**
     * Used by the value-bearing appenders below to write previous, current, added, removed and key
     * values as JSON text.
     */
    public static final JsonSerializer CONVERTER = new JsonSerializer(new SfjJsonConverter());

    /**
     * An appender writes one change of type T with no leading or trailing separator, because its
     * callers insert the commas.
     */
    public interface ChangeStringAppender<T> {
        void appendTo(T c, StringBuilder builder);
    }

    /**
     * Keyed by exact runtime class. It is declared before the appender fields and the static block
     * because static initializers run in textual order; placed after the block, it would still be
     * null when registerAppender runs.
     */
    private static final Map<Class<?>, ChangeStringAppender<?>> CHANGE_STRING_APPENDERS = new HashMap<>();

    /**
     * Dispatches on the affected object's own runtime class, so that class needs an appender added
     * through registerAppender; get() requires the affected object to be present.
     */
    public static final ChangeStringAppender<NewObject> NEW_OBJECT_APPENDER = new ChangeStringAppender<NewObject>() {
        @Override
        public void appendTo(NewObject change, StringBuilder builder) {
            builder.append("'NewObject': ");
            appendChangeTo(change.getAffectedObject().get(), builder);
        }
    };

    /**
     * Mirrors NEW_OBJECT_APPENDER under its own label, with the same class-lookup rule for the
     * removed object.
     */
    public static final ChangeStringAppender<ObjectRemoved> OBJECT_REMOVED_APPENDER = new ChangeStringAppender<ObjectRemoved>() {
        @Override
        public void appendTo(ObjectRemoved change, StringBuilder builder) {
            builder.append("'ObjectRemoved': ");
            appendChangeTo(change.getAffectedObject().get(), builder);
        }
    };

    @SuppressWarnings("unchecked")
    private static <T extends ContainerChange> ChangeStringAppender<T> containerChangeAppender(Class<T> c) {
        final String name = c.getSimpleName();
        return new ChangeStringAppender<T>() {
            @Override
            public void appendTo(T change, StringBuilder builder) {
                builder.append("'").append(name).append("': {'property': ")
                        .append(change.getProperty().getName()).append(", 'changes': {");
                // The flag puts a comma before every element except the first: changes a and b
                // give "a, b", and no changes leave the inner braces empty.
                boolean more = false;
                for (ContainerElementChange c : change.getChanges()) {
                    if (more) {
                        builder.append(", ");
                    }
                    appendChangeTo(c, builder);
                    more = true;
                }
                builder.append("}}");
            }
        };
    }

    public static final ChangeStringAppender<ArrayChange> ARRAY_CHANGE_APPENDER = containerChangeAppender(ArrayChange.class);
    public static final ChangeStringAppender<ListChange> LIST_CHANGE_APPENDER = containerChangeAppender(ListChange.class);
    public static final ChangeStringAppender<SetChange> SET_CHANGE_APPENDER = containerChangeAppender(SetChange.class);

    /**
     * Element change inside a container: the previous and current element values, each written as
     * CONVERTER JSON.
     */
    public static final ChangeStringAppender<ElementValueChange> ELEMENT_VALUE_CHANGE_APPENDER = new ChangeStringAppender<ElementValueChange>() {
        @Override
        public void appendTo(ElementValueChange change, StringBuilder builder) {
            builder.append("'ElementValueChange': {'previous': ").append(CONVERTER.toJson(change.getLeftValue()))
                    .append(", 'current': ").append(CONVERTER.toJson(change.getRightValue())).append("}");
        }
    };

    public static final ChangeStringAppender<ValueAdded> VALUE_ADDED_APPENDER = new ChangeStringAppender<ValueAdded>() {
        @Override
        public void appendTo(ValueAdded change, StringBuilder builder) {
            builder.append("'ValueAdded': ").append(CONVERTER.toJson(change.getAddedValue()));
        }
    };

    public static final ChangeStringAppender<ValueRemoved> VALUE_REMOVED_APPENDER = new ChangeStringAppender<ValueRemoved>() {
        @Override
        public void appendTo(ValueRemoved change, StringBuilder builder) {
            builder.append("'ValueRemoved': ").append(CONVERTER.toJson(change.getRemovedValue()));
        }
    };

    public static final ChangeStringAppender<MapChange> MAP_CHANGE_APPENDER = new ChangeStringAppender<MapChange>() {
        @Override
        public void appendTo(MapChange change, StringBuilder builder) {
            // Each entry change is written through appendChangeTo, so its class must be
            // registered; the static block registers appenders for EntryValueChange, EntryAdded
            // and EntryRemoved.
            builder.append("'MapChange': {'property': '").append(change.getProperty().getName())
                    .append("', 'changes': {");
            boolean more = false;
            for (EntryChange c : change.getEntryChanges()) {
                if (more) {
                    builder.append(", ");
                }
                appendChangeTo(c, builder);
                more = true;
            }
            builder.append("}}");
        }
    };

    public static final ChangeStringAppender<EntryValueChange> ENTRY_VALUE_CHANGE_APPENDER = new ChangeStringAppender<EntryValueChange>() {
        @Override
        public void appendTo(EntryValueChange change, StringBuilder builder) {
            builder.append("'EntryValueChange': {'key': ").append(CONVERTER.toJson(change.getKey()))
                    .append(",'previous': ").append(CONVERTER.toJson(change.getLeftValue()))
                    .append(", 'current': ").append(CONVERTER.toJson(change.getRightValue()))
                    .append("}");
        }
    };

    public static final ChangeStringAppender<EntryAdded> ENTRY_ADDED_APPENDER = new ChangeStringAppender<EntryAdded>() {
        @Override
        public void appendTo(EntryAdded change, StringBuilder builder) {
            builder.append("'EntryAdded': {'key': ").append(CONVERTER.toJson(change.getKey()))
                    .append(", 'value': ").append(CONVERTER.toJson(change.getValue()))
                    .append("}");
        }
    };

    public static final ChangeStringAppender<EntryRemoved> ENTRY_REMOVED_APPENDER = new ChangeStringAppender<EntryRemoved>() {
        @Override
        public void appendTo(EntryRemoved change, StringBuilder builder) {
            builder.append("'EntryRemoved': {'key': ").append(CONVERTER.toJson(change.getKey()))
                    .append(", 'value': ").append(CONVERTER.toJson(change.getValue()))
                    .append("}");
        }
    };

    public static final ChangeStringAppender<ReferenceChange> REFERENCE_CHANGE_APPENDER = new ChangeStringAppender<ReferenceChange>() {
        @Override
        public void appendTo(ReferenceChange change, StringBuilder builder) {
            // The left and right references go through CONVERTER, so the parts of a referenced
            // object that get written follow SfjJsonConverter's field modes.
            builder.append("'ReferenceChange': {'property': '").append(change.getProperty().getName())
                    .append("', 'previous': ").append(CONVERTER.toJson(change.getLeft()))
                    .append(", 'current': ").append(CONVERTER.toJson(change.getRight()))
                    .append("}");
        }
    };

    public static final ChangeStringAppender<ValueChange> VALUE_CHANGE_APPENDER = new ChangeStringAppender<ValueChange>() {
        @Override
        public void appendTo(ValueChange change, StringBuilder builder) {
            // Same layout as REFERENCE_CHANGE_APPENDER, used for a plain property value.
            builder.append("'ValueChange': {'property': '").append(change.getProperty().getName())
                    .append("', 'previous': ").append(CONVERTER.toJson(change.getLeft()))
                    .append(", 'current': ").append(CONVERTER.toJson(change.getRight()))
                    .append("}");
        }
    };

    static {
        // By this point every appender field above is initialized, so no null is registered. A
        // later registerAppender call for one of these classes replaces its entry.
        registerAppender(NewObject.class, NEW_OBJECT_APPENDER);
        registerAppender(ObjectRemoved.class, OBJECT_REMOVED_APPENDER);
        registerAppender(ArrayChange.class, ARRAY_CHANGE_APPENDER);
        registerAppender(ListChange.class, LIST_CHANGE_APPENDER);
        registerAppender(SetChange.class, SET_CHANGE_APPENDER);
        registerAppender(ElementValueChange.class, ELEMENT_VALUE_CHANGE_APPENDER);
        registerAppender(ValueAdded.class, VALUE_ADDED_APPENDER);
        registerAppender(ValueRemoved.class, VALUE_REMOVED_APPENDER);
        registerAppender(MapChange.class, MAP_CHANGE_APPENDER);
        registerAppender(EntryValueChange.class, ENTRY_VALUE_CHANGE_APPENDER);
        registerAppender(EntryAdded.class, ENTRY_ADDED_APPENDER);
        registerAppender(EntryRemoved.class, ENTRY_REMOVED_APPENDER);
        registerAppender(ReferenceChange.class, REFERENCE_CHANGE_APPENDER);
        registerAppender(ValueChange.class, VALUE_CHANGE_APPENDER);
    }

    /**
     * Adds or replaces the entry for changeType. Because lookup is by exact class, a subclass of a
     * registered type still needs its own entry.
     */
    public static <T> void registerAppender(Class<T> changeType, ChangeStringAppender<T> appender) {
        CHANGE_STRING_APPENDERS.put(changeType, appender);
    }

    /**
     * All changes of the diff go inside one pair of braces, separated by commas; an empty diff
     * gives "{}".
     */
    public static String describeChanges(Diff diff) {
        final StringBuilder buf = new StringBuilder("{");
        boolean more = false;
        for (Change change : diff.getChanges()) {
            if (more) {
                buf.append(", ");
            }
            appendChangeTo(change, buf);
            more = true;
        }
        return buf.append("}").toString();
    }

    /**
     * The unchecked cast holds because registerAppender's signature pairs each class with an
     * appender of that same type. A class with no entry gets null here, and the call below then
     * throws NullPointerException.
     */
    public static <T> void appendChangeTo(T change, StringBuilder builder) {
        @SuppressWarnings("unchecked")
        final ChangeStringAppender<T> appender = (ChangeStringAppender<T>) CHANGE_STRING_APPENDERS.get(change
                .getClass());
        appender.appendTo(change, builder);
    }
}
