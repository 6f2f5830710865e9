// Stand-in for Realm Java's io.realm.RealmResults (the served aar needs a native library the JVM cannot load).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a RealmQuery found, in the order they were stored.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    /**
     * A fixed list taken when the query ran, unlike Realm's auto-updating results.
     */
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
