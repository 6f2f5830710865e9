// Stand-in for Realm Java's io.realm.DynamicRealm (the served aar needs a native library the JVM cannot load).
package io.realm;

/**
 * The realm handed to a RealmMigration. CustomMigration calls none of its members.
 */
public class DynamicRealm {

    private DynamicRealm() {
    }
}
