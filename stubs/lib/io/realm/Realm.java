// Stand-in for Realm Java's io.realm.Realm (the served aar needs a native library the JVM cannot load).
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory store per configuration name that lives as long as the process. Writes happen in a
 * transaction on a working copy of the store, which commitTransaction makes visible to every
 * instance; closing with the transaction still open drops it.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> store;
    private Map<Class<?>, List<RealmObject>> transaction;

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmObject>> named = STORES.get(configuration.name);
            if (named == null) {
                named = new HashMap<>();
                STORES.put(configuration.name, named);
            }
            store = named;
        }
    }

    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * With no configuration set, this fails with a NullPointerException, where Realm throws an
     * IllegalStateException that asks for init or a default configuration.
     */
    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        synchronized (store) {
            List<RealmObject> table = (transaction != null ? transaction : store).get(clazz);
            if (table != null) {
                rows.addAll((List<E>) table);
            }
        }
        return new RealmQuery<>(rows);
    }

    /**
     * Realm lets one write transaction run at a time and blocks the next. Here each instance takes
     * its own working copy instead, and the later commit replaces the whole store.
     */
    public void beginTransaction() {
        synchronized (store) {
            transaction = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
                transaction.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            store.clear();
            store.putAll(transaction);
            transaction = null;
        }
    }

    /**
     * Stores a copy of the object, and of the objects its fields and RealmLists link to, and
     * returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        return copy(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        transaction.remove(clazz);
    }

    public void close() {
        transaction = null;
    }

    private void checkInTransaction() {
        if (transaction == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value instanceof RealmObject) {
                        value = copy((RealmObject) value);
                    } else if (value instanceof RealmList) {
                        RealmList<RealmObject> list = new RealmList<>();
                        for (Object linked : (RealmList<?>) value) {
                            list.add(copy((RealmObject) linked));
                        }
                        value = list;
                    }
                    field.set(copy, value);
                }
            }
            List<RealmObject> table = transaction.get(copy.getClass());
            if (table == null) {
                table = new ArrayList<>();
                transaction.put(copy.getClass(), table);
            }
            table.add(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
