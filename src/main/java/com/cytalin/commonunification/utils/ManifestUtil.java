/*
 * Puts a key/value string into the metadata Bundle that PackageManager returns for this app. Any
 * failure, including a null metaData bundle, is caught and printed.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestUtil {
    public static void changeConfigFile(Context context, String key, String value) {
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            bundle.putString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
