/*
 * Sets up process-wide state when the app starts. attachBaseContext installs MultiDex, then
 * onCreate stores the application context for static access, makes a named Realm file with a
 * custom migration the default configuration, and creates a CrashHandler.
 */
package com.dravevex.pubmed.function.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.dravevex.pubmed.model.Realm.CustomMigration;
import com.dravevex.pubmed.util.CrashHandler;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * 应用入口，继承自Application，
 * 负责初始化Realm数据库并提供全局Context
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so callers of getAppContext, such as UpdateChecker, depend on the
     * application having started.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        //初始化Realm数据库
        Realm.init(appContext);
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("myrealm.realm")
                .schemaVersion(0)
                .migration(new CustomMigration())
                .build();


        Realm.setDefaultConfiguration(realmConfig);

        new CrashHandler();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
