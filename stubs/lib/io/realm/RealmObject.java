// Stand-in for Realm Java's io.realm.RealmObject (the served aar needs a native library the JVM cannot load).
package io.realm;

/**
 * The base of the stored model classes. Their non-static fields are what the in-memory Realm
 * copies and queries.
 */
public abstract class RealmObject {
}
