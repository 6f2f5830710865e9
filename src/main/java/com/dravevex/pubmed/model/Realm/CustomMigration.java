/*
 * Realm migration hook whose migrate body is empty, so it alters no schema for any pair of
 * versions.
 */
package com.dravevex.pubmed.model.Realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class CustomMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
