// Stand-in for Realm Java's io.realm.RealmMigration (the served aar needs a native library the JVM cannot load).
package io.realm;

/**
 * Moves stored data from an older schema version. The in-memory store never outlives the process,
 * so it never has older data to migrate.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
