/*
 * Every call asks the package manager afresh through App.getIntance(), and nothing is cached.
 * Failures to find the app's own package give "" for meta-data but an exception for package info.
 */
package com.eldarix.voice.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eldarix.voice.App;

/**
 * Reads the app's own package info and the manifest's meta-data.
 */
public class AppInfoUtils {

    /**
     * Meta-data value of the application element, "" when it is absent.
     */
    public static String metadata(String key) {
        try {
            ApplicationInfo info = App.getIntance().getPackageManager()
                    .getApplicationInfo(getAppPackage(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. get returns whatever type was
            // stored, so numbers and booleans come back as their String.valueOf text, e.g. 5 as
            // "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackage() {
        return App.getIntance().getPackageName();
    }

    public static String getAppName() {
        return App.getIntance().getApplicationInfo().loadLabel(App.getIntance().getPackageManager()).toString();
    }

    public static int getAppVersionCode() {
        return getAppInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getAppInfo().versionName;
    }

    public static PackageInfo getAppInfo() {
        try {
            return App.getIntance().getPackageManager().getPackageInfo(getAppPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed, so this case is rethrown
            // unchecked instead of returning null.
            throw new IllegalStateException(e);
        }
    }
}
