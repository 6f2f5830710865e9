// Stand-in for Realm Java's io.realm.RealmQuery (the served aar needs a native library the JVM cannot load).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A query over the objects of one class, filtered on the model's fields by name.
 */
public class RealmQuery<E extends RealmObject> {

    private List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    /**
     * An Integer never equals a long field here, though Realm matches it against any integer
     * field.
     */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        List<E> matches = new ArrayList<>();
        for (E row : rows) {
            Object fieldValue = fieldValue(row, fieldName);
            if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                matches.add(row);
            }
        }
        rows = matches;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Object fieldValue(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }
}
