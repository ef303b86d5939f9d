/*
 * Looks up a string in this app's own manifest meta-data through the package manager. It falls
 * back to an empty string when the bundle, the key or the package lookup is missing.
 */
package com.ralnebex.dingwei.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralnebex.dingwei.App;

public class AppInfoUtils {
    /** A meta-data value of the manifest's application, "" when there is none. */
    public static String metadata(String name) {
        try {
            ApplicationInfo info = App.getContext().getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
