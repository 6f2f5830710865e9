package com.dravevex.pubmed.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dravevex.pubmed.function.application.MyApplication;

/**
 * Version of the installed app. Must not use Constant: Constant reads the version name while it
 * is being initialised.
 */
public class AppInfo {

    public static String getVersionName() {
        Context context = MyApplication.getAppContext();
        try {
            // This queries the app's own package, so the catch returns "" only if that lookup
            // fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
