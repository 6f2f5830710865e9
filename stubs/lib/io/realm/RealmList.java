// Stand-in for Realm Java's io.realm.RealmList (the served aar needs a native library the JVM cannot load).
package io.realm;

import java.util.ArrayList;

/**
 * A model's list of linked objects; Realm.copyToRealm stores each of them with their owner.
 */
public class RealmList<E> extends ArrayList<E> {
}
